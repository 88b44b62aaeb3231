package app.landmarks;

/**
 * The screen an OverlayController reports to; its listeners cast it to CameraFragment.
 */
public interface CameraViewHost {
}
