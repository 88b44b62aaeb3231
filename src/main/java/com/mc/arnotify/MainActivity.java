/*
 * Builds the main screen and places one adaptive banner in it. onCreate inflates the layout and
 * checks that each required child view exists, throwing with the name of the first missing one. It
 * then switches the window to edge-to-edge drawing, attaches the insets and close-button
 * listeners, and sizes the banner from the window width and screen height. Last, it adds the
 * banner to the ad container, attaches its listener, and starts ad initialization on a background
 * coroutine. The binding field is set only after every required view has been found.
 */
package com.mc.arnotify;

import androidx.core.view.WindowCompat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ads.AdListenerWrapper;
import ads.BannerSize;
import ads.BannerView;
import ads.BannerViewBase;

import checks.Checks;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.datepicker.ClickListener;

import insets.InsetsListener;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.LifecycleCallbacks;

import events.AdEventHandler;

import binding.ActivityMainBinding;

import app.landmarks.InitializeAdsCoroutine;
import app.landmarks.CommonUtils;

import androidx.core.view.ViewCompat;

public final class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    /**
     * Set in onCreate only after every required view is found; later reads null-check it and throw
     * if it is still unset.
     */
    public ActivityMainBinding binding;
    public boolean notifyAppInstalled;
    public String notifyPackage;

    /**
     * Runs before onCreate, so no Notify package is named until the camera screen has looked for
     * one.
     */
    public MainActivity() {
        notifyPackage = "";
    }

    @Override
    public final void onBackPressed() {
        // finish() runs after the default back handling, so the activity closes on back even when
        // that handling alone would not end it.
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Application application = getApplication();
        // Registered on the application, so the callbacks receive lifecycle events for every
        // activity, not only this one.
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        // Inflated with no parent and not attached; the root must be a ConstraintLayout or the
        // cast below fails.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Every required child view must exist; the id of the first missing one is reported below
        int missingId = R.id.ad_view_container;
        LinearLayout adContainer = (LinearLayout) CommonUtils.findDescendantView(view, R.id.ad_view_container);
        if (adContainer != null) {
            // Throws ClassCastException if the layout's root is some other view type.
            ConstraintLayout rootView = (ConstraintLayout) view;
            missingId = R.id.fragment_container;
            if ((FragmentContainerView) CommonUtils.findDescendantView(view, R.id.fragment_container) != null) {
                missingId = R.id.image_logo;
                if ((ImageView) CommonUtils.findDescendantView(view, R.id.image_logo) != null) {
                    missingId = R.id.close;
                    if ((ImageView) CommonUtils.findDescendantView(view, R.id.close) != null) {
                        // Unlike the earlier checks, missingId is not advanced before this lookup;
                        // the toolbar id is set only when this check fails.
                        if ((Toolbar) CommonUtils.findDescendantView(view, R.id.toolbar) != null) {
                            // The binding keeps only the ad container; the other views are only
                            // checked for existence.
                            ActivityMainBinding mainBinding = new ActivityMainBinding();
                            mainBinding.adContainer = adContainer;
                            this.binding = mainBinding;
                            setContentView(rootView);
                            // No-limits layout plus setDecorFitsSystemWindows(false) lets content
                            // draw under the system bars, and the content view's raw insets go to
                            // the listener installed next.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                            View contentView = this.findViewById(android.R.id.content);
                            // A failure here is printed and skipped, so setup continues without
                            // the insets listener.
                            try {
                                InsetsListener insetsListener = new InsetsListener(4);
                                ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            this.findViewById(R.id.close).setOnClickListener(new ClickListener(this, 1));
                            BannerViewBase adView = new BannerView(this);
                            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                            int windowWidthPx;
                            // On API 30 and up, the current window bounds are used, which reflect
                            // the app's own window, such as in split screen; older versions use
                            // the display width.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                WindowMetrics currentWindowMetrics = this.getWindowManager().getCurrentWindowMetrics();
                                Checks.checkNotNullExpressionValue(currentWindowMetrics, "getCurrentWindowMetrics(...)");
                                windowWidthPx = currentWindowMetrics.getBounds().width();
                            } else {
                                windowWidthPx = displayMetrics.widthPixels;
                            }
                            // Pixels are converted to dp and truncated; for example, 1080 px at
                            // density 2.625 gives 411.43, which becomes 411.
                            int widthDp = (int) (windowWidthPx / displayMetrics.density);
                            // Falls back to the activity's resources when there is no application
                            // context.
                            Resources resources = (getApplicationContext() != null ? getApplicationContext() : this)
                                    .getResources();
                            DisplayMetrics appDisplayMetrics;
                            int screenHeightDp;
                            if (resources != null && (appDisplayMetrics = resources.getDisplayMetrics()) != null
                                    && resources.getConfiguration() != null) {
                                screenHeightDp = Math.round(appDisplayMetrics.heightPixels / appDisplayMetrics.density);
                            } else {
                                // -1 marks an unknown screen height and selects the invalid size
                                // below.
                                screenHeightDp = -1;
                            }
                            // Adaptive banner height: derived from the width, capped at 15% of the screen height
                            BannerSize adSize;
                            if (screenHeightDp == -1) {
                                adSize = BannerSize.INVALID;
                            } else {
                                // The floor of 50 is applied after the cap, so it wins on short
                                // screens: a 300 dp screen caps at round(45) = 45, yet the height
                                // still ends up 50.
                                int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                                // Example: widthDp 411 with screenHeightDp 780 gives a cap of
                                // min(90, 117) = 90; since 411 ≤ 432, the height is
                                // round(411/320*50) = 64, which stays within 50..90, so the size
                                // is 411x64. A width of 700 would give round(700/728*90) = 87
                                // instead.
                                int height = Math.max(Math.min(widthDp > 655 ? Math.round(widthDp / 728.0F * 90.0F)
                                        : widthDp > 632 ? 81
                                        : widthDp > 526 ? Math.round(widthDp / 468.0F * 60.0F)
                                        : widthDp > 432 ? 68 : Math.round(widthDp / 320.0F * 50.0F), maxHeight), 50);
                                adSize = new BannerSize(widthDp, height);
                            }
                            // fluid is set whichever branch produced the size, including
                            // BannerSize.INVALID.
                            adSize.fluid = true;
                            adView.setAdSize(adSize);
                            ActivityMainBinding containerBinding = this.binding;
                            if (containerBinding == null) {
                                // If the helper returns without throwing, throw null raises a
                                // NullPointerException, so execution never continues with a null
                                // binding.
                                Checks.throwUninitializedPropertyAccessException("activityMainBinding");
                                throw null;
                            }
                            // Clearing first leaves the container holding only this banner.
                            containerBinding.adContainer.removeAllViews();
                            ActivityMainBinding containerBinding2 = this.binding;
                            if (containerBinding2 == null) {
                                Checks.throwUninitializedPropertyAccessException("activityMainBinding");
                                throw null;
                            }
                            containerBinding2.adContainer.addView(adView);
                            AdEventHandler adEventHandler = new AdEventHandler(15);
                            adView.setAdListener(new AdListenerWrapper(adEventHandler));
                            // Launched in a new scope on Dispatchers.IO, only after the
                            // banner is attached and has its listener.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitializeAdsCoroutine(this, null));
                            // Returning here skips the error path below, which is reached only
                            // when a required view is missing.
                            return;
                        }
                        missingId = R.id.toolbar;
                    }
                }
            }
        }
        // Reports the fully qualified resource name of the first missing view, in the form
        // package:id/name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
