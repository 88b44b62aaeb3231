// Stand-in for a CameraX camera a use case is attached to (no real camera here).
package app.camera.work;

import app.camera.core.LensSelector;

/** The live camera a bound use case runs on: the selector that picked it and the camera's own settings. */
public final class CameraSession {
    public final LensSelector selector;
    private final CameraSettings settings;

    public CameraSession(LensSelector selector, CameraSettings settings) {
        this.selector = selector;
        this.settings = settings;
    }

    public CameraSettings getSettings() {
        return settings;
    }
}
