package com.gallavik.ad;

import com.gallavik.Config;

/**
 * The feed ad of the xiaomi plan in a dialog over the current activity.
 */
public class FeedDialogAdHelper {
    /**
     * Uses NativeAd, so the ad fills the dialog's container.
     */
    private static final AdSlot mSlot = new AdSlot("FeedDialog", () -> Config.AD_ID_FEED_DIALOG, NativeAd::new);

    public static void loadAd() {
        mSlot.loadAd();
    }

    /**
     * @param gravity XlabHelper.GRAVITY_SPECIAL puts it across the full width at the bottom
     */
    public static void showAd(int gravity, int horizontalMargin, int verticalMargin) {
        // No listener is passed; closing the ad dismisses the dialog.
        mSlot.showInDialog(gravity, horizontalMargin, verticalMargin);
    }
}
