/*
 * Application-level activity callbacks that ignore every event except destruction. When a
 * MainActivity is destroyed, they remove themselves from the application, so each registration
 * ends with its own activity.
 */
package callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mc.arnotify.MainActivity;

/**
 * Activity lifecycle callbacks MainActivity registers on the application in each onCreate; they
 * react to nothing but a MainActivity's end, where they unregister, so none pile up.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destruction of any other activity leaves the registration in place; only a MainActivity
        // ends it.
        if (activity instanceof MainActivity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
