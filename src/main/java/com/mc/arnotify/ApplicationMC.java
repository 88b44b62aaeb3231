/*
 * Installs a CrashLogger as the default handler for uncaught exceptions on every thread when the
 * app starts.
 */
package com.mc.arnotify;

import android.app.Application;

import app.landmarks.CrashLogger;

public final class ApplicationMC extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(this));
    }
}
