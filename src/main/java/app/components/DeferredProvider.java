/*
 * Holds a provider slot that starts as EMPTY_PROVIDER, whose get yields null, and the handler to
 * tell once the real delegate arrives.
 */
package app.components;

import app.inject.ProviderHandler;
import app.inject.ValueProvider;

/**
 * A provider whose delegate is supplied later, only once; the handler hears when it is.
 */
public final class DeferredProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;

    public ProviderHandler handler;
    /**
     * volatile, so a delegate stored on one thread is seen by reads on other threads; until then
     * reads see EMPTY_PROVIDER.
     */
    public volatile ValueProvider delegate = EMPTY_PROVIDER;

    public DeferredProvider(ProviderHandler handler) {
        this.handler = handler;
    }
}
