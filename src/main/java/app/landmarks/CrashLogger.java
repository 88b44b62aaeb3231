/*
 * Handles uncaught exceptions by appending the current time and the stack trace to a text file
 * named after the crash second, inside the application's external "crash_logs" directory. It then
 * passes the same exception to whichever default handler existed when this logger was constructed,
 * so earlier crash handling still runs.
 */
package app.landmarks;

import com.mc.arnotify.ApplicationMC;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {

    public final ApplicationMC application;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashLogger(ApplicationMC application) {
        this.application = application;
        // Read at construction, so the logger must be created before it replaces the default
        // handler, or it would capture itself; may be null.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File logFile = new File(
                application.getExternalFilesDir("crash_logs"),
                "crash_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date()) + ".txt"
            );

            if (!logFile.getParentFile().exists()) {
                // Creates the directory on first use; the mkdirs result is not checked, so a
                // failure surfaces when the writer opens.
                logFile.getParentFile().mkdirs();
            }
            // Opened in append mode, so two crashes within the same second write into one file
            // instead of replacing it.
            try (FileWriter fileWriter = new FileWriter(logFile, true)) {
                // Log timestamp
                String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date());
                fileWriter.write("Crash occurred on: " + timestamp + "\n");

                // Log stack trace
                PrintWriter printWriter = new PrintWriter(fileWriter);
                throwable.printStackTrace(printWriter);
                printWriter.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
