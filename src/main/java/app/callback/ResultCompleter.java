/*
 * Completer that forwards each outcome to the CallableFuture it owns, which callers can also read
 * or listen to through the public field.
 */
package app.callback;

import app.concurrent.CallableFuture;

/**
 * A completer for the future it holds.
 */
public final class ResultCompleter implements Completer {
    public final CallableFuture future = new CallableFuture();

    @Override
    public boolean set(Object value) {
        // The result is the future's own: false when it was already completed.
        return future.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return future.setException(failure);
    }
}
