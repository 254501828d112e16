package com.gallavik.ad;

import com.gallavik.Config;

/**
 * The full-screen interstitial.
 */
public class InterstitialAdHelper {
    /**
     * Not rewarded, and it covers the full width and height.
     */
    private static final AdSlot mSlot = new AdSlot("Interstitial", () -> Config.AD_ID_INTERSTITIAL, () -> new FullScreenAd(false, 1f));

    public static void loadAd() {
        mSlot.loadAd();
    }

    /**
     * True only while an ad waits. After a show it stays false until the next load finishes.
     */
    public static boolean isAdLoaded() {
        return mSlot.isAdLoaded();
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
