// Stand-in for a camera state value (no real camera here).
package app.camera.work;

/**
 * A value observed from the camera; nothing reads its content here.
 */
public final class ObservedValue {
}
