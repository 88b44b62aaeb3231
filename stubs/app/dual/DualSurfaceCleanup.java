// Stand-in for CameraX's dual input surface release callback (no real camera here).
package app.dual;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Frees a dual processor's input surface once the camera releases it.
 */
public final class DualSurfaceCleanup implements Runnable {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public DualSurfaceCleanup(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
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
