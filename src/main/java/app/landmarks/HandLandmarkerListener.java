/*
 * Turns each hand-landmark result from MediaPipe into a ResultBundle holding the result, the
 * inference time and the input image size, and posts it to the camera fragment on the UI thread as
 * a TaskRunnable tagged 27. Results are dropped when the owner has no view host or the fragment
 * has no activity.
 */
package app.landmarks;

import app.camera.work.TaskRunnable;

import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskResult;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarkerResult;
import com.mc.arnotify.fragment.CameraFragment;

public final class HandLandmarkerListener implements OutputHandler.ResultListener {

  public final OverlayController owner;

  public HandLandmarkerListener(final OverlayController owner) {
    this.owner = owner;
  }

  @Override
  public final void run(final TaskResult taskResult, final Object input) {
    final HandLandmarkerResult result = (HandLandmarkerResult) taskResult;
    final MPImage mpImage = (MPImage) input;
    final OverlayController controller = this.owner;
    // Elapsed time from the frame timestamp to now, which assumes timestamps are in uptime
    // milliseconds; for example, uptime 5000 and timestamp 4960 give 40 ms.
    long inferenceTime = SystemClock.uptimeMillis() - result.timestampMs();
    CameraViewHost cameraViewHost = controller.viewHost;
    if (cameraViewHost != null) {
      // The ResultBundle constructor takes height before width, matching the argument order used
      // here.
      ResultBundle bundle =
          new ResultBundle(
              CommonUtils.singletonListOf(result), inferenceTime, mpImage.getHeight(), mpImage.getWidth());
      // The host is assumed to be a CameraFragment; any other implementation fails this cast with
      // ClassCastException.
      CameraFragment fragment = (CameraFragment) cameraViewHost;
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
        activity.runOnUiThread(new TaskRunnable(27, fragment, bundle));
      }
    }
  }
}
