package com.gallavik.ad;

import com.gallavik.Config;

/**
 * The native ad in a dialog over the current activity.
 */
public class NativeDialogAdHelper {
    /**
     * Its own slot id, apart from NativeAdHelper's slot.
     */
    private static final AdSlot mSlot = new AdSlot("NativeDialog", () -> Config.AD_ID_NATIVE_DIALOG, NativeAd::new);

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
