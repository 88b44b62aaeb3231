package app.landmarks;

import android.content.DialogInterface;

import com.mc.arnotify.MainActivity;

import helpers.Helpers;

public final class ActivityClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final MainActivity activity;

    public ActivityClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity = this.activity;
        // Type 0 opens the app named by the activity's notifyPackage. Any other type opens the fixed
        // package below.
        switch (type) {
            case 0:
                Helpers.openApp(activity, activity.notifyPackage);
                return;
            default:
                Helpers.openApp(activity, "com.mc.xiaomi1");
                return;
        }
    }
}
