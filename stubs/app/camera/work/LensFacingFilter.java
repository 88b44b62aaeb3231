// Stand-in for CameraX's lens facing camera filter (no real camera here).
package app.camera.work;

/** Asks for a camera whose lens faces lensFacing (0 front, 1 back). */
public final class LensFacingFilter {
    public final int lensFacing;

    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
