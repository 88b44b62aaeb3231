// Stand-in for MediaPipe Tasks' NormalizedLandmark: no model can run here.
package com.google.mediapipe.tasks.components.containers;

/** One landmark; x and y are fractions of the image width and height. */
public final class NormalizedLandmark {
    private final float x;
    private final float y;
    private final float z;

    private NormalizedLandmark(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static NormalizedLandmark create(float x, float y, float z) {
        return new NormalizedLandmark(x, y, z);
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }
}
