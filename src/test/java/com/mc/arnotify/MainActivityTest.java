/*
 * Builds MainActivity under different screen qualifiers and checks the single banner placed in the
 * ad container: its unit id, its listener, and an adaptive size whose width follows the screen and
 * whose height the tests pin per screen. Other tests check that the ad settings singleton
 * initialises only once across activities, and that both the close button and back finish the
 * activity.
 */
package com.mc.arnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.BannerView;
import adsclient.AdsSettingManager;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static BannerView startAndGetBanner(int width, int height) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(2131296487) instanceof NavHostFragment);
        // The container looked up by this id must be the same object the activity's binding
        // exposes.
        LinearLayout container = activity.findViewById(2131296329);
        assertSame(activity.binding.adContainer, container);
        // Exactly one child means each start adds one banner and nothing else.
        assertEquals(1, container.getChildCount());
        BannerView banner = (BannerView) container.getChildAt(0);
        assertEquals("ca-app-pub-0000000000000000/0000000000", banner.adUnitId);
        assertNotNull(banner.adListener);
        assertEquals(width, banner.adSize.width);
        assertEquals(height, banner.adSize.height);
        assertTrue(banner.adSize.fluid);
        return banner;
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void startsWithNavHostAndAdaptiveBanner() {
        // On a 360x800 dp screen the banner is 360 wide and 56 high, under the 120 dp that 15 % of
        // 800 would allow.
        startAndGetBanner(360, 56);
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp")
    public void bannerHeightIsCappedAtFifteenPercentOfTheScreen() {
        // On a 700x400 dp screen the height stops at 60, which is 15 % of 400.
        startAndGetBanner(700, 60);
    }

    @Test
    public void adsAreInitialisedOnce() throws Exception {
        // The singleton outlives single activities, so the second build below sees the state the
        // first one left.
        AdsSettingManager ads = AdsSettingManager.getInstance();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Initialisation finishes asynchronously, so this polls for up to 50 × 100 ms.
        for (int i = 0; i < 50 && !ads.isInitialized; i++) {
            Thread.sleep(100);
        }
        assertTrue(ads.isInitialized);
        Object client = ads.client;
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        // After a second start, the client is the same instance and no listeners are left waiting.
        assertSame(client, ads.client);
        assertTrue(ads.listeners.isEmpty());
    }

    @Test
    public void tapOnCloseFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View close = activity.findViewById(R.id.close);
        int[] at = new int[2];
        // The tap lands on the button's centre in window coordinates and is dispatched through the
        // decor view, so ordinary hit-testing must route it to the button.
        close.getLocationInWindow(at);
        float x = at[0] + close.getWidth() / 2f;
        float y = at[1] + close.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(close.isPressed());
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs its click through a posted runnable after ACTION_UP, so the looper has
        // to run before finishing can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
