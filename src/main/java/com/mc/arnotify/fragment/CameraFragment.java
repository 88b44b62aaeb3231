/*
 * Camera screen that inflates and binds its views and then sets up a main-looper handler, an
 * application-context broadcast receiver and a single background executor, releasing all of them
 * in onDestroyView(). onResume() checks the first required permission, looks for an installed
 * companion package from a fixed list, and replays the last saved state through
 * saveAndBroadcastState(). That method stores the state and then either broadcasts it to the
 * package found, with a delayed timeout task, or hands it to a local progress task.
 * onConfigurationChanged() keeps the analysis rotation and resolution in step with the display.
 * Most methods assume onCreateView() and onViewCreated() have run, since those create the binding,
 * handler and executor.
 */
package com.mc.arnotify.fragment;

import checks.Checks;

import app.camera.work.TaskRunnable;
import app.camera.work.CameraSession;
import app.camera.work.CameraSettings;
import app.camera.work.CameraStateHolder;
import capture.SettingKey;
import app.camera.work.SettingsEditor;

import receivers.NotifyReceiver;

import executors.AbstractTaskExecutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.datepicker.OverlayClickListener;
import com.mc.arnotify.MainActivity;
import com.mc.arnotify.OverlayView;
import com.mc.arnotify.R;

import dialog.DialogParams;
import androidx.fragment.app.FragmentActivity;

import tasks.ProgressTask;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import layouts.CameraBinding;

import app.landmarks.ActivityClickListener;
import app.landmarks.CameraViewHost;
import app.landmarks.DialogDismissListener;
import app.landmarks.OverlayController;
import app.landmarks.PreferenceWriter;
import app.landmarks.SwipeGestureListener;
import app.landmarks.CommonUtils;

import app.camera.CameraFragmentTask;
import app.camera.CameraPermissions;
import app.camera.CameraToggleLambda;
import app.camera.GestureTouchListener;

import panels.PanelBinding;

import helpers.UiHelpers;

import kotlin.collections.CollectionsKt;

import builders.DialogBuilder;

import usecase.CameraConfig;
import usecase.CameraConfigurator;
import usecase.CameraManager;

public final class CameraFragment extends Fragment implements CameraViewHost {
    public static final String logTag = CameraPermissions.class.getSimpleName();
    public final int lensFacing = 1;
    public CameraBinding binding;
    public ExecutorService backgroundExecutor;
    public Handler handlerRequestTimeout;
    public MainActivity mainActivity;
    /**
     * True only while a recent enough package has been found for the current view, and only then
     * does saveAndBroadcastState() take the broadcast path.
     */
    public boolean notifyAppChecked;
    /**
     * One receiver object per fragment instance, registered again for each view in onCreateView().
     */
    public final NotifyReceiver intentReceiver = new NotifyReceiver(this, 8);

    public CameraConfig previewUseCase;
    /**
     * When this is null, onPause() submits nothing.
     */
    public OverlayController handLandmarkerHelper;
    /**
     * When this is null, onConfigurationChanged() returns before touching the view.
     */
    public CameraManager imageAnalysis;

    /**
     * Picks one of three background threads. Code 1001 or a null Uri starts task 0, code 1012
     * starts task 4, and any other code with a Uri passes the Uri to a TaskRunnable. The null test
     * comes first, so code 1012 with a null Uri takes the first branch.
     */
    public void handleActivityResult(final int resultCode, final Uri fileUri) {
        if (resultCode == 1001 || fileUri == null) {
            new Thread(new CameraFragmentTask(this, 0)).start();
        } else if (resultCode == 1012) {
            new Thread(new CameraFragmentTask(this, 4)).start();
        } else {
            new Thread(new TaskRunnable(28, this, fileUri)).start();
        }
    }

