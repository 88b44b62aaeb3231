/*
 * Immutable delivery setting; withPriority builds a new context instead of changing this one, so
 * contexts that are shared stay unchanged.
 */
package app.delivery;

import app.priority.DeliveryPriority;

/**
 * Where and how urgently events are delivered.
 */
public final class DeliveryContext {
    public final DeliveryPriority priority;

    public DeliveryContext(DeliveryPriority priority) {
        this.priority = priority;
    }

    public DeliveryContext withPriority(DeliveryPriority newPriority) {
        return new DeliveryContext(newPriority);
    }
}
