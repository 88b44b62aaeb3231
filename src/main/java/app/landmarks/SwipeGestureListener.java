/*
 * Turns vertical flings into actions: a downward fling runs downSwipeAction and an upward one runs
 * upSwipeAction. Flings that are mostly horizontal, shorter than 100 pixels or slower than 100
 * pixels per second are ignored. Both thresholds are fixed in the constructor.
 */
package app.landmarks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import checks.Checks;
import app.camera.CameraToggleLambda;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final CameraToggleLambda downSwipeAction;
   public final int minDistance;
   public final int minVelocity;
   public final CameraToggleLambda upSwipeAction;

   public SwipeGestureListener(CameraToggleLambda onSwipeUp, CameraToggleLambda onSwipeDown) {
      this.upSwipeAction = onSwipeUp;
      this.downSwipeAction = onSwipeDown;
      this.minDistance = 100;
      this.minVelocity = 100;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      Checks.checkNotNullParameter(e2, "e2");
      // With no starting event there is no distance to measure, so the fling is ignored.
      if (e1 == null) {
         return false;
      } else {
         float diffY = e2.getY() - e1.getY();
         float diffX = e2.getX() - e1.getX();
         // Example: a start y of 500, end y of 350, x change of 40 and velocityY of -800 give
         // diffY -150; 150 is above 40 and 100, and 800 is above 100, so the up action runs and
         // the event is consumed.
         if (Math.abs(diffY) > Math.abs(diffX) && Math.abs(diffY) > (float)this.minDistance && Math.abs(velocityY) > (float)this.minVelocity) {
            if (diffY > 0.0F) {
               this.downSwipeAction.invoke();
            } else {
               this.upSwipeAction.invoke();
            }

            return true;
         } else {
            return false;
         }
      }
   }
}
