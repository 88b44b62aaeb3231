/*
 * Holds one lazily created, process-wide instance that owns a DefaultTaskExecutor, plus a static
 * RunQueue shared by all callers.
 */
package app.tasks;

import runners.RunQueue;

import executors.AbstractTaskExecutor;

public final class TaskExecutorSingleton extends AbstractTaskExecutor {
    public static volatile TaskExecutorSingleton instance;
    public final DefaultTaskExecutor defaultExecutor;
    public static final RunQueue sharedRunner = new RunQueue(1);

    public static TaskExecutorSingleton getInstance() {
        // The volatile read lets later calls skip the lock once the instance is published.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutorSingleton.class) {
            // Checked again under the lock so that two threads racing past the first check still
            // create only one instance.
            if (instance == null) {
                instance = new TaskExecutorSingleton();
            }
        }
        return instance;
    }
    public TaskExecutorSingleton() {
        defaultExecutor = new DefaultTaskExecutor();
    }
}
