package compat;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler helpers for API 28 and up.
 */
public final class HandlerCompat {

    /** Returns a Handler on looper whose messages are asynchronous. */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
