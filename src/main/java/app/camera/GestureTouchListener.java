package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import gestures.TapDetector;

/**
 * Action 0 wraps a GestureDetector; any other value wraps a TapDetector.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final int action;
    public final Object target;

    public GestureTouchListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0: {
                GestureDetector gestureDetector = (GestureDetector) obj;
                boolean handled = true;
                // Unhandled touches still count as a click when the finger is lifted
                if (!gestureDetector.onTouchEvent(motionEvent)) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.performClick();
                    } else {
                        handled = false;
                    }
                }
                return handled;
            }
            default:
                TapDetector tapDetector = (TapDetector) obj;
                // An up within 0 to 300 ms of the last one keeps doubleTap set when onTap() runs; a longer gap
                // or a clock moved backwards clears it. Example: ups at 1000 and 1250 ms give 250,
                // inside the window.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = System.currentTimeMillis() - tapDetector.lastTapTime;
                    boolean withinWindow = false;
                    if (0 <= elapsed && elapsed <= 300) {
                        withinWindow = true;
                    }
                    if (!withinWindow) {
                        tapDetector.doubleTap = false;
                    }
                    tapDetector.onTap();
                    tapDetector.doubleTap = true;
                    tapDetector.lastTapTime = System.currentTimeMillis();
                }
                // Always false, so the view's other touch handling still receives the event.
                return false;
        }
    }
}
