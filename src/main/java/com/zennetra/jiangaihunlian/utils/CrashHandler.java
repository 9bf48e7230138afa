package com.zennetra.jiangaihunlian.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Logs every uncaught exception, then passes it on to the handler that was installed before, so
 * the crash still ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // A second init must not chain this handler to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName()
                + (mContext != null ? " (" + mContext.getPackageName() + ")" : ""), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteDir(File dir) {
        return ImageUtils.deleteDir(dir);
    }
}
