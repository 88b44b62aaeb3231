/*
 * Static UI helpers: finding the NavController of the activity's fragment container, and
 * converting Surface rotation constants to degrees.
 */
package helpers;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.mc.arnotify.R;

/**
 * Small UI helpers: the navigator of the main screen's fragment container, and surface rotations
 * in degrees.
 */
public final class UiHelpers {
    private UiHelpers() {
    }

    /** The NavController of the activity's fragment container. */
    public static NavController findNavigator(Activity activity) {
        // Throws when the container view or its NavController cannot be found, for example before
        // the layout is set.
        return Navigation.findNavController(activity, R.id.fragment_container);
    }

    /** Surface.ROTATION_0/90/180/270 (0, 1, 2, 3) in degrees. */
    public static int rotationToDegrees(int surfaceRotation) {
        // Each step adds 90 degrees; for example, ROTATION_270 (3) gives 270.
        switch (surfaceRotation) {
            case 0:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                // Any other value is rejected instead of mapped, so bad input shows up at once.
                throw new IllegalArgumentException("Unsupported surface rotation: " + surfaceRotation);
        }
    }
}
