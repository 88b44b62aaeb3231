// Stand-in for CameraX's wait for a session update (no real camera here).
package app.timing;

import java.util.concurrent.Callable;

import app.capture.CaptureSession;

/**
 * A request that completes once the session reaches its timestamp; the stand-in session reaches it at once.
 */
public final class TimedRequest implements Callable<Long> {
    public final CaptureSession session;
    public final long timestamp;

    public TimedRequest(CaptureSession session, long timestamp) {
        this.session = session;
        this.timestamp = timestamp;
    }

    @Override
    public Long call() {
        return timestamp;
    }
}
