// Stand-in for MediaPipe's BitmapImageBuilder: no model can run here.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

/** Builds an MPImage from a Bitmap. */
public final class BitmapImageBuilder {
    private final Bitmap bitmap;

    public BitmapImageBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MPImage build() {
        // Only the size is kept, not the pixels.
        return new MPImage(bitmap.getWidth(), bitmap.getHeight());
    }
}