    /**
     * The state is written to preferences before anything else, so onResume() can restore it on a later
     * resume even if the broadcast below never arrives.
     */
    public void saveAndBroadcastState(final int state) {
        CameraBinding current = binding;
        // binding is cleared in onDestroyView(), so calling this after the view is destroyed fails here.
        Checks.requireNonNull(current);
        current.hintCard.setVisibility(View.VISIBLE);
        // apply() queues the disk write in the background, but a later read through the same
        // SharedPreferences sees the new value at once, as onResume() relies on.
        SharedPreferences.Editor editor = requireContext().getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("c7b6007f-78ce-49ed-a5fe-b69d873afb10", state);
        editor.apply();

        // Broadcast path, taken only when a package was found and the host activity is known;
        // otherwise control falls through to the local path below.
        if (notifyAppChecked) {
            Activity activity = mainActivity;
            if (activity != null) {
                activity.runOnUiThread(new CameraFragmentTask(this, 9));
                Intent overlayIntent = new Intent("ab1e0f96-6b29-4808-a2be-9f86004634da");
                // Delivery is limited to the package picked in onResume(). That only happens when
                // notifyAppChecked is true, which implies a recent enough Notify app was found.
                overlayIntent.setPackage(mainActivity.notifyPackage);
                // The state travels as an int extra, the same value that was just saved.
                overlayIntent.putExtra("34c27da4-f194-400f-a8c6-6872d708e9e1", state);
                mainActivity.sendBroadcast(overlayIntent);

                // The handler is created in onCreateView() on the main looper, so onCreateView() must have run first.
                // The task runs after 10000 ms (10 s).
                handlerRequestTimeout.postDelayed(new CameraFragmentTask(this, 1), 10000L);
                // Returning here keeps the local progress task from running as well.
                return;
            }
        }
        // Local path, used when no suitable package was found or mainActivity is still null; the
        // state goes to a ProgressTask on a new thread instead of being broadcast.
        Activity activity = mainActivity;
        if (activity != null) {
            activity.runOnUiThread(new CameraFragmentTask(this, 2));
        }
        new Thread(new ProgressTask(state, 1, this)).start();
    }

