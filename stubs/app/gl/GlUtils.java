// Stand-in for CameraX's GL checks (no real GL here).
package app.gl;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State checks for GL renderers.
 */
public final class GlUtils {
    private GlUtils() {
    }

    public static void checkInitialized(AtomicBoolean initialized, boolean expected) {
        Preconditions.checkState(initialized.get() == expected, expected ? "GlRenderer is not initialized." : "GlRenderer is already initialized.");
    }

    public static void checkGlThread(Thread glThread) {
        Preconditions.checkState(Thread.currentThread() == glThread, "Method call must be called on the GL thread.");
    }
}
