/*
 * Executor that forwards every task unchanged to a wrapped executor, adding no queueing or thread
 * of its own; any rejection comes from the wrapped executor.
 */
package dispatchers;

import java.util.concurrent.Executor;

/**
 * An Executor that hands every task to the executor it wraps.
 */
public final class ExecutorAdapter implements Executor {
    public final Executor executor;

    public ExecutorAdapter(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
