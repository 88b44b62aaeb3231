package runners;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An Executor over a fixed pool of the given width; width 1 runs tasks one after another in
 * submission order. Threads start with the first task.
 */
public final class RunQueue implements Executor {
    public final ExecutorService pool;

    public RunQueue(int width) {
        pool = Executors.newFixedThreadPool(width);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
