// Stand-in for CameraX's surface release listener (no real camera here).
package app.camera.work;

/**
 * Told when a preview surface is released.
 */
public interface SurfaceReleaseListener {
    void onReleased();
}
