// Stand-in for CameraX's capture session (no real camera here).
package app.capture;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A capture session; each request it is asked for gets the next timestamp.
 */
public final class CaptureSession {
    private final AtomicLong lastTimestamp = new AtomicLong();

    public long nextTimestamp() {
        return lastTimestamp.incrementAndGet();
    }
}
