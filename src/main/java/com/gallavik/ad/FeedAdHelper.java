package com.gallavik.ad;

import com.gallavik.Config;

/**
 * The feed ad of the xiaomi plan, shown in the current activity.
 */
public class FeedAdHelper {
    /**
     * NativeAd puts the feed into a container, not into a full-screen dialog.
     */
    private static final AdSlot mSlot = new AdSlot("Feed", () -> Config.AD_ID_FEED, NativeAd::new);

    public static void loadAd() {
        mSlot.loadAd();
    }

    /**
     * @param gravity XlabHelper.GRAVITY_SPECIAL puts it across the full width at the bottom
     */
    public static void showAd(int gravity, int horizontalMargin, int verticalMargin) {
        mSlot.showInActivity(gravity, horizontalMargin, verticalMargin, null);
    }

    public static void hideAd() {
        // Also starts loading the next feed ad.
        mSlot.hideAd();
    }
}
