// Stand-in for CameraX's LiveData result wrapper (no real camera here).
package app.camera.work;

/**
 * A result a camera LiveData publishes, carrying its value.
 */
public final class ObservedResult {
    public final ObservedValue value;

    public ObservedResult(ObservedValue value) {
        this.value = value;
    }
}
