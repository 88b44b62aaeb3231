// Stand-in for CameraX's transformation listener of a processor input (no real GL here).
package app.components;

import app.camera.core.FrameSurfaceRequest;

/**
 * Told when the transformation of a processor's input request changes (kind 1: SurfaceProcessor).
 */
public final class TransformationCallback implements Runnable {
    public final int kind;
    public final Object processor;
    public final FrameSurfaceRequest request;

    public TransformationCallback(int kind, Object processor, FrameSurfaceRequest request) {
        this.kind = kind;
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        // GL cannot run here: the stand-in renderer has no transform to update.
    }
}
