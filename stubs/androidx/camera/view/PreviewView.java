// Stand-in for CameraX's PreviewView (no real camera here): a plain View that takes surface requests.
package androidx.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.camera.core.FrameSurfaceRequest;

/**
 * Shows the camera preview. Its surface provider answers each request with a surface of the
 * requested size and keeps the request; the surface is freed when the camera releases it.
 */
public final class PreviewView extends View {
    /** Gives the camera a surface for a request. */
    public interface SurfaceProvider {
        void onSurfaceRequested(FrameSurfaceRequest request);
    }

    /** The last request answered. */
    public FrameSurfaceRequest surfaceRequest;

    private final SurfaceProvider surfaceProvider = request -> {
        // Nothing drawn into this surface reaches the screen, unlike CameraX's PreviewView, which
        // displays the frames.
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        Surface surface = new Surface(texture);
        surfaceRequest = request;
        request.provideSurface(surface, ContextCompat.getMainExecutor(getContext()), () -> {
            surface.release();
            texture.release();
        });
    };

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
