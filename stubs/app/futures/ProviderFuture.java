// Stand-in for the ListenableFuture CameraX's ProcessCameraProvider.getInstance returns (no real camera here).
package app.futures;

import java.util.concurrent.Executor;

/** A future that is already complete: the stand-in camera needs no start-up. */
public final class ProviderFuture {
    private final Object value;

    public ProviderFuture(Object value) {
        this.value = value;
    }

    /**
     * Never blocks or throws, unlike ListenableFuture.get.
     */
    public Object get() {
        return value;
    }

    /** The future is complete, so the listener is handed to its executor at once. */
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
