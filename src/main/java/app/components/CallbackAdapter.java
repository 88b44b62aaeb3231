/*
 * Routes each camera frame to one of two consumers, chosen by a kind code fixed at construction:
 * the camera fragment's hand-landmark detection, or another frame analyzer.
 */
package app.components;

import app.camera.core.CameraFrame;
import app.camera.core.FrameAnalyzer;

import com.mc.arnotify.fragment.CameraFragment;

/**
 * Frame analyzer of the camera screen. Kind 20: target is the CameraFragment, whose hand
 * landmarker gets each frame (mirrored when the fragment's lens facing is 0, front). Kind 28:
 * target is another FrameAnalyzer, which gets each frame unchanged.
 */
public final class CallbackAdapter implements FrameAnalyzer {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void analyze(CameraFrame frame) {
        // Any kind other than 20 takes the default branch, so target must then be a FrameAnalyzer
        // or the cast throws ClassCastException.
        switch (kind) {
            case 20: {
                CameraFragment fragment = (CameraFragment) target;
                // detectLiveStream closes the frame itself, so this branch hands the frame on and
                // does not close it.
                fragment.handLandmarkerHelper.detectLiveStream(frame, fragment.lensFacing == 0);
                return;
            }
            default:
                ((FrameAnalyzer) target).analyze(frame);
                return;
        }
    }
}
