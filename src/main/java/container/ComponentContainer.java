/*
 * Lookup interface that returns the component registered under a qualified key.
 */
package container;

import components.Qualified;

/**
 * Hands out the component registered under a qualified key.
 */
public interface ComponentContainer {
    Object get(Qualified qualified);
}
