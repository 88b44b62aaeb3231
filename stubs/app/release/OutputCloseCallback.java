// Stand-in for CameraX's processor output close listener (no real camera here).
package app.release;

import android.view.Surface;

import app.dual.DualSurfaceProcessor;
import app.function.ValueConsumer;
import app.processing.ProcessorOutput;
import app.processing.SurfaceProcessor;

/**
 * On an output's close event, drops its surface from the processor (kind 1: SurfaceProcessor,
 * kind 2: DualSurfaceProcessor) and from the processor's renderer.
 */
public final class OutputCloseCallback implements ValueConsumer {
    public final int kind;
    public final Object processor;
    public final ProcessorOutput output;

    public OutputCloseCallback(int kind, Object processor, ProcessorOutput output) {
        this.kind = kind;
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        // Unlike CameraX's listener, the output is never closed, and the surface leaves the
        // renderer's set directly, skipping unregisterOutputSurface.
        if (kind == 1) {
            SurfaceProcessor single = (SurfaceProcessor) processor;
            Surface removed = single.outputSurfaces.remove(output);
            if (removed != null) {
                single.renderer.outputSurfaces.remove(removed);
            }
        } else {
            DualSurfaceProcessor dual = (DualSurfaceProcessor) processor;
            Surface removed = dual.outputSurfaces.remove(output);
            if (removed != null) {
                dual.renderer.outputSurfaces.remove(removed);
            }
        }
    }
}
