/*
 * Writes debug and error lines to Logcat under one tag, with overloads whose boolean can silence a
 * line at the call site.
 */
package com.gallavik.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Xlab";

    public static void d(String message) {
        d(true, message);
    }

    /**
     * Writes the message only when show is true.
     */
    public static void d(boolean show, String message) {
        if (show) {
            Log.d(TAG, message);
        }
    }

    /**
     * Same as e(true, message), so the line is always written.
     */
    public static void e(String message) {
        e(true, message);
    }

    public static void e(boolean show, String message) {
        if (show) {
            Log.e(TAG, message);
        }
    }
}
