// Stand-in for CameraX's ImageProxy (no real camera here): a frame is an image around a Bitmap.
package app.camera.core;

import android.graphics.Bitmap;

/** One camera frame: its pixels, how far to rotate them to stand upright, and when it was taken. */
public final class CameraFrame {
    private final Bitmap bitmap;
    private final int rotationDegrees;
    private final long timestampMs;

    public CameraFrame(Bitmap bitmap, int rotationDegrees, long timestampMs) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
        this.timestampMs = timestampMs;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public long getTimestamp() {
        return timestampMs;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /** Hands the frame back to the camera. The stand-in camera keeps no frame buffers, so nothing is freed. */
    public void close() {
    }
}
