/*
 * Static helpers: an argument check that delegates to Guava, and a converter that runs a callable
 * at once and wraps its outcome in an already-completed ListenableFuture.
 */
package app.preconditions;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * Argument checks and a future for a request's outcome.
 */
public final class Support {
    private Support() {
    }

    public static void checkArgument(boolean expression, String message) {
        // Throws IllegalArgumentException carrying message when expression is false.
        Preconditions.checkArgument(expression, message);
    }

    /** A future completed with the request's value, or with the exception it throws. */
    public static ListenableFuture<Object> getFuture(Callable<?> request) {
        try {
            // The callable runs synchronously on the caller's thread, so the returned future is
            // already done.
            return Futures.immediateFuture(request.call());
        } catch (Exception e) {
            // Any Exception, checked or runtime, becomes a failed future; Errors are not caught
            // and propagate to the caller.
            return Futures.immediateFailedFuture(e);
        }
    }
}
