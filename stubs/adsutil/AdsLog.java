// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package adsutil;

import android.util.Log;

/** Log lines of the ads library. */
public final class AdsLog {

    private static final String TAG = "Ads";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
