/*
 * Guava AbstractFuture whose protected set and setException are made public through Completer;
 * each returns false when the future is already done or cancelled.
 */
package app.concurrent;

import com.google.common.util.concurrent.AbstractFuture;

import app.callback.Completer;

/**
 * A future that is completed through its Completer methods.
 */
public final class CallableFuture extends AbstractFuture<Object> implements Completer {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
