// Stand-in for CameraX's Logger (no real camera here).
package app.logging;

import android.util.Log;

/**
 * Camera log output.
 */
public final class CameraLogger {
    private CameraLogger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
