/*
 * Abstract tap state: subclasses define onTap, and the caller updates lastTapTime and doubleTap
 * around each call.
 */
package gestures;

/**
 * Tap detector fed by GestureTouchListener (its second kind) on each finger lift: lastTapTime is the
 * time of the previous lift, doubleTap is true while onTap() runs when this lift came within 300 ms
 * of it. onTap() is the subclass's reaction to the lift.
 */
public abstract class TapDetector {
    public long lastTapTime;
    public boolean doubleTap;

    public abstract void onTap();
}
