package workmanager;

import java.util.ArrayList;
import java.util.List;

import logging.LogTags;
import work.WorkRequest;

/**
 * One enqueue call: the ids of its requests and whether the manager has enqueued all of them already.
 */
public final class EnqueueOperation {
    public static final String TAG = LogTags.tagFor("EnqueueOperation");

    public final WorkManagerImpl workManager;
    public final List ids = new ArrayList();
    public final boolean isEnqueued;

    public EnqueueOperation(WorkManagerImpl workManager, List requests) {
        this.workManager = workManager;
        for (Object request : requests) {
            ids.add(((WorkRequest) request).id);
        }
        isEnqueued = workManager.enqueuedIds.containsAll(ids);
    }
}
