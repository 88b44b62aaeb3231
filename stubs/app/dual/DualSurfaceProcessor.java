// Stand-in for CameraX's dual surface processor: GL cannot run here, frames are not drawn.
package app.dual;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.glthread.GlExecutor;
import app.processing.ProcessorOutput;

/**
 * Takes a primary and a secondary camera input and draws both into its outputs, on the GL thread.
 */
public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final DualGlRenderer renderer;
    public final Handler glHandler;
    public final GlExecutor glExecutor;
    public final Map<ProcessorOutput, Surface> outputSurfaces = new ConcurrentHashMap<>();
    public int inputSurfaceCount;
    public SurfaceTexture primarySurfaceTexture;
    public SurfaceTexture secondarySurfaceTexture;

    public DualSurfaceProcessor(DualGlRenderer renderer, Handler glHandler) {
        this.renderer = renderer;
        this.glHandler = glHandler;
        this.glExecutor = new GlExecutor(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // GL cannot run here: there is nothing to draw the frames with.
    }
}
