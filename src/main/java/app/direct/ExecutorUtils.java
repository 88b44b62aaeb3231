/*
 * Non-instantiable holder; directExecutor hands out Guava's direct executor, so listeners added
 * with it run inline with no thread switch.
 */
package app.direct;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/**
 * Shared executors.
 */
public final class ExecutorUtils {
    private ExecutorUtils() {
    }

    /** Runs each task on the calling thread. */
    public static Executor directExecutor() {
        return MoreExecutors.directExecutor();
    }
}
