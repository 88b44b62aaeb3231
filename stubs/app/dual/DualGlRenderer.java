// Stand-in for CameraX's dual-input OpenGL renderer: GL cannot run here, so it only holds the state its callers check.
package app.dual;

import android.view.Surface;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import app.gl.GlUtils;

/**
 * Renders a primary and a secondary texture into the registered output surfaces, on its GL thread.
 */
public final class DualGlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final Set<Surface> outputSurfaces = new CopyOnWriteArraySet<>();
    public Thread glThread;
    public int primaryTexture;
    public int secondaryTexture;

    public void registerOutputSurface(Surface surface) {
        GlUtils.checkInitialized(initialized, true);
        GlUtils.checkGlThread(glThread);
        outputSurfaces.add(surface);
    }
}
