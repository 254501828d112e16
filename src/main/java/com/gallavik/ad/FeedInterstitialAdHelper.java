package com.gallavik.ad;

import android.view.Gravity;

import com.gallavik.Config;

/**
 * A feed ad in a dialog at the centre of the current activity.
 */
public class FeedInterstitialAdHelper {
    private static final AdSlot mSlot = new AdSlot("FeedInterstitial", () -> Config.AD_ID_FEED_INTERSTITIAL, NativeAd::new);

    public static void loadAd() {
        mSlot.loadAd();
    }

    public static void showAd() {
        // Centred with no offset, in a dialog sized by the ad.
        mSlot.showInDialog(Gravity.CENTER, 0, 0);
    }
}
