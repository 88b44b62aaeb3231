package tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.camera.BitmapOverlayTask;

import com.mc.arnotify.fragment.CameraFragment;

import java.io.InputStream;

/**
 * Local fallback when no Notify app is connected: runs on its own thread, loads the demo image of
 * the mode from assets (demo_&lt;mode&gt;.png) and hands it to the overlay on the UI thread.
 */
public final class ProgressTask implements Runnable {
    public final int mode;
    public final int kind;
    public final CameraFragment fragment;

    public ProgressTask(int mode, int kind, CameraFragment cameraFragment) {
        this.mode = mode;
        this.kind = kind;
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        CameraFragment cameraFragment = this.fragment;
        Bitmap bitmap;
        // A mode without a demo image, or a detached fragment, leaves the overlay as it is.
        try (InputStream stream = cameraFragment.requireContext().getAssets().open("demo_" + mode + ".png")) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Activity activity = cameraFragment.mainActivity;
        if (bitmap != null && activity != null) {
            activity.runOnUiThread(new BitmapOverlayTask(cameraFragment, bitmap, 2));
        }
    }
}
