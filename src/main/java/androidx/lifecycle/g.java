package androidx.lifecycle;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * A bounded queue of runnables, drained in order.
 */
public final class g {
    public final Queue<Runnable> d;

    public g(int capacity) {
        d = new ArrayBlockingQueue<>(capacity);
    }

    /** Runs the queued runnables in order until the queue is empty. */
    public void a() {
        Runnable next;
        while ((next = d.poll()) != null) {
            next.run();
        }
    }
}
