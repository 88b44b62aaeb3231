/*
 * Callback interface that takes one untyped value and returns nothing.
 */
package app.function;

/**
 * Accepts a value.
 */
public interface ValueConsumer {
    void accept(Object value);
}
