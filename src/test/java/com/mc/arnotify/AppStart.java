/*
 * Launches MainActivity under Robolectric with the camera permission granted, checks that the
 * navigation host's primary child is a CameraFragment, and feeds one dark grey 640x480 frame
 * through the camera provider. It then lays out and draws the whole window into a 1080x1920 bitmap
 * and saves it as a PNG. The permission is granted before the activity is built because, as
 * CameraScreenTest shows, a missing camera permission sends the screen to the permissions
 * destination instead.
 */
package com.mc.arnotify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.camera.core.CameraFrame;

import com.mc.arnotify.fragment.CameraFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host, Robolectric, from its manifest, and writes
 * a screenshot of the camera screen to target/arnotify-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startsOnTheCameraScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigation to the start destination is posted to the main looper, so it has to run
        // before the fragment lookup below can find the camera screen.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296487);
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("camera screen shown: " + screen, screen instanceof CameraFragment);

        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        // getInstance returns a future, and get() blocks until it completes; the frame is then
        // handed to the provider as if the camera had produced it.
        ProcessCameraProvider camera = (ProcessCameraProvider) ProcessCameraProvider.getInstance(activity).get();
        camera.deliverFrame(new CameraFrame(frame, 0, SystemClock.uptimeMillis()));
        // Twenty rounds of 100 ms give the background threads about two real seconds to process
        // the frame, and each round runs whatever they posted to the UI thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        // The window is never laid out by a real display here, so it is measured and laid out at
        // exactly the bitmap's size; otherwise draw would produce an empty or cropped image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        File out = new File("target/arnotify-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot of the running app: " + out.getAbsolutePath());
    }
}
