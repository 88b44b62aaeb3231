// Stand-in for CameraX's LiveData observer adapter (no real camera here).
package app.camera.work;

import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Passes a LiveData's results on to an observer, only while active.
 */
public final class ObserverAdapter implements Observer<ObservedResult> {
    /** Receives the observed values. */
    public interface UpdateObserver {
        void onUpdate(ObservedValue value);
    }

    public final AtomicBoolean active = new AtomicBoolean(true);
    public final UpdateObserver observer;

    public ObserverAdapter(UpdateObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(ObservedResult result) {
        new TaskRunnable(2, this, result).run();
    }
}
