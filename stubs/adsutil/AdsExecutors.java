// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The ads library's executors, on daemon threads. */
public final class AdsExecutors {

    private static final ThreadFactory DAEMONS = runnable -> {
        Thread thread = new Thread(runnable, "ads");
        thread.setDaemon(true);
        return thread;
    };

    /** One background thread, tasks in order. */
    public static final Executor backgroundExecutor = Executors.newSingleThreadExecutor(DAEMONS);
    /** A thread per task. */
    public static final Executor parallelExecutor = Executors.newCachedThreadPool(DAEMONS);
}
