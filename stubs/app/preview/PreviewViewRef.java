// Stand-in for CameraX's preview surface provider reference (no real camera here).
package app.preview;

import androidx.camera.view.PreviewView;

/**
 * Forwards surface requests to the preview view it refers to.
 */
public final class PreviewViewRef {
    public final PreviewView view;

    public PreviewViewRef(PreviewView view) {
        this.view = view;
    }
}
