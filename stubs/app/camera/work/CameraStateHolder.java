// Stand-in for CameraX's use case config builder (no real camera here).
package app.camera.work;

/** Holds a use case's options while they are edited; build() freezes them. */
public interface CameraStateHolder {
    CameraSettings build();
}
