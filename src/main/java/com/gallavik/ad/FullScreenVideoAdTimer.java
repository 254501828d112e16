package com.gallavik.ad;

import com.gallavik.XlabHelper;
import com.gallavik.utils.LogUtils;

/**
 * Shows the interstitial every interval, but not in a game scene when doNotShowInGameScene is set.
 */
public class FullScreenVideoAdTimer {
    private static final AdTimer mTimer = new AdTimer();

    public static void start(int intervalSecond, boolean doNotShowInGameScene) {
        LogUtils.d("FullScreenVideoAdTimer start.interval=" + intervalSecond);
        mTimer.start(intervalSecond, () -> {
            // Checked at every tick, so a game scene skips only the ticks that fall inside it.
            if (doNotShowInGameScene && XlabHelper.inGameScene.get()) {
                LogUtils.d("FullScreenVideoAdTimer.in game scene,not show");
            } else {
                // false: this timer's interval sets the pace, not the online interval.
                InterstitialAdHelper.showAd(false);
            }
        });
    }
}
