/*
 * Checked exception that reports a failure together with the DeferrableSurface it concerns,
 * exposed as a public field.
 */
package app.camera.work;

public final class DeferrableSurfaceException extends Exception {

    public final DeferrableSurface surface;

    public DeferrableSurfaceException(String message, DeferrableSurface surface) {
        super(message);
        this.surface = surface;
    }
}
