/*
 * Drives the camera screen inside MainActivity while the test plays the Notify app. Fake packages
 * are installed through the shadow package manager, the screen's outgoing broadcasts are read
 * back, and replies are sent on the REPLY action. open() fills the shared controller, host and
 * fragment fields, so every helper that touches fragment needs open() to run first. idle, idleFor
 * and waitFor differ in how they advance time: idle runs due tasks, idleFor moves Robolectric's
 * clock so delayed timeouts fire, and waitFor sleeps for real so background threads can finish.
 */
package com.mc.arnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.camera.CameraFragmentTask;
import app.camera.work.TaskRunnable;
import app.landmarks.PreferenceWriter;

import com.mc.arnotify.fragment.CameraFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import layouts.CameraBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import receivers.NotifyReceiver;

/** The camera screen inside MainActivity, with tests playing the Notify app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {
    /**
     * The action the fragment's intentReceiver is registered for (checked in the first test);
     * reply() broadcasts on it.
     */
    static final String REPLY = "406bb20d-5d77-4664-84f0-4d9cbd5775ce";
    /**
     * Preference key under which the screen stores the current mode as an int.
     */
    static final String MODE = "c7b6007f-78ce-49ed-a5fe-b69d873afb10";
    /**
     * Preference flag that is set once the banner has been dismissed by an upward fling.
     */
    static final String BANNER = "b052e808-37fe-42ad-b3f2-31c79103f715";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    NavHostFragment host;
    CameraFragment fragment;

    /**
     * Registers a package with the given long version code. The tests show that version 2000 still
     * makes the screen offer an update, while 2030 is accepted.
     */
    void install(String pkg, long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.setLongVersionCode(version);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    void open() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Looks up the fragment under this id, casts it to NavHostFragment, and takes its primary
        // navigation child as the camera screen.
        host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(2131296487);
        fragment = (CameraFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the screen's background threads, running what they post to the UI thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 200 × 25 ms, about five real seconds; the final assert makes a timeout
        // fail the test instead of passing silently.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, so this reads the same file the screen writes.
        return app.getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, 0);
    }

    boolean overlayShows(String asset) {
        Bitmap shown = fragment.binding.overlay.widgetBitmap;
        try {
            // Decodes the asset and compares it pixel by pixel with sameAs; a missing asset
            // becomes an AssertionError rather than a false result.
            return shown != null && BitmapFactory.decodeStream(app.getAssets().open(asset)).sameAs(shown);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    Intent lastRequest() {
        // Throws IndexOutOfBoundsException if the screen has sent no broadcast yet.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    void reply(int code, Uri image) {
        app.sendBroadcast(new Intent(REPLY).putExtra(NotifyReceiver.EXTRA_RESULT_CODE, code)
                .putExtra(NotifyReceiver.EXTRA_IMAGE_URI, image));
        // Runs the registered receiver, which sendBroadcast only queues on the main looper.
        idle();
    }

    void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    void gesture(float dx, float dy) {
        View overlay = fragment.binding.overlay;
        long t = SystemClock.uptimeMillis();
        // Starts at (200, 600), passes the halfway point at 20 ms and lifts at the full offset at
        // 40 ms; with dx = dy = 0 the gesture is a tap.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 600 + dy / 2, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 600 + dy, 0));
        // Advancing 400 ms lets delayed tap handling run before the caller asserts.
        idleFor(400);
    }

    @Test
    public void screenBindsViewsAndReceiverAndLeavesWithoutPermission() {
        open();
        CameraBinding b = fragment.binding;
        assertSame(b.root, fragment.getView());
        assertEquals(R.id.load, b.hintCard.getId());
        assertEquals(R.id.overlayHint, b.overlayHint.getId());
        assertEquals(R.id.overlay, b.overlay.getId());
        assertEquals(2131296810, b.panelOne.root.getId());
        assertEquals(2131296812, b.panelTwo.root.getId());
        assertEquals(2131296821, b.preview.getId());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(REPLY)).contains(fragment.intentReceiver));

        // The permission check runs again on resume, so pause then resume is enough to leave for
        // the permissions destination.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertEquals(R.id.permissionsFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void findsTheNotifyAppOrAsksToInstallOrUpdateIt() {
        open();
        Dialog install = ShadowDialog.getLatestDialog();
        // With no Notify package installed, the negative button starts nothing.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The package check repeats on every resume, so a fresh dialog appears.
        controller.pause().resume();
        idle();
        assertNotSame(install, ShadowDialog.getLatestDialog());
        click(DialogInterface.BUTTON_POSITIVE);
        // Without any package installed, the positive button opens a page whose id query parameter
        // names com.mc.xiaomi1.
        assertEquals("com.mc.xiaomi1", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("id"));

        // With only version 2000 of com.mc.amazfit1 installed, the offer points at that package
        // instead.
        install("com.mc.amazfit1", 2000);
        controller.pause().resume();
        idle();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.mc.amazfit1", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("id"));

        Dialog update = ShadowDialog.getLatestDialog();
        // Once version 2030 of com.mc.miband1 is installed, no new dialog is shown, and the
        // fragment records the package on the activity.
        install("com.mc.miband1", 2030);
        controller.pause().resume();
        idle();
        assertSame(update, ShadowDialog.getLatestDialog());
        assertTrue(fragment.notifyAppChecked);
        assertEquals("com.mc.miband1", fragment.mainActivity.notifyPackage);
    }

    @Test
    public void asksTheNotifyAppAndShowsItsReplyOrAnError() throws Exception {
        install("com.mc.miband1", 2030);
        open();
        // Saving mode 3 stores it, shows the loading hint card, and broadcasts a request addressed
        // to the installed package with the mode as an extra.
        fragment.saveAndBroadcastState(3);
        assertEquals(3, prefs().getInt(MODE, -1));
        assertEquals(View.VISIBLE, fragment.binding.hintCard.getVisibility());
        Intent request = lastRequest();
        assertEquals("ab1e0f96-6b29-4808-a2be-9f86004634da", request.getAction());
        assertEquals("com.mc.miband1", request.getPackage());
        assertEquals(3, request.getIntExtra("34c27da4-f194-400f-a8c6-6872d708e9e1", -1));

        File file = new File(app.getCacheDir(), "widget.png");
        Bitmap widget = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        widget.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            widget.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Result code 0 with an image URI makes the screen load the 10x20 red PNG into the overlay
        // and hide the hint card.
        reply(0, Uri.fromFile(file));
        waitFor(() -> fragment.binding.overlay.widgetBitmap != null && fragment.binding.overlay.widgetBitmap.getHeight() == 20);
        assertEquals(View.GONE, fragment.binding.hintCard.getVisibility());
        // Ten simulated seconds pass after the reply, and no toast appears; the answered request
        // does not later time out.
        idleFor(10000);
        assertEquals(Color.RED, fragment.binding.overlay.widgetBitmap.getPixel(5, 5));
        assertNull(ShadowToast.getLatestToast());

        fragment.saveAndBroadcastState(4);
        // Mode 4 gets no reply, so after ten seconds the screen shows the communication toast and
        // the ar_error1.png image.
        idleFor(10000);
        assertEquals("Unable to communicate with the Notify app", ShadowToast.getTextOfLatestToast());
        waitFor(() -> overlayShows("ar_error1.png"));

        // A reply with the non-zero code 1012 shows ar_error12.png.
        reply(1012, Uri.fromFile(file));
        waitFor(() -> overlayShows("ar_error12.png"));

        // Images still loading, a timeout still pending and a late camera provider are dropped
        // once the screen is gone.
        fragment.saveAndBroadcastState(5);
        Thread late = new Thread(new TaskRunnable(28, fragment, Uri.fromFile(file)));
        Thread lateError = new Thread(new CameraFragmentTask(fragment, 4));
        late.start();
        lateError.start();
        // Both threads are joined before destroy, so their work has finished while the screen is
        // alive; idleFor then runs whatever they queued, plus the pending timeout, after binding
        // is gone.
        late.join();
        lateError.join();
        controller.pause().stop().destroy();
        new TaskRunnable(25, fragment, ProcessCameraProvider.getInstance(app)).run();
        idleFor(10000);
        assertNull(fragment.binding);
    }

    @Test
    public void withoutTheNotifyAppShowsTheDemoImageOfTheStoredMode() throws InterruptedException {
        // commit writes synchronously, so the stored mode is visible when the screen opens.
        prefs().edit().putInt(MODE, 6).commit();
        open();
        // With no Notify package installed, the screen shows overlayHint and a demo image chosen
        // by the stored mode, here 6.
        assertEquals(View.VISIBLE, fragment.binding.overlayHint.getVisibility());
        waitFor(() -> overlayShows("demo_6.png"));
    }

    @Test
    public void flingsAndTapsOnTheOverlay() {
        install("com.mc.miband1", 2030);
        open();
        View banner = fragment.binding.panelTwo.root;
        prefs().edit().putInt(MODE, 5).commit();
        int sent = shadowOf(app).getBroadcastIntents().size();
        // A tap re-sends exactly one request carrying the stored mode.
        gesture(0, 0);
        assertEquals(sent + 1, shadowOf(app).getBroadcastIntents().size());
        assertEquals(5, lastRequest().getIntExtra("34c27da4-f194-400f-a8c6-6872d708e9e1", -1));

        banner.setVisibility(View.VISIBLE);
        // A 60 px downward move and a mostly horizontal move change neither the mode nor the
        // banner.
        gesture(0, 60);
        gesture(300, 200);
        assertEquals(5, prefs().getInt(MODE, -1));
        assertFalse(prefs().contains(BANNER));
        assertEquals(View.VISIBLE, banner.getVisibility());

        // An upward fling re-sends mode 5, hides the banner and sets the BANNER flag.
        gesture(0, -300);
        assertEquals(5, lastRequest().getIntExtra("34c27da4-f194-400f-a8c6-6872d708e9e1", -1));
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(prefs().getBoolean(BANNER, false));
        // A downward fling from mode 5 stores 8; from mode 0 it stores and broadcasts 7.
        gesture(0, 300);
        assertEquals(8, prefs().getInt(MODE, -1));
        prefs().edit().putInt(MODE, 0).commit();
        gesture(0, 300);
        assertEquals(7, prefs().getInt(MODE, -1));
        assertEquals(7, lastRequest().getIntExtra("34c27da4-f194-400f-a8c6-6872d708e9e1", -1));
    }

    @Test
    public void tutorialHints() {
        open();
        View banner = fragment.binding.panelTwo.root;
        assertEquals(View.VISIBLE, fragment.binding.panelOne.root.getVisibility());
        PreferenceWriter.putFlag(app, BANNER);
        // With the BANNER flag already set, the banner stays hidden even after seven seconds.
        fragment.showTutorialIfNeeded();
        idleFor(7000);
        assertEquals(View.GONE, banner.getVisibility());

        prefs().edit().remove(BANNER).commit();
        fragment.showTutorialIfNeeded();
        // Without the flag, the banner appears between 5.9 and 6.1 simulated seconds after
        // showTutorialIfNeeded.
        idleFor(5900);
        assertEquals(View.GONE, banner.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
