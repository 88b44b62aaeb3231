// Stand-in for CameraX's default surface processor: GL cannot run here, frames are not drawn.
package app.processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.glthread.GlExecutor;

/**
 * Takes camera input surfaces and draws them into its outputs with its renderer, on the GL thread.
 */
public final class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer renderer;
    public final Handler glHandler;
    public final GlExecutor glExecutor;
    public final Map<ProcessorOutput, Surface> outputSurfaces = new ConcurrentHashMap<>();
    public int inputSurfaceCount;

    public SurfaceProcessor(GlRenderer renderer, Handler glHandler) {
        this.renderer = renderer;
        this.glHandler = glHandler;
        this.glExecutor = new GlExecutor(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // GL cannot run here: there is nothing to draw the frame with.
    }
}
