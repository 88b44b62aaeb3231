// Stand-in for CameraX's CameraSelector (no real camera here).
package app.camera.core;

import java.util.Set;

/** Picks a camera: every filter (app.camera.work.LensFacingFilter) must accept it. */
public final class LensSelector {
    public final Set filters;

    public LensSelector(Set filters) {
        this.filters = filters;
    }
}
