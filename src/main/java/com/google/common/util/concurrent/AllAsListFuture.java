/*
 * Aggregate future that counts down once per finished input. The final call reads every input with
 * Futures.getDone and completes with their values in iteration order.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.ImmutableCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An aggregate future: once each of its inputs has reported done, it completes with their values.
 */
public final class AllAsListFuture extends AbstractFuture<List<Object>> {
    public final AtomicInteger remaining;

    public AllAsListFuture(int inputCount) {
        remaining = new AtomicInteger(inputCount);
    }

    /** Called as each input completes; the last call gathers the values, or the first failure. */
    public void onInputDone(ImmutableCollection<? extends Future<?>> futures) {
        // decrementAndGet is atomic, so exactly one caller sees 0 even when inputs finish on
        // different threads; for example, with 3 inputs only the third call goes on. Extra calls
        // go below zero and return.
        if (remaining.decrementAndGet() != 0) {
            return;
        }
        List<Object> values = new ArrayList<>();
        try {
            for (Future<?> future : futures) {
                // getDone throws IllegalStateException for an input that is not done, so every
                // input must have finished before the count reaches 0.
                values.add(Futures.getDone(future));
            }
            set(values);
        } catch (ExecutionException e) {
            // The first failed input in iteration order decides the outcome, and its cause is
            // unwrapped so that the aggregate fails with the input's own exception.
            setException(e.getCause());
        } catch (CancellationException e) {
            // A cancelled input cancels the aggregate without interrupting anything.
            cancel(false);
        }
    }
}
