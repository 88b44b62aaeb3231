/*
 * Shared list of runtime permissions to request, holding only camera access.
 */
package app.camera;

public abstract class CameraPermissions {
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.CAMERA"};
}
