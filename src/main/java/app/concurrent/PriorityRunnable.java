/*
 * Immutable pair of a thread priority and a StrictMode thread policy, carried together so that
 * both can be applied to a thread before a task runs.
 */
package app.concurrent;

import android.os.StrictMode;

/**
 * The thread priority and StrictMode policy to apply before running a task (null policy: unchanged).
 */
public final class PriorityRunnable {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityRunnable(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }
}
