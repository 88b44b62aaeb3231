// Stand-in for CameraX's GL thread executor (no real GL here).
package app.glthread;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the GL thread through its handler.
 */
public final class GlExecutor implements Executor {
    public final Handler handler;

    public GlExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
