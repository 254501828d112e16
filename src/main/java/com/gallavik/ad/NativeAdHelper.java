package com.gallavik.ad;

import com.gallavik.Config;

/**
 * The native ad, shown in the current activity.
 */
public class NativeAdHelper {
    /**
     * Its own slot id and ad, apart from the dialog variant.
     */
    private static final AdSlot mSlot = new AdSlot("Native", () -> Config.AD_ID_NATIVE, NativeAd::new);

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
        // Also starts loading the next native ad.
        mSlot.hideAd();
    }
}
