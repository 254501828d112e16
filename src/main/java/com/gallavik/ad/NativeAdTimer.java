package com.gallavik.ad;

import com.gallavik.XlabHelper;
import com.gallavik.utils.LogUtils;

/**
 * Shows the native ad every interval; while the game is in a game scene and doNotShowInGameScene is set,
 * hides it instead.
 */
public class NativeAdTimer {
    private static final AdTimer mTimer = new AdTimer();

    public static void start(int intervalSecond, int gravity, boolean doNotShowInGameScene, int horizontalMargin, int verticalMargin) {
        LogUtils.d("NativeAdTimer start.interval=" + intervalSecond);
        mTimer.start(intervalSecond, () -> {
            // Hides instead of skipping, so a native ad already up leaves the screen in a game
            // scene. hideAd also loads the next ad.
            if (doNotShowInGameScene && XlabHelper.inGameScene.get()) {
                LogUtils.d("NativeAdTimer.in game scene,hide");
                NativeAdHelper.hideAd();
            } else {
                // Each tick replaces the ad on screen with a newly loaded one.
                NativeAdHelper.showAd(gravity, horizontalMargin, verticalMargin);
            }
        });
    }
}
