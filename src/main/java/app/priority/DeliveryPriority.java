/*
 * Two urgency levels for delivering a context's events.
 */
package app.priority;

/**
 * How urgently events of a delivery context are sent.
 */
public enum DeliveryPriority {
    DEFAULT,
    HIGHEST
}
