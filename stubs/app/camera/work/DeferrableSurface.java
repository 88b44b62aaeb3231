// Stand-in for CameraX's DeferrableSurface (no real camera here): the state TaskRunnable kind 0 reads.
package app.camera.work;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A camera surface whose terminationFuture completes when it terminates; counts are shared by all surfaces.
 */
public final class DeferrableSurface {
    /** Surfaces in use. */
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    /** Surfaces created. */
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();

    /** Guards closed and useCount. */
    public final Object lock = new Object();
    public final ListenableFuture<?> terminationFuture;
    public boolean closed;
    public int useCount;

    public DeferrableSurface(ListenableFuture<?> terminationFuture) {
        this.terminationFuture = terminationFuture;
        USED_COUNT.incrementAndGet();
        TOTAL_COUNT.incrementAndGet();
    }

    /** Logs a change of the shared counts. */
    public void logCounts(int usedCount, int totalCount, String message) {
        Log.d("DeferrableSurface", message + " [total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "] " + this);
    }
}
