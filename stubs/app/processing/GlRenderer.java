// Stand-in for CameraX's OpenGL renderer: GL cannot run here, so it only holds the state its callers check.
package app.processing;

import android.view.Surface;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import app.gl.GlUtils;

/**
 * Renders the input texture into the registered output surfaces, on its GL thread once initialized.
 */
public final class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final Set<Surface> outputSurfaces = new CopyOnWriteArraySet<>();
    public Thread glThread;
    public int textureName;

    public void registerOutputSurface(Surface surface) {
        GlUtils.checkInitialized(initialized, true);
        GlUtils.checkGlThread(glThread);
        outputSurfaces.add(surface);
    }
}
