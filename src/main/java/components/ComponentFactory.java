/*
 * Factory interface that builds one component, pulling what it needs from the given container.
 */
package components;

import container.ComponentContainer;

/**
 * Builds a component from the ones a container already holds.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
