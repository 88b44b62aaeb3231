/*
 * Links a Guava ListenableFuture to a ResultCompleter. The input's success or failure is copied
 * onto the completer on the given executor. Optionally, cancelling the completer's future is
 * pushed back to the input.
 */
package app.futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

import app.callback.ResultCompleter;

/**
 * Passes a future's outcome on to a completer.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** Sets the completer from the input on executor; cancelling the completer's future cancels the input if asked. */
    public static void propagate(boolean propagateCancellation, ListenableFuture<?> input, ResultCompleter completer, Executor executor) {
        // Futures.addCallback reports a cancelled input through onFailure with a
        // CancellationException, so the completer then fails with that exception instead of being
        // cancelled.
        Futures.addCallback(input, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                completer.set(value);
            }

            @Override
            public void onFailure(Throwable failure) {
                completer.setException(failure);
            }
        }, executor);
        if (propagateCancellation) {
            // This listener runs inline once the completer's future finishes in any way, so
            // isCancelled picks out the cancel case. Passing true lets the input's running task be
            // interrupted.
            completer.future.addListener(() -> {
                if (completer.future.isCancelled()) {
                    input.cancel(true);
                }
            }, MoreExecutors.directExecutor());
        }
    }
}
