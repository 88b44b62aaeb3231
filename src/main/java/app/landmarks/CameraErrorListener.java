/*
 * Forwards errors from a MediaPipe task to the camera fragment by posting a TaskRunnable tagged 26
 * with the error message on the UI thread. The error is dropped when the owner has no view host or
 * the fragment has no activity.
 */
package app.landmarks;

import app.camera.work.TaskRunnable;

import androidx.fragment.app.FragmentActivity;

import com.google.mediapipe.tasks.core.ErrorListener;
import com.mc.arnotify.fragment.CameraFragment;

public final class CameraErrorListener implements ErrorListener {

  public final OverlayController owner;

  public CameraErrorListener(final OverlayController overlayController) {
    this.owner = overlayController;
  }

  @Override
  public final void onError(final RuntimeException error) {
    OverlayController overlayController = this.owner;
    CameraViewHost cameraViewHost = overlayController.viewHost;
    if (cameraViewHost != null) {
      String lastMessage = error.getMessage();
      // A RuntimeException may carry no message, so a fixed fallback text is used instead of
      // passing null on.
      if (lastMessage == null) {
        lastMessage = "An unknown error has occurred";
      }
      // The host is assumed to be a CameraFragment; any other implementation fails this cast with
      // ClassCastException.
      CameraFragment fragment = (CameraFragment) cameraViewHost;
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
        activity.runOnUiThread(new TaskRunnable(26, fragment, lastMessage));
      }
    }
  }
}
