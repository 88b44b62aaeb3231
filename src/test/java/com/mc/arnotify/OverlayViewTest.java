/*
 * Builds an OverlayView directly with one hand of 21 landmarks, moves landmarks 0, 5 and 17 to
 * fixed positions, and draws into a 200x200 bitmap. With no widget set, nothing is drawn. A 40x20
 * red widget then fills the region the landmarks span and leaves the edges clear, and replacing
 * the widget recycles the previous bitmap.
 */
package com.mc.arnotify;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarkerResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The widget is drawn over the hand, anchored at landmarks 0, 5 and 17. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewTest {

    private static Bitmap widget() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void drawsWidgetWhereLandmarksPutIt() {
        OverlayView overlay = new OverlayView(RuntimeEnvironment.getApplication(), null);
        List<NormalizedLandmark> hand = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            hand.add(NormalizedLandmark.create(0.5f, 0.5f, 0f));
        }
        // Wrist (x shifted to 0.15) and little-finger base span 30..160 px at y 160; the 40x20
        // widget, turned upright, fills x 30..160, y 30..160.
        hand.set(0, NormalizedLandmark.create(0.2f, 0.8f, 0f));
        hand.set(5, NormalizedLandmark.create(0.3f, 0.5f, 0f));
        hand.set(17, NormalizedLandmark.create(0.8f, 0.8f, 0f));
        overlay.landmarkerResult = HandLandmarkerResult.create(Collections.singletonList(hand), 0L);
        // A normalised coordinate maps to coordinate × 100 × 2 pixels on this canvas; for example,
        // 0.8 maps to 160 and 0.15 to 30.
        overlay.scaleX = 100;
        overlay.scaleY = 100;
        overlay.scale = 2f;

        Bitmap canvas = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(canvas));
        // Pixel value 0 is fully transparent: with a result but no widget, nothing is painted.
        assertEquals(0, canvas.getPixel(95, 95));

        Bitmap first = widget();
        overlay.setWidget(first);
        overlay.draw(new Canvas(canvas));
        assertEquals(Color.RED, canvas.getPixel(95, 95));
        // (40, 150) lies just inside the lower-left of the 30..160 square, while the three points
        // below lie outside it on each side.
        assertEquals(Color.RED, canvas.getPixel(40, 150));
        assertEquals(0, canvas.getPixel(10, 10));
        assertEquals(0, canvas.getPixel(95, 185));
        assertEquals(0, canvas.getPixel(185, 95));

        overlay.setWidget(widget());
        // setWidget recycles the bitmap it replaces, so a caller must not keep using a widget
        // bitmap after handing over another one.
        assertTrue(first.isRecycled());
    }
}
