// Stand-in for CameraX's SurfaceRequest (no real camera here).
package app.camera.core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A camera's request for a surface of the given resolution to draw its frames into. primary marks the
 * main stream (the preview). release() gives the surface back through the provider's callback.
 */
public final class FrameSurfaceRequest {
    public final Size resolution;
    public final boolean primary;
    /** The surface given by provideSurface, null until then and after release. */
    public Surface surface;
    private Executor releaseExecutor;
    private Runnable onReleased;

    public FrameSurfaceRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    /** The stand-in camera's transformation never changes, so the listener runs once, now. */
    public void setTransformationListener(Executor executor, Runnable listener) {
        executor.execute(listener);
    }

    public void provideSurface(Surface surface, Executor executor, Runnable onReleased) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.onReleased = onReleased;
    }

    /** The camera is done with the surface: onReleased runs once, on the provider's executor. */
    public void release() {
        surface = null;
        if (onReleased != null) {
            releaseExecutor.execute(onReleased);
            onReleased = null;
        }
    }
}
