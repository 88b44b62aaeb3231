/*
 * Interface through which a future's outcome is supplied, either as a value or as a failure.
 */
package app.callback;

/**
 * Completes a future with a value or a failure.
 */
public interface Completer {
    boolean set(Object value);

    boolean setException(Throwable failure);
}
