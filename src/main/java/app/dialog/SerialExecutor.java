/*
 * Wraps an executor so that submitted tasks run one at a time in submission order. Each task is
 * wrapped in a TaskRunnable and queued, and only the current one is handed to the wrapped
 * executor; the rest wait in tasks.
 */
package app.dialog;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.camera.work.TaskRunnable;

/**
 * Runs tasks one after another on the wrapped executor.
 */
public final class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        // Only the wrapper is queued. Later tasks start only when scheduleNext runs again, because
        // active stays set until then.
        tasks.add(new TaskRunnable(21, this, task));
        // While a task is active, new tasks only wait in the queue; with none active, the new task
        // is handed on at once.
        if (active == null) {
            scheduleNext();
        }
    }

    /** Hands the next queued task, if any, to the wrapped executor. */
    public synchronized void scheduleNext() {
        // Both methods synchronize on this, so active and tasks always change together.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
