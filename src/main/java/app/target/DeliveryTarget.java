/*
 * Immutable pairing of an event destination with its delivery context.
 */
package app.target;

import app.delivery.DeliveryContext;

/**
 * A destination of events, with its delivery context.
 */
public final class DeliveryTarget {
    public final DeliveryContext context;

    public DeliveryTarget(DeliveryContext context) {
        this.context = context;
    }
}
