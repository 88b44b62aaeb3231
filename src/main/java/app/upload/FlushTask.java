/*
 * Immutable task object naming the target whose pending events it flushes.
 */
package app.upload;

import app.target.DeliveryTarget;

/**
 * Flushes the pending events of a target.
 */
public final class FlushTask {
    public final DeliveryTarget target;

    public FlushTask(DeliveryTarget target) {
        this.target = target;
    }
}
