/*
 * Wraps MediaPipe hand-landmark detection for camera frames. The constructor builds the
 * HandLandmarker. detectLiveStream turns each frame into an upright, optionally mirrored bitmap
 * and submits it asynchronously. handLandmarker is shared state that other code may clear, so it
 * is read afresh for each frame.
 */
package app.landmarks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.camera.core.CameraFrame;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarker;

/**
 * The hand landmarker helper: sets up a HandLandmarker when built, and feeds it camera frames.
 * Results reach viewHost through HandLandmarkerListener, errors through CameraErrorListener.
 */
public final class OverlayController {
    public final RunningMode runningMode;
    public final Context context;
    /**
     * Not final, so it can be replaced after construction.
     */
    public CameraViewHost viewHost;
    /** Null until set up and again after the fragment closes it on pause. */
    public HandLandmarker handLandmarker;

    public OverlayController(RunningMode runningMode, Context context, CameraViewHost viewHost) {
        this.runningMode = runningMode;
        this.context = context;
        this.viewHost = viewHost;
        // Setup runs inside the constructor, so runningMode and context must be assigned before
        // it, as they are above.
        setupHandLandmarker();
    }

    /**
     * In LIVE_STREAM mode results and errors go to the listeners. A failure to create the
     * landmarker goes to the error listener and leaves handLandmarker null.
     */
    public void setupHandLandmarker() {
        // Created before the try, so that the catch can report a creation failure through the same
        // listener that live-stream errors use.
        CameraErrorListener errorListener = new CameraErrorListener(this);
        try {
            HandLandmarker.HandLandmarkerOptions.Builder builder = HandLandmarker.HandLandmarkerOptions.builder()
                    .setBaseOptions(BaseOptions.builder().setModelAssetPath("hand_landmarker.task").build())
                    .setRunningMode(runningMode);
            // The switch map yields 1 for LIVE_STREAM. MediaPipe requires a result listener in
            // that mode and rejects one in image and video modes, so listeners are attached only
            // here.
            if (LiveStreamSwitchMap.$SwitchMap$com$google$mediapipe$tasks$vision$core$RunningMode[runningMode.ordinal()] == 1) {
                builder.setResultListener(new HandLandmarkerListener(this)).setErrorListener(errorListener);
            }
            // Assigned only if building succeeds.
            handLandmarker = HandLandmarker.createFromOptions(context, builder.build());
        } catch (RuntimeException e) {
            errorListener.onError(e);
        }
    }

    /**
     * The frame's bitmap is turned upright by its rotation degrees and mirrored for the front
     * lens, then detected with the frame's time. The frame is closed in any case; without a
     * landmarker (closed on pause) it is dropped.
     */
    public void detectLiveStream(CameraFrame frame, boolean isFrontCamera) {
        Bitmap bitmap = frame.getBitmap();
        long frameTime = frame.getTimestamp();
        Matrix matrix = new Matrix();
        // Rotates about the origin by the frame's degrees, for example 90. createBitmap then
        // shifts the transformed bounds back to start at zero, so no translate is needed.
        matrix.postRotate(frame.getRotationDegrees());
        if (isFrontCamera) {
            // Flips horizontally; as createBitmap recomputes the bounds, the pivot changes only
            // the position, which gets normalised, and not the flip.
            matrix.postScale(-1f, 1f, frame.getWidth(), frame.getHeight());
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Closed once the upright copy exists, so that detection works only on the copy and the
        // frame is released even when there is no landmarker.
        frame.close();
        MPImage mpImage = new BitmapImageBuilder(upright).build();
        // Read once into a local, so that clearing the field between the null check and the call
        // cannot cause a NullPointerException.
        HandLandmarker landmarker = handLandmarker;
        if (landmarker != null) {
            // In live-stream mode MediaPipe needs the timestamps to increase from call to call;
            // the result arrives later through the result listener, not as a return value.
            landmarker.detectAsync(mpImage, frameTime);
        }
    }
}
