/*
 * Opens the camera screen before each test and exercises the OverlayController helper it owns.
 * Pausing closes the hand landmarker and resuming builds a new one. HandLandmarkerListener pushes
 * results to the overlay but skips changes under about one percent, and CameraErrorListener opens
 * an error dialog. settle() drains the fragment's background executor and the main looper so that
 * asynchronous setup and teardown have finished before any assertion.
 */
package com.mc.arnotify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import app.landmarks.CameraErrorListener;
import app.landmarks.HandLandmarkerListener;
import app.landmarks.OverlayController;
import app.landmarks.PreferenceWriter;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarker;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarkerResult;
import com.mc.arnotify.fragment.CameraFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The hand landmarker helper inside the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class HandLandmarksTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private CameraFragment fragment;

    @Before
    public void openCameraScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(2131296487);
        fragment = (CameraFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs what is queued on the fragment's single background thread, then the main looper. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // During @Before, fragment is still null at the first settle, so only the looper is idled.
        if (fragment != null) {
            fragment.backgroundExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every landmark of every hand sits at (0.3k, 0.4k), so k scales all positions alike: 1.005
     * moves each coordinate by 0.5 % and 1.05 by 5 %.
     */
    private static HandLandmarkerResult hands(int count, float k) {
        List<List<NormalizedLandmark>> hands = new ArrayList<>();
        for (int h = 0; h < count; h++) {
            List<NormalizedLandmark> hand = new ArrayList<>();
            for (int i = 0; i < 21; i++) {
                hand.add(NormalizedLandmark.create(0.3f * k, 0.4f * k, 0f));
            }
            hands.add(hand);
        }
        return HandLandmarkerResult.create(hands, SystemClock.uptimeMillis());
    }

    @Test
    public void pauseClosesLandmarkerResumeSetsItUp() throws Exception {
        OverlayController helper = fragment.handLandmarkerHelper;
        HandLandmarker first = helper.handLandmarker;
        assertNotNull(first);

        controller.pause();
        // The landmarker is only seen as closed after settle, so the assertion waits for the work
        // that pause queued.
        settle();
        assertNull(helper.handLandmarker);
        controller.resume();
        settle();
        assertNotNull(helper.handLandmarker);
        // Resume creates a fresh landmarker instead of reopening the closed one.
        assertNotSame(first, helper.handLandmarker);
    }

    @Test
    public void resultsReachOverlayAndSmallChangesAreIgnored() {
        OverlayView overlay = fragment.binding.overlay;
        // The overlay needs a size before its scale can be computed from the view and image
        // dimensions.
        overlay.layout(0, 0, 1080, 1920);
        View hint = fragment.binding.panelOne.root;
        assertEquals(View.VISIBLE, hint.getVisibility());
        HandLandmarkerListener listener = new HandLandmarkerListener(fragment.handLandmarkerHelper);
        MPImage image = new BitmapImageBuilder(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)).build();
        // Clearing the flag means the later check proves that this result caused the invalidate.
        shadowOf(overlay).clearWasInvalidated();

        HandLandmarkerResult one = hands(1, 1f);
        listener.run(one, image);
        // The first result hides the panelOne hint and records a preference flag, so the hint is
        // not shown again.
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(app.getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, 0)
                .getBoolean("39f6a9fb-3ac0-4420-8b7f-d2cfeeafcbf9", false));
        assertSame(one, overlay.landmarkerResult);
        // scaleX and scaleY take the image's width and height, 480 and 640.
        assertEquals(480, overlay.scaleX);
        assertEquals(640, overlay.scaleY);
        assertEquals(3f, overlay.scale, 1e-6); // max(1080 / 480, 1920 / 640)
        assertTrue(shadowOf(overlay).wasInvalidated());

        // A 0.5 % move keeps the previous result object, so the overlay is neither updated nor
        // redrawn for it.
        listener.run(hands(1, 1.005f), image);
        assertSame(one, overlay.landmarkerResult);
        for (HandLandmarkerResult next : new HandLandmarkerResult[]{hands(1, 1.05f), hands(2, 1.05f)}) {
            listener.run(next, image); // beyond 1 %, then another hand count
            assertSame(next, overlay.landmarkerResult);
        }
    }

    @Test
    public void errorWithoutMessageOpensErrorDialog() {
        new CameraErrorListener(fragment.handLandmarkerHelper).onError(new RuntimeException());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        // "Error|" matches a TextView whose whole text is Error, because collect ends each text
        // with a separator; a RuntimeException with no message gets the generic body text.
        assertTrue(text.toString(), text.indexOf("Error|") >= 0 && text.indexOf("An unknown error has occurred") >= 0);
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by '|'.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
