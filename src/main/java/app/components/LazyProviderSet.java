/*
 * State of a set fed by providers: pendingProviders keeps providers in insertion order and drops
 * duplicates while values is still null.
 */
package app.components;

import java.util.LinkedHashSet;
import java.util.Set;

import app.inject.ValueProvider;

/**
 * A set filled from providers: queued unresolved until values exists, resolved at once afterwards.
 */
public final class LazyProviderSet {
    public final Set<ValueProvider> pendingProviders = new LinkedHashSet<>();
    /**
     * Null until resolved.
     */
    public Set<Object> values;
}
