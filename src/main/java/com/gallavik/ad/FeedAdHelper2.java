package com.gallavik.ad;

import com.gallavik.Config;

/**
 * The second feed slot, which cacheAd preloads.
 */
public class FeedAdHelper2 {
    private static final AdSlot mSlot = new AdSlot("Feed2", () -> Config.AD_ID_FEED2, NativeAd::new);

    /**
     * Only preloads; this class never shows the ad.
     */
    public static void loadAd() {
        mSlot.loadAd();
    }
}
