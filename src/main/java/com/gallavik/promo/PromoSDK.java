package com.gallavik.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;

import com.gallavik.Config;
import com.gallavik.utils.LogUtils;
import com.lambda.event.StatisticSDK;

/**
 * The game's promotion events, reported through the event-statistics SDK, and its exit.
 */
public class PromoSDK {

    /**
     * Only reads the build's Config flag; nothing here asks for or checks a permission.
     */
    public static boolean doNotRequestLocationPermission() {
        return Config.DO_NOT_REQUEST_LOCATION_PERMISSION;
    }

    public static void onEventRegister() {
        StatisticSDK.onEvent("register");
    }

    public static void onNextDayStay() {
        StatisticSDK.onEvent("next_day_stay");
    }

    public static void onEventPurchase() {
        StatisticSDK.onEvent("purchase");
    }

    /**
     * Asks the player; confirming finishes the game's activities and ends the process.
     */
    public static void appExit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    LogUtils.d("appExit confirmed");
                    // The activities are finished before the process is killed; the negative
                    // button only dismisses the dialog.
                    activity.finishAffinity();
                    Process.killProcess(Process.myPid());
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
