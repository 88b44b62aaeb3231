/*
 * Runnable for the UI thread that hides the fragment's hint card and gives a decoded bitmap to the
 * overlay view. CameraFragmentTask builds it after loading an asset image and posts it through the
 * activity's runOnUiThread.
 */
package app.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.mc.arnotify.fragment.CameraFragment;

public final class BitmapOverlayTask implements Runnable {
    /**
     * Selects the branch in run; 0, 1 and any other value all lead to the same view updates.
     */
    public final int action;
    public final CameraFragment fragment;
    public final Bitmap bitmap;

    public BitmapOverlayTask(CameraFragment cameraFragment, Bitmap bitmap, int action) {
        this.action = action;
        this.fragment = cameraFragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int i = this.action;
        CameraFragment cameraFragment = this.fragment;
        Bitmap bitmap = this.bitmap;
        // A null binding means the views are gone, so the bitmap is dropped.
        if (cameraFragment.binding == null) return;
        // Each branch reaches the views through binding, which is read only after the null check
        // above.
        switch (i) {
            case 0:
                cameraFragment.binding.hintCard.setVisibility(View.GONE);
                cameraFragment.binding.overlay.setWidget(bitmap);
                return;
            case 1:
                cameraFragment.binding.hintCard.setVisibility(View.GONE);
                cameraFragment.binding.overlay.setWidget(bitmap);
                return;
            default:
                cameraFragment.binding.hintCard.setVisibility(View.GONE);
                cameraFragment.binding.overlay.setWidget(bitmap);
                return;
        }
    }
}
