/*
 * Abstract base whose static helpers wrap platform calls: a permission check for the current
 * process, receiver registration that picks the right overload for the API level, trimming of
 * trace names, and an assertion that code runs on the main thread.
 */
package executors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

/**
 * Base of the app's task executors; also holds the static helpers the app calls for permissions,
 * receivers, trace names and thread checks.
 */
public abstract class AbstractTaskExecutor {

    /**
     * Returns 0 (granted) or -1 (denied) for the permission in this process.
     */
    public static int checkPermission(Context context, String permission) {
        // A null permission fails here with a clear message, before the platform call is made.
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Passes this process's own pid and uid, so the answer concerns the app itself.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * The replies come from another app, so from API 33 the receiver is registered as exported.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The flag argument exists only from API 33, so older versions fall back to the
            // two-argument overload.
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }

    /**
     * Trace section names are limited to 127 characters.
     */
    public static String traceName(String name) {
        // For example, a 200-character name is cut to its first 127 characters; names of up to 127
        // are returned unchanged.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    public static void checkMainThread() {
        // Compares threads, not loopers, so a call from any other thread throws, even one that has
        // its own looper.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
