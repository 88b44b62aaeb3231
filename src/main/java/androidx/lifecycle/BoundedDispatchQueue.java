/*
 * Holds runnables in a fixed-capacity queue and runs them oldest first, one at a time, whenever
 * drainQueue is called.
 */
package androidx.lifecycle;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * A bounded queue of runnables, drained in order.
 */
public final class BoundedDispatchQueue {
    public final Queue<Runnable> queue;

    public BoundedDispatchQueue(int capacity) {
        // ArrayBlockingQueue rejects a capacity below 1 with IllegalArgumentException; when full,
        // offer returns false and add throws.
        queue = new ArrayBlockingQueue<>(capacity);
    }

    /** Runs the queued runnables in order until the queue is empty. */
    public void drainQueue() {
        Runnable next;
        // poll returns null once the queue is empty, which ends the loop.
        while ((next = queue.poll()) != null) {
            next.run();
        }
    }
}
