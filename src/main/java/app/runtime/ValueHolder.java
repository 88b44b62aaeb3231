/*
 * Mutable box for a single untyped value; it starts null.
 */
package app.runtime;

/**
 * A mutable holder for one value.
 */
public final class ValueHolder {
    public Object value;
}
