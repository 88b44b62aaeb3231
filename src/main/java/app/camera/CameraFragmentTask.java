package app.camera;

import A.O_2;

import D.i_2;

import F3.r_2;

import H5.j_2;

import O3.u0_2;

import V.l_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.cardview.widget.CardView;

import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.mc.arnotify.fragment.CameraFragment;

import databinding.CameraBinding;

import helper.HandLandmarkerHelper;
import app.landmarks.PreferenceWriter;

import java.io.InputStream;

import p5.k_2;

import y.s_2;

/**
 * Runs one fragment action chosen by its code; codes 0 to 8 each have a branch, and any other
 * value hides the demo-mode container.
 */
public final class CameraFragmentTask implements Runnable {
    public final int action;
    public final CameraFragment fragment;

    public CameraFragmentTask(CameraFragment cameraFragment, int i) {
        this.action = i;
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        CameraFragment cameraFragment = this.fragment;
        switch (i) {
            case 0: {
                Object result;
                try {
                    // Only a decoded Bitmap gets posted. decodeStream returns null for data it
                    // cannot decode, and a failed open lands in the catch; the instanceof check
                    // skips both.
                    InputStream stream = cameraFragment.requireContext().getAssets().open("ar_error1.png");
                    result = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = k_2.a;
                }
                if (result instanceof Bitmap) {
                    // Views may only change on the UI thread, so the overlay update is posted
                    // there; with no host activity the image is dropped.
                    Activity activity = cameraFragment.hostActivity;
                    if (activity != null) {
                        activity.runOnUiThread(new BitmapOverlayTask(cameraFragment, (Bitmap) result, 0));
                    }
                }
                return;
            }
            case 1:
                // Result code 1001 is returned first, then a short toast says the companion app
                // could not be reached.
                cameraFragment.finishWithResult(1001, null);
                Toast.makeText(cameraFragment.requireContext(), "Unable to communicate with the Notify app", 0).show();
                return;
            case 2:
                ((CardView) cameraFragment.binding.demoModeContainer).setVisibility(0);
                return;
            case 3: {
                Context context = cameraFragment.requireContext();
                // Show the banner only while its flag has not been stored yet
                if (!context.getSharedPreferences(PreferenceWriter.PREFS_NAME, 0)
                        .getBoolean("b052e808-37fe-42ad-b3f2-31c79103f715", false)) {
                    CameraBinding cameraBinding = cameraFragment.binding;
                    ((LinearLayout) ((H1.c_2) cameraBinding.banner).i).setVisibility(0);
                }
                return;
            }
            case 4: {
                Object result;
                try {
                    // Same flow as action 0, with a different asset and overlay action 1.
                    InputStream stream = cameraFragment.requireContext().getAssets().open("ar_error12.png");
                    result = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = k_2.a;
                }
                if (result instanceof Bitmap) {
                    Activity activity = cameraFragment.hostActivity;
                    if (activity != null) {
                        activity.runOnUiThread(new BitmapOverlayTask(cameraFragment, (Bitmap) result, 1));
                    }
                }
                return;
            }
            case 5: {
                Context context = cameraFragment.requireContext();
                ProcessCameraProvider provider = ProcessCameraProvider.g_2;
                // Reuse the pending initialization future or start a new one
                l_2 initializeFuture;
                // Locking on provider.a lets concurrent calls share one initialization future
                // instead of starting a second one.
                synchronized (provider.a) {
                    initializeFuture = provider.b;
                    if (initializeFuture == null) {
                        s_2 cameraX = new s_2(context);
                        initializeFuture = u0_2.n(new r_2(6, provider, cameraX));
                        provider.b = initializeFuture;
                    }
                }
                j_2 contextWrapper = new j_2(context, 3);
                F3.a_2 configure = new F3.a_2(contextWrapper, 17);
                C.a_2 executor = a.a_2.k();
                D.d providerFuture = i_2.f(initializeFuture, new H1.c_2(configure), executor);
                // The listener fires once the chained provider future completes, on the executor
                // obtained for this fragment's context.
                providerFuture.addListener(new O_2(25, cameraFragment, providerFuture), U5.b_2.p(cameraFragment.requireContext()));
                return;
            }
            case 6: {
                Context context = cameraFragment.requireContext();
                RunningMode mode = RunningMode.LIVE_STREAM;
                // Actions 7 and 8 read this helper; action 7 uses it without a null check, so this
                // must run first.
                cameraFragment.handLandmarkerHelper = new HandLandmarkerHelper(mode, context, cameraFragment);
                return;
            }
            case 7: {
                HandLandmarkerHelper helper = cameraFragment.handLandmarkerHelper;
                BaseVisionTaskApi landmarker = helper.handLandmarker;
                if (landmarker != null) {
                    landmarker.close();
                }
                // The null left here is what action 8 checks to decide whether setup must run
                // again.
                helper.handLandmarker = null;
                return;
            }
            case 8: {
                HandLandmarkerHelper helper = cameraFragment.handLandmarkerHelper;
                // Set the landmarker up again only if it was closed
                if (helper != null && helper.handLandmarker == null) {
                    helper.setupHandLandmarker();
                }
                return;
            }
            default:
                ((CardView) cameraFragment.binding.demoModeContainer).setVisibility(8);
                return;
        }
    }
}
