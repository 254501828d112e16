/*
 * Gives the width in pixels of the display that the context's resources describe.
 */
package com.gallavik.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getAppScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
