/*
 * Reads package facts from the package manager: the first install time, and the screen orientation
 * that the manifest gives the game engine's activity. Each lookup has a fallback value for when
 * the package or activity is not found.
 */
package com.gallavik.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.gallavik.Xlab;

public class AppUtils {
    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getFirstInstallTime error,e=" + e);
            // Zero is returned when the package lookup fails.
            return 0;
        }
    }

    /**
     * The game engine's activity, the one that banners show in.
     */
    public static String getUnityActivityName() {
        return "com.unity3d.player.UnityPlayerActivity";
    }

    /**
     * The screenOrientation that the game's manifest gives its activity.
     */
    public static int getUnityActivityScreenOrientation() {
        // Takes its context from Xlab.getContext rather than from a parameter.
        Context context = Xlab.getContext();
        try {
            return context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, getUnityActivityName()), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getUnityActivityScreenOrientation error,e=" + e);
            // An activity missing from the manifest yields SCREEN_ORIENTATION_UNSPECIFIED, which
            // lets the system choose.
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }
}
