/*
 * Shows the third banner slot in the current activity only after four gates pass in order: time
 * since launch, how often the player has closed it, time since the last close, and whether the
 * current activity is the game's. AdSlot does the loading, placement and hiding. The close
 * callback records the close time and raises the close count in SPUtils, and the next showAd reads
 * both back.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.Config;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

/**
 * The top banner of the xiaomi plan, under its own slot id, with BannerAdHelper's launch and close
 * limits and its own close count and close time.
 */
public class BannerAdHelper3 {
    private static final AdSlot mSlot = new AdSlot("Banner3", () -> Config.AD_ID_BANNER3, BannerAd::new);

    public static void showAd(int gravity) {
        long currentTime = System.currentTimeMillis();
        long showAfterLaunchInterval = AdConstants.getBannerShowAfterLaunchInterval() * 1000L;
        // app_launch holds a launch time in milliseconds; for example, with an interval of 10 s
        // and a launch 4 s ago, 4000 < 10000 and nothing shows.
        if (currentTime - SPUtils.getLong("app_launch", 0) < showAfterLaunchInterval) {
            LogUtils.d("Banner3 show.After launch app " + showAfterLaunchInterval + "s can show banner ad.");
            return;
        }
        if (SPUtils.getInt("banner3_close_count", 0) >= AdConstants.getBannerDoNotShowAfterCloseCount()) {
            LogUtils.d("Banner3 show.close over close count.");
            return;
        }
        long showAfterCloseInterval = AdConstants.getBannerShowAfterCloseInterval() * 1000L;
        // BANNER3_SHOW_TIME is written only on close, so this spaces a show after a close; with
        // the default 30 s and a close 12 s ago, 12000 < 30000 skips.
        if (currentTime - SPUtils.getLong("BANNER3_SHOW_TIME", 0L) < showAfterCloseInterval) {
            LogUtils.d("Banner3 show.close Interval to short.Interval = " + showAfterCloseInterval);
            return;
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        String noActivityCheckAppIds = "AD_APP_ID_3,AD_APP_ID_1";
        // The game-activity check is skipped when Config.AD_APP_ID occurs anywhere inside the
        // listed string, a substring match; a null activity passes here and is left to AdSlot.
        if (currentActivity != null && !noActivityCheckAppIds.contains(Config.AD_APP_ID)
                && !currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            LogUtils.d("Banner3 show.currentActivity is not game activity.");
            return;
        }
        mSlot.showInActivity(gravity, 0, 0, new AdShowListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onClose() {
                SPUtils.put("BANNER3_SHOW_TIME", System.currentTimeMillis());
                // The count is stored, so it carries across launches; once it reaches the online
                // limit (default 5), the check above blocks every later show.
                SPUtils.put("banner3_close_count", SPUtils.getInt("banner3_close_count", 0) + 1);
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    public static void moveBanner(int gravity, int offset) {
        mSlot.moveAd(gravity, offset);
    }

    public static void hideAd() {
        mSlot.hideAd();
    }
}
