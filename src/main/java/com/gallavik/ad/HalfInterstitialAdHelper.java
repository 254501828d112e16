package com.gallavik.ad;

import com.gallavik.Config;

/**
 * The half-screen insert: an interstitial in a window half the screen's size.
 */
public class HalfInterstitialAdHelper {
    /**
     * 0.5 of the width and of the height, so a quarter of the screen's area.
     */
    private static final AdSlot mSlot = new AdSlot("HalfInterstitial", () -> Config.AD_ID_HALF_INTERSTITIAL, () -> new FullScreenAd(false, 0.5f));

    public static void loadAd() {
        mSlot.loadAd();
    }

    /**
     * Shows a loaded ad and loads the next after it closes; not loaded: starts a load.
     *
     * @param useInterval skip a show that comes sooner than the online interval after the last one
     */
    public static void showAd(boolean useInterval) {
        mSlot.showFullScreen(useInterval);
    }
}
