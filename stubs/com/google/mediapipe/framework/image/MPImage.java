// Stand-in for MediaPipe's MPImage: no model can run here, only the image size is kept.
package com.google.mediapipe.framework.image;

/** An image handed to a task. */
public final class MPImage {
    private final int width;
    private final int height;

    MPImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
