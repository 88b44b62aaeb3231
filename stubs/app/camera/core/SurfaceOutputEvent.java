// Stand-in for CameraX's SurfaceOutput event (no real camera here).
package app.camera.core;

import app.processing.ProcessorOutput;

/**
 * The request to close a processor output.
 */
public final class SurfaceOutputEvent {
    public final ProcessorOutput output;

    public SurfaceOutputEvent(ProcessorOutput output) {
        this.output = output;
    }
}
