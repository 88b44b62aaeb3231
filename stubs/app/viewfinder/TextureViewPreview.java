// Stand-in for CameraX's TextureView preview implementation (no real camera here).
package app.viewfinder;

import com.google.common.util.concurrent.ListenableFuture;

import app.camera.core.FrameSurfaceRequest;
import app.camera.work.SurfaceReleaseListener;

/**
 * A preview shown in a texture view: the current surface request and whom to tell when it is released.
 */
public final class TextureViewPreview {
    public FrameSurfaceRequest surfaceRequest;
    public ListenableFuture<?> releaseFuture;
    public SurfaceReleaseListener releaseListener;
}
