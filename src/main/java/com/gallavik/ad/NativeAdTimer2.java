package com.gallavik.ad;

import com.gallavik.XlabHelper;
import com.gallavik.utils.LogUtils;

/**
 * Shows the feed ad of the xiaomi plan every interval; while the game is in a game scene and doNotShowInGameScene is set,
 * hides it instead.
 */
public class NativeAdTimer2 {
    private static final AdTimer mTimer = new AdTimer();

    public static void start(int intervalSecond, int gravity, boolean doNotShowInGameScene, int horizontalMargin, int verticalMargin) {
        LogUtils.d("NativeAdTimer2 start.interval=" + intervalSecond);
        mTimer.start(intervalSecond, () -> {
            // Hides instead of skipping, so a feed ad already up leaves the screen in a game
            // scene. hideAd also loads the next ad.
            if (doNotShowInGameScene && XlabHelper.inGameScene.get()) {
                LogUtils.d("NativeAdTimer2.in game scene,hide");
                FeedAdHelper.hideAd();
            } else {
                // Each tick replaces the feed ad on screen with a newly loaded one.
                FeedAdHelper.showAd(gravity, horizontalMargin, verticalMargin);
            }
        });
    }
}
