/*
 * Logs uncaught exceptions to a file and then passes them on. init() installs the single instance
 * as the process-wide default handler and remembers the handler it replaces. When a thread dies,
 * uncaughtException() writes the app version, the thread name and the stack trace first. Whatever
 * happens while writing, the exception then goes on to that earlier handler.
 */
package com.belrelix.fivestarcoin;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception with its stack trace to crash/crash-<time>.txt under the app's
 * files folder, then hands the exception on to the handler that was there before.
 */
public class CrashCollectHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashCollectHandler";
    private static final CrashCollectHandler INSTANCE = new CrashCollectHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashCollectHandler() {
    }

    public static CrashCollectHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Holding the application context, not the caller's, keeps the long-lived singleton from
     * holding on to a screen.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Without this check a second init() would record this handler as its own predecessor, and
        // every crash would call itself again.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // If init() was never called, context is null and the NullPointerException lands in the
        // catch below, so the crash is still passed on.
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date());
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
                writer.println(BuildConfig.VERSION_NAME + " on " + thread.getName());
                throwable.printStackTrace(writer);
            }
        } catch (Exception e) {
            Log.e(TAG, "could not write the crash", e);
        }
        // Crashes are passed on only when there was a handler before; with none, the exception
        // stops here after it is logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
