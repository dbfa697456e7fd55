/*
 * Installs one shared handler for uncaught exceptions on every thread. init must run with a
 * Context before any crash, because the handler writes into that Context's files folder. init also
 * keeps whichever handler was installed earlier, so crash recording is added to the chain rather
 * than replacing it.
 */
package com.calnevel.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records an uncaught exception in the log and in crash.log in the app's files folder, then hands
 * it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    /**
     * Stays null when no handler was installed before init, and then the crash goes no further
     * than the log and the file.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Context context = null;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context cxt) {
        context = cxt;
        // A second init must not make this handler its own predecessor.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        // Opened in append mode, so each crash adds a dated entry after the earlier ones. A write
        // failure is caught and logged, so the hand-off below still runs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            writer.println(new Date() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "crash.log not written", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
