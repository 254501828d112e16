/*
 * Stand-in for the event-statistics SDK (com.lambda.event), which can't be had here: its log.
 */
package com.lambda.event.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        Log.d("StatisticSDK", message);
    }
}
