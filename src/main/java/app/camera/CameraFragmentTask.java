/*
 * Runs one of several camera-screen operations on a fragment, chosen by an action code. Codes 0
 * and 4 load an error image from assets and post it to the UI thread as a BitmapOverlayTask. Codes
 * 2 and the default show or hide the overlay hint, and 3 reveals a banner panel depending on a
 * stored flag. Code 5 requests the camera provider, and 6 to 8 create, close and reopen the hand
 * landmarker held by an OverlayController. Code 8 learns that the landmarker was closed from the
 * null that 7 leaves in handLandmarker.
 */
package app.camera;

import app.camera.work.TaskRunnable;

import app.futures.ProviderFuture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.mc.arnotify.fragment.CameraFragment;

import layouts.CameraBinding;

import app.landmarks.OverlayController;
import app.landmarks.PreferenceWriter;

import java.io.InputStream;

import kotlin.Unit;

public final class CameraFragmentTask implements Runnable {
    public final int action;
    public final CameraFragment fragment;

    public CameraFragmentTask(CameraFragment cameraFragment, int action) {
        this.action = action;
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        CameraFragment cameraFragment = this.fragment;
        switch (i) {
            case 0: {
                // Holds either the decoded Bitmap or Unit on failure; the instanceof test below
                // decides whether anything is posted.
                Object result;
                try {
                    InputStream stream = cameraFragment.requireContext().getAssets().open("ar_error1.png");
                    // decodeStream returns null for data it cannot decode, and null also fails the
                    // Bitmap test, so nothing is shown.
                    result = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = Unit.INSTANCE;
                }
                if (result instanceof Bitmap) {
                    // With no activity attached, the bitmap is dropped silently.
                    Activity activity = cameraFragment.mainActivity;
                    if (activity != null) {
                        activity.runOnUiThread(new BitmapOverlayTask(cameraFragment, (Bitmap) result, 0));
                    }
                }
                return;
            }
            case 1:
                // Passes request code 1001 with no data to the fragment before the toast is shown.
                cameraFragment.handleActivityResult(1001, null);
                Toast.makeText(cameraFragment.requireContext(), "Unable to communicate with the Notify app", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // Like the default branch, this dereferences binding without a null check, so it
                // must run while the view exists.
                cameraFragment.binding.overlayHint.setVisibility(View.VISIBLE);
                return;
            case 3: {
                Context context = cameraFragment.requireContext();
                // Show the banner only while its flag has not been stored yet
                if (!context.getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, Context.MODE_PRIVATE)
                        .getBoolean("b052e808-37fe-42ad-b3f2-31c79103f715", false)) {
                    CameraBinding cameraBinding = cameraFragment.binding;
                    cameraBinding.panelTwo.root.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 4: {
                Object result;
                try {
                    InputStream stream = cameraFragment.requireContext().getAssets().open("ar_error12.png");
                    result = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = Unit.INSTANCE;
                }
                if (result instanceof Bitmap) {
                    Activity activity = cameraFragment.mainActivity;
                    if (activity != null) {
                        // Action 1 only picks a BitmapOverlayTask branch; it draws the same way as
                        // action 0.
                        activity.runOnUiThread(new BitmapOverlayTask(cameraFragment, (Bitmap) result, 1));
                    }
                }
                return;
            }
            case 5: {
                Context context = cameraFragment.requireContext();
                // Reuse the pending initialization future or start a new one
                ProviderFuture providerFuture = ProcessCameraProvider.getInstance(context);
                // The TaskRunnable with code 25 runs on the main thread once the future completes,
                // and it receives the fragment and this future.
                providerFuture.addListener(new TaskRunnable(25, cameraFragment, providerFuture), ContextCompat.getMainExecutor(context));
                return;
            }
            case 6: {
                Context context = cameraFragment.requireContext();
                RunningMode mode = RunningMode.LIVE_STREAM;
                // Replaces any earlier helper by plain assignment; the old helper's landmarker is
                // not closed here.
                cameraFragment.handLandmarkerHelper = new OverlayController(mode, context, cameraFragment);
                return;
            }
            case 7: {
                // Assumes a helper already exists, as case 6 creates one; a null helper here would
                // throw.
                OverlayController helper = cameraFragment.handLandmarkerHelper;
                BaseVisionTaskApi landmarker = helper.handLandmarker;
                if (landmarker != null) {
                    landmarker.close();
                }
                // Clearing the field lets case 8 see that the landmarker is closed and build a new
                // one.
                helper.handLandmarker = null;
                return;
            }
            case 8: {
                OverlayController helper = cameraFragment.handLandmarkerHelper;
                // Set the landmarker up again only if it was closed
                if (helper != null && helper.handLandmarker == null) {
                    // Before case 6 has run, the null helper makes this a no-op.
                    helper.setupHandLandmarker();
                }
                return;
            }
            default:
                cameraFragment.binding.overlayHint.setVisibility(View.GONE);
                return;
        }
    }
}
