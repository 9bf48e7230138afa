package com.zennetra.jiangaihunlian.utils;

import android.util.Log;

/**
 * App-wide debug log. Everything goes to logcat at info level under one tag.
 */
public class LogUtil {
    private static final String TAG = "jiangai";

    public static void i(String msg) {
        // Log.i refuses a null message, so it is logged as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }
}