    /**
     * Rebuilds the camera configuration when the display rotation no longer matches the stored
     * one. If no image analysis exists yet, nothing is changed.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        CameraManager manager = imageAnalysis;
        if (manager == null) {
            return;
        }
        CameraBinding outer = binding;
        Checks.requireNonNull(outer);
        PreviewView view = outer.preview;
        // The preview must be attached to a window, because View.getDisplay() returns null
        // otherwise.
        int rotation = view.getDisplay().getRotation();
        CameraSettings settings = manager.settings;
        // -1 means no rotation is stored.
        int currentRotation = settings.rotationOr(-1);

        // A stored rotation that already matches ends the method, while a missing one (-1) always
        // leads to a rebuild.
        if (currentRotation != -1 && currentRotation == rotation) {
            return;
        }
        // The holder is built once before any write, so builder shows the rotation and resolution
        // the current options would produce, and the comparisons below use those old values.
        CameraStateHolder stateHolder = manager.resolveState(manager.state);
        CameraConfigurator configurator = (CameraConfigurator) stateHolder;
        CameraSettings builder = (CameraSettings) configurator.build();
        int builderRotation = builder.rotationOr(-1);

        // Rotation is written when the built config has none or a different one. Kinds 0 and 1 set
        // only ROTATION, and any other kind also sets SECONDARY_ROTATION to the same value.
        if (builderRotation == -1 || builderRotation != rotation) {
            CameraConfigurator target = (CameraConfigurator) stateHolder;
            switch (target.kind) {
                case 0:
                    {
                        SettingKey key = CameraSettings.ROTATION;
                        Integer value = rotation;
                        target.options.put(key, value);
                        break;
                    }
                case 1:
                    {
                        SettingKey key = CameraSettings.ROTATION;
                        Integer value = rotation;
                        target.options.put(key, value);
                        break;
                    }
                default:
                    {
                        SettingKey key = CameraSettings.ROTATION;
                        Integer value = rotation;
                        SettingsEditor options = target.options;
                        options.put(key, value);
                        options.put(CameraSettings.SECONDARY_ROTATION, rotation);
                        break;
                    }
            }
        }

        // The resolution is swapped only when both rotations are known and differ. Example: if the
        // old rotation maps to 0 degrees and the new one to 90, |90 - 0| % 180 = 90, so 1280x720
        // becomes 720x1280. Going from 90 to 270 gives 180 % 180 = 0, so the size is kept.
        if (builderRotation != -1 && rotation != -1 && builderRotation != rotation) {
            int builderDegrees = UiHelpers.rotationToDegrees(builderRotation);
            // A quarter turn swaps the resolution's width and height.
            if (Math.abs(UiHelpers.rotationToDegrees(rotation) - builderDegrees) % 180 == 90) {
                // A config without a resolution is left as it is.
                Size size = (Size) builder.get(CameraSettings.RESOLUTION, null);
                if (size != null) {
                    CameraConfigurator target = (CameraConfigurator) stateHolder;
                    Size swapped = new Size(size.getHeight(), size.getWidth());
                    // All three kinds write the same RESOLUTION key.
                    switch (target.kind) {
                        case 0:
                            {
                                SettingKey key = CameraSettings.RESOLUTION;
                                target.options.put(key, swapped);
                                break;
                            }
                        case 1:
                            {
                                SettingKey key = CameraSettings.RESOLUTION;
                                target.options.put(key, swapped);
                                break;
                            }
                        default:
                            {
                                SettingKey key = CameraSettings.RESOLUTION;
                                target.options.put(key, swapped);
                                break;
                            }
                    }
                }
            }
        }
        // Built again after the writes, so state now holds the new rotation and any swapped
        // resolution.
        manager.state = configurator.build();

        // Without a live session the new state becomes the settings directly. With one, the
        // settings are recomputed from the session's settings plus the manager's defaults and
        // fallback.
        CameraSession oldSession = manager.currentSession();
        if (oldSession == null) {
            manager.settings = manager.state;
        } else {
            manager.settings = manager.rebuildSettings(oldSession.getSettings(), manager.defaults, manager.fallback);
        }

        // The request is rebuilt only when a session exists, so the pipeline target picks up the
        // new settings.
        CameraSession newSession = manager.currentSession();
        if (newSession != null) {
            manager.pipeline.target = manager.buildRequest(newSession, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Checks.requireParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View inflated = layoutInflater.inflate(R.layout.camera_fragment, viewGroup, false);
        CoordinatorLayout layout = (CoordinatorLayout) inflated;
        int id = R.id.load;
        // id always holds the top-level ID being looked up next, so the final throw names the
        // first one missing. Example: if load and overlayHint exist but overlay does not, id is
        // R.id.overlay when the block is left.
        CardView load = (CardView) CommonUtils.findDescendantView(inflated, R.id.load);
        // Leaving this block reports the view at id as missing.
        missing: {
            if (load != null) {
                id = R.id.overlayHint;
                CardView overlayHint = (CardView) CommonUtils.findDescendantView(inflated, R.id.overlayHint);
                if (overlayHint != null) {
                    id = R.id.overlay;
                    OverlayView overlay = (OverlayView) CommonUtils.findDescendantView(inflated, R.id.overlay);
                    if (overlay != null) {
                        id = R.id.tutorial_hand;
                        View panelOne = CommonUtils.findDescendantView(inflated, R.id.tutorial_hand);
                        if (panelOne != null) {
                            // panelId does the same job inside each tutorial panel. It starts at
                            // animation, moves to text once animation is found, and is reported
                            // with that panel's resources.
                            int panelId = R.id.animation;
                            if ((LottieAnimationView) CommonUtils.findDescendantView(panelOne, R.id.animation) != null) {
                                if ((TextView) CommonUtils.findDescendantView(panelOne, R.id.text) != null) {
                                    // Both panels are searched for the same child IDs, animation
                                    // and text, each under its own root.
                                    PanelBinding panels = new PanelBinding((LinearLayout) panelOne);
                                    View panelTwo = CommonUtils.findDescendantView(inflated, R.id.tutorial_swipe);
                                    if (panelTwo != null) {
                                        if ((LottieAnimationView) CommonUtils.findDescendantView(panelTwo, R.id.animation) != null) {
                                            if ((TextView) CommonUtils.findDescendantView(panelTwo, R.id.text) != null) {
                                                PanelBinding panelsExtra = new PanelBinding((LinearLayout) panelTwo);
                                                id = R.id.view_finder;
                                                PreviewView preview = (PreviewView) CommonUtils.findDescendantView(inflated, R.id.view_finder);
                                                if (preview != null) {
                                                    // binding is set only after every view is found, so
                                                    // any missing view leaves it null and throws.
                                                    binding = new CameraBinding(layout, load, overlayHint, overlay, panels, panelsExtra, preview);

                                                    // Main looper, so delayed tasks posted by
                                                    // saveAndBroadcastState() run on the UI thread.
                                                    handlerRequestTimeout = new Handler(Looper.getMainLooper());
                                                    Context context = layoutInflater.getContext().getApplicationContext();
                                                    IntentFilter filter = new IntentFilter("406bb20d-5d77-4664-84f0-4d9cbd5775ce");
                                                    // Registered on the application context. onDestroyView()
                                                    // unregisters from the application context for the
                                                    // same reason, so the two must stay in step.
                                                    AbstractTaskExecutor.registerReceiver(context, intentReceiver, filter);

                                                    CameraBinding result = binding;
                                                    Checks.requireNonNull(result);
                                                    CoordinatorLayout root = result.root;
                                                    Checks.requireExpression(root, "getRoot(...)");
                                                    return root;
                                                }
                                                // Only the preview is missing here, and id already
                                                // names R.id.view_finder.
                                                break missing;
                                            }
                                            panelId = R.id.text;
                                        }
                                        String resName = panelTwo.getResources().getResourceName(panelId);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resName));
                                    }
                                    // The tutorial_swipe container itself is missing.
                                    id = R.id.tutorial_swipe;
                                    break missing;
                                }
                                panelId = R.id.text;
                            }
                            String resName = panelOne.getResources().getResourceName(panelId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resName));
                        }
                    }
                }
            }
        }
        String resName = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * The executor has a single thread, so background tasks run one at a time in the order they
     * are submitted. onDestroyView() shuts it down.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.requireParameter(view, "view");
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Checks.requireExpression(executorService, "newSingleThreadExecutor(...)");
        backgroundExecutor = executorService;

        // The binding from onCreateView() is read without a null check, since a failed inflate
        // throws before this runs.
        OverlayView overlay = binding.overlay;

        // The overlay gets a touch listener that feeds this detector and, separately, a click
        // listener; the two swipe callbacks are CameraToggleLambda objects with indexes 0 and 1.
        GestureDetector gestureDetector = new GestureDetector(requireContext(),
                new SwipeGestureListener(
                        new CameraToggleLambda(this, 0),
                        new CameraToggleLambda(this, 1)
                )
        );
        overlay.setOnTouchListener(new GestureTouchListener(gestureDetector, 0));
        overlay.setOnClickListener(new OverlayClickListener(this, 2));

        // View.post runs task 5 on the UI thread once the preview is attached, while task 6 goes
        // to the background executor.
        binding.preview.post(new CameraFragmentTask(this, 5));
        backgroundExecutor.execute(new CameraFragmentTask(this, 6));

        // While the flag is unset (default false) the first tutorial panel is shown; once it is
        // set, showTutorialIfNeeded() decides whether a delayed task is scheduled.
        if (!requireContext().getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean("39f6a9fb-3ac0-4420-8b7f-d2cfeeafcbf9", false)) {
            binding.panelOne.root.setVisibility(View.VISIBLE);
        } else {
            showTutorialIfNeeded();
        }
    }

    @Override
    public void onResume() {
        // Ends up in notifyAppChecked. It stays true when the loop breaks on a recent enough
        // package and becomes false when the list runs out.
        boolean connected = true;
        super.onResume();
        Context context = requireContext();
        String permission = CameraPermissions.REQUIRED_PERMISSIONS[0];
        // A missing permission navigates away, but the method goes on and still submits task 8
        // below.
        if (AbstractTaskExecutor.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            UiHelpers.findNavigator(requireActivity()).navigate(R.id.action_demoCameraFragment_to_permissionsFragment);
        }
        // Needs the executor created in onViewCreated().
        backgroundExecutor.execute(new CameraFragmentTask(this, 8));

        FragmentActivity host = requireActivity();
        // The package search and the state replay run only when the host is a MainActivity.
        if ((host instanceof MainActivity)) {
            MainActivity mainActivity = (MainActivity) host;
            this.mainActivity = mainActivity;
            // The search runs once per view. onDestroyView() resets the flag, and a failed search leaves it
            // false, so the next resume searches again.
            if (!notifyAppChecked) {
                notifyAppChecked = true;
                // Both fields are cleared first, so a package found by an earlier search does not
                // carry over into this one.
                mainActivity.notifyPackage = "";
                mainActivity.notifyAppInstalled = false;
                Iterator iterator = ((Iterable) CollectionsKt.listOf(new String[]{"com.mc.xiaomi1", "com.mc.amazfit1",
                        "com.mc.miband1", "com.mc.huawei1", "com.mc.xiaomi1.huawei", "com.mc.amazfit1.huawei",
                        "com.mc.miband1.huawei", "com.mc.huawei1.huawei"})).iterator();

                // Stops at the first Notify app recent enough; otherwise explains what is missing.
                while (true) {
                    if (iterator.hasNext()) {
                        String packageName = (String) iterator.next();
                        Checks.requireParameter(packageName, "packageName");
                        // A package that is not installed leaves versionCode at 0, which counts as
                        // absent.
                        long versionCode = 0L;

                        try {
                            PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(packageName, 0);
                            // getLongVersionCode() exists from API 28; older devices read the int
                            // field.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                versionCode = packageInfo.getLongVersionCode();
                            } else {
                                versionCode = packageInfo.versionCode;
                            }
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                        // Any installed package, however old, overwrites the notifyPackage. If none is
                        // recent enough, notifyPackage ends as the last installed one in list order.
                        if (versionCode > 0L) {
                            mainActivity.notifyPackage = packageName;
                            mainActivity.notifyAppInstalled = true;
                        }
                        // Below 2030 the loop moves on to the next package; otherwise it falls
                        // through to the break with connected still true. Example: versionCode
                        // 2029 is recorded but skipped, and 2030 ends the search.
                        if (versionCode < 2030L) {
                            continue;
                        }
                    } else {
                        // notifyAppInstalled means at least one app is installed but all are too old, so an
                        // update notice is shown. Otherwise an install notice is shown.
                        if (mainActivity.notifyAppInstalled) {
                            DialogBuilder builder = new DialogBuilder(mainActivity);
                            DialogParams params = builder.params;
                            params.title = "Notice";
                            params.message = "To continue using AR Notify, you need to update the external Notify app to version 20.3.0 or later.\nThis update is essential to ensure compatibility and access to all features. Please update now.";
                            ActivityClickListener listener = new ActivityClickListener(mainActivity, 0);
                            params.positiveButtonText = params.context.getText(android.R.string.ok);
                            params.positiveButtonListener = listener;
                            DialogDismissListener dismissListener = new DialogDismissListener(0);
                            params.negativeButtonText = params.context.getText(android.R.string.cancel);
                            params.negativeButtonListener = dismissListener;
                            builder.create().show();
                        } else {
                            DialogBuilder builder = new DialogBuilder(mainActivity);
                            DialogParams params = builder.params;
                            params.title = "Notice";
                            params.message = "This app requires one of the following Notify apps to connect and display data from your smartwatch:\n\n- Notify for Xiaomi: For newer Xiaomi smartwatches (starting from 2023), including Mi Band 8, Mi Band 9, Redmi Watches, and others.\n- Notify for Amazfit: For Amazfit smartwatches.\n- Notify for Mi Band: For Mi Band smartwatches up to Mi Band 7.\n\nWithout the appropriate Notify app installed, this app will only run in demo mode.";
                            ActivityClickListener listener = new ActivityClickListener(mainActivity, 1);
                            params.positiveButtonText = params.context.getText(android.R.string.ok);
                            params.positiveButtonListener = listener;
                            DialogDismissListener dismissListener = new DialogDismissListener(0);
                            params.negativeButtonText = params.context.getText(android.R.string.cancel);
                            params.negativeButtonListener = dismissListener;
                            builder.create().show();
                        }
                        // The list ran out without a recent enough package, so the flag ends false
                        // and the next resume searches again.
                        connected = false;
                    }
                    notifyAppChecked = connected;
                    break;
                }
            }

            // Defaults to 0 when nothing was ever saved. The state is replayed on every resume
            // with a MainActivity host, whether or not a package was found.
            int lastState = requireContext().getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("c7b6007f-78ce-49ed-a5fe-b69d873afb10", 0);
            saveAndBroadcastState(lastState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handLandmarkerHelper == null) {
            return;
        }
        // Task 7 joins the same single-thread queue, so it runs after every task submitted before
        // it.
        backgroundExecutor.execute(new CameraFragmentTask(this, 7));
    }

    public void showTutorialIfNeeded() {
        SharedPreferences prefs = requireContext().getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // While this flag is unset (default false), task 3 is posted to the overlay to run 6000 ms
        // (6 s) later; once it is set, nothing is scheduled.
        boolean withPreview = prefs.getBoolean("b052e808-37fe-42ad-b3f2-31c79103f715", false);

        if (!withPreview) {
            CameraBinding current = binding;
            Checks.requireNonNull(current);
            OverlayView overlayView = current.overlay;
            overlayView.postDelayed(new CameraFragmentTask(this, 3), 6000L);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Cleared first, so saveAndBroadcastState() and showTutorialIfNeeded() fail their null
            // checks once the view is gone.
            binding = null;
            super.onDestroyView();
            // unregisterReceiver throws if the receiver was never registered, for example when onCreateView()
            // failed. That exception is swallowed.
            try {
                Context context = getContext();
                if (context != null) {
                    Context appContext = context.getApplicationContext();
                    if (appContext != null) {
                        appContext.unregisterReceiver(intentReceiver);
                    }
                }
            } catch (Exception ignored) {
            }

            // Reset so the next onResume() on a new view searches for a package again.
            notifyAppChecked = false;
            // A request still waiting for its reply is given up with the screen.
            handlerRequestTimeout.removeCallbacksAndMessages(null);

            // shutdown() lets queued tasks finish, and awaitTermination with Long.MAX_VALUE
            // nanoseconds blocks the calling main thread until they do.
            backgroundExecutor.shutdown();
            backgroundExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (Throwable thrown) {
            // Checked exceptions, such as InterruptedException from awaitTermination, pass through
            // unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a cast to Throwable, so the original throwable
        // propagates and the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
