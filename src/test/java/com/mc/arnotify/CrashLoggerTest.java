/*
 * Checks that ApplicationMC.onCreate installs a CrashLogger as the default uncaught-exception
 * handler. That logger writes one crash file under the crash_logs external files directory and
 * then passes the throwable on to the handler it wrapped. The test swaps in a recording handler
 * and restores the original in finally, so no other test sees it.
 */
package com.mc.arnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.landmarks.CrashLogger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {

    @Test
    public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
        // Robolectric has already run onCreate once, so the current default is a CrashLogger; the
        // handler it wraps is what gets restored at the end.
        Thread.UncaughtExceptionHandler jvmDefault =
                ((CrashLogger) Thread.getDefaultUncaughtExceptionHandler()).defaultHandler;
        List<Throwable> handedOn = new ArrayList<>();
        try {
            // The recording handler is installed before onCreate so that the new CrashLogger wraps
            // it, which makes the hand-on observable.
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
            ApplicationMC application = (ApplicationMC) RuntimeEnvironment.getApplication();
            application.onCreate();
            IllegalStateException crash = new IllegalStateException("boom");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // The uncaught handler runs on the dying thread before it terminates, so join returns
            // only after logging and forwarding are done.
            thread.join();

            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            File[] logs = application.getExternalFilesDir("crash_logs").listFiles();
            assertEquals(1, logs.length);
            // The name has the form crash_ followed by a four-digit year, two-digit date and time
            // fields, and .txt.
            assertTrue(logs[0].getName().matches("crash_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.txt"));
            String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
            assertTrue(log, log.startsWith("Crash occurred on: "));
            assertTrue(log, log.contains("java.lang.IllegalStateException: boom\n\tat "));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(jvmDefault);
        }
    }
}
