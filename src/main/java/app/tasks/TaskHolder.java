/*
 * Immutable holder of the completer that finishes a task's future.
 */
package app.tasks;

import app.callback.Completer;

/**
 * Holds the completer of a task's future.
 */
public final class TaskHolder {
    public final Completer completer;

    public TaskHolder(Completer completer) {
        this.completer = completer;
    }
}
