/*
 * Eagerly created singleton holding the uploader through which uploads are scheduled for a
 * context.
 */
package app.delivery;

/**
 * The process-wide delivery runtime; its uploader schedules uploads for a context.
 */
public final class DeliveryRuntime {
    /** Schedules an upload of a context's events. */
    public interface Uploader {
        void schedule(DeliveryContext context, int attemptNumber);
    }

    private static final DeliveryRuntime INSTANCE = new DeliveryRuntime();

    /**
     * volatile, so an uploader installed on one thread is seen by others; it stays null until one
     * is set.
     */
    public volatile Uploader uploader;

    public static DeliveryRuntime getInstance() {
        return INSTANCE;
    }
}
