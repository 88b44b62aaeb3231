// Stand-in for CameraX's input surface release callback (no real camera here).
package app.processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.camera.core.FrameSurfaceRequest;

/**
 * Frees a processor's input surface once the camera releases it.
 */
public final class SurfaceCleanup implements Runnable {
    public final SurfaceProcessor processor;
    public final FrameSurfaceRequest request;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceCleanup(SurfaceProcessor processor, FrameSurfaceRequest request, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void run() {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // Unlike CameraX, nothing then checks whether the processor may be released.
        processor.inputSurfaceCount--;
    }
}
