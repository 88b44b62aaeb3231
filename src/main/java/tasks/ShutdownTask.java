package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Kind 5 (the delayed shutdown hook): shuts the service down and waits up to the timeout for it to
 * terminate.
 */
public final class ShutdownTask implements Runnable {
    public final ExecutorService service;
    public final long terminationTimeout;
    public final TimeUnit timeUnit;
    public final int kind;

    public ShutdownTask(ExecutorService service, long terminationTimeout, TimeUnit timeUnit, int kind) {
        this.service = service;
        this.terminationTimeout = terminationTimeout;
        this.timeUnit = timeUnit;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            service.shutdown();
            service.awaitTermination(terminationTimeout, timeUnit);
        } catch (InterruptedException e) {
            // The JVM is shutting down anyway; stop waiting.
        }
    }
}
