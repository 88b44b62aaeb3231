package work;

import android.util.Log;

/**
 * The work manager's logger: writes debug lines to the Android log.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /** Logs the message under tag, with the first throwable if there is one. */
    public void log(String tag, String message, Throwable[] throwables) {
        Log.d(tag, message, throwables.length > 0 ? throwables[0] : null);
    }
}
