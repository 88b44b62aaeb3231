package app.landmarks;

import app.camera.work.TaskRunnable;

import android.app.Activity;
import android.os.SystemClock;

import androidx.fragment.app.A_2;
import androidx.fragment.app.y_2;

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
  public final void run(final TaskResult taskResult, final Object obj) {
    final HandLandmarkerResult resultBundle = (HandLandmarkerResult) taskResult;
    final MPImage mpImage = (MPImage) obj;
    final OverlayController controller = this.owner;
    // Elapsed time since the frame's timestamp, e.g. stamped at 1000 ms, now 1035 ms gives 35 ms;
    // assumes both use uptime milliseconds.
    long inferenceTime = SystemClock.uptimeMillis() - resultBundle.timestampMs();
    CameraViewHost cameraViewHost = controller.viewHost;
    // No host: the result is dropped.
    if (cameraViewHost != null) {
      ResultBundle bundle =
          new ResultBundle(
              Results.wrap(resultBundle), inferenceTime, mpImage.getHeight(), mpImage.getWidth());
      // viewHost must be a CameraFragment, or this cast throws.
      y_2 fragment = (CameraFragment) cameraViewHost;
      A_2 host = fragment.v0;
      Activity activity;
      if (host == null) {
        activity = null;
      } else {
        activity = host.Y;
      }
      // Without an activity the result is dropped silently.
      if (activity != null) {
        activity.runOnUiThread(new TaskRunnable(27, fragment, bundle));
      }
    }
  }
}
