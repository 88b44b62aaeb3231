/*
 * Robolectric tests of the CAMERA permission path. start() builds MainActivity with or without the
 * permission already granted, answer() replies to the request the permissions screen made, and
 * screen() drains the main looper and reads which fragment the navigation host shows. Each test
 * calls start() first, because it sets the activity the other two helpers read.
 */
package com.mc.arnotify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.mc.arnotify.fragment.CameraFragment;
import com.mc.arnotify.fragment.PermissionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The CAMERA permission flow from the start screen to the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsFlowTest {
    private MainActivity activity;

    private Fragment start(boolean granted) {
        if (granted) {
            // Granting before the activity is built means the app never has to ask.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return screen();
    }

    private Fragment screen() {
        // Runs pending navigation and fragment work so the destination read below is the current
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296487);
        // The navigation host makes its current destination the primary navigation fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Answers the pending CAMERA request as the system would. */
    private Fragment answer(boolean grant) {
        assertTrue(screen() instanceof PermissionsFragment);
        // This is null when nothing was requested, and then the next line fails.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // 0 and -1 are PackageManager's granted and denied codes; the shadow grant above keeps the
        // app's permission state matching this answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant ? 0 : -1});
        return screen();
    }

    @Test
    public void grantingTheRequestOpensTheCameraScreen() {
        start(false);
        Fragment shown = answer(true);
        assertTrue("shown: " + shown, shown instanceof CameraFragment);
    }

    @Test
    public void refusingStaysOnThePermissionsScreenWithAToast() {
        start(false);
        Fragment shown = answer(false);
        assertTrue("shown: " + shown, shown instanceof PermissionsFragment);
        assertEquals("Camera permission is required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alreadyGrantedOpensTheCameraScreen() {
        Fragment shown = start(true);
        assertTrue("shown: " + shown, shown instanceof CameraFragment);
    }
}
