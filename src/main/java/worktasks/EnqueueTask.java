package worktasks;

import workmanager.EnqueueOperation;

/**
 * Runs on the task executor and records the operation's work ids as enqueued in its manager.
 */
public final class EnqueueTask implements Runnable {
    public final EnqueueOperation operation;

    public EnqueueTask(EnqueueOperation operation) {
        this.operation = operation;
    }

    @Override
    public void run() {
        operation.workManager.enqueuedIds.addAll(operation.ids);
    }
}
