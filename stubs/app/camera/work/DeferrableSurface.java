// Stand-in for CameraX's DeferrableSurface (no real camera here): the state TaskRunnable kind 0 reads.
package app.camera.work;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A camera surface whose future e completes when it terminates; counts are shared by all surfaces.
 */
public final class DeferrableSurface {
    /** Surfaces in use. */
    public static final AtomicInteger n = new AtomicInteger();
    /** Surfaces created. */
    public static final AtomicInteger m = new AtomicInteger();

    /** Guards c (closed) and b (use count). */
    public final Object a_3 = new Object();
    public final ListenableFuture<?> e;
    public boolean c;
    public int b;

    public DeferrableSurface(ListenableFuture<?> terminationFuture) {
        e = terminationFuture;
        n.incrementAndGet();
        m.incrementAndGet();
    }

    /** Logs a change of the shared counts. */
    public void e(int usedCount, int totalCount, String message) {
        Log.d("DeferrableSurface", message + " [total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "] " + this);
    }
}
