// Stand-in for CameraX's SurfaceOutput (no real camera here).
package app.processing;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.function.ValueConsumer;

/**
 * An output surface of a processor; whoever takes the surface leaves a listener for its close event.
 */
public final class ProcessorOutput {
    public final Surface surface;
    public final AtomicReference<ValueConsumer> listener = new AtomicReference<>();

    public ProcessorOutput(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, ValueConsumer closeListener) {
        listener.set(closeListener);
        return surface;
    }
}
