package com.gallavik.ad;

import com.gallavik.utils.SPUtils;

/**
 * Ad limits from the online parameters that Umeng saves; the defaults let a banner show on a fresh
 * install.
 */
public class AdConstants {
    /**
     * SPUtils keys of the online parameters; each getter's default applies while its key is
     * missing.
     */
    public static final String BANNER_SHOW_AFTER_LAUNCH_INTERVAL = "banner_show_after_launch_interval";
    public static final String BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT = "banner_do_not_show_after_close_count";
    public static final String BANNER_SHOW_AFTER_CLOSE_INTERVAL = "banner_show_after_close_interval";
    public static final String INTERSTITIAL_SHOW_INTERVAL = "interstitial_show_interval";

    /**
     * Seconds after launch before banners show.
     */
    public static int getBannerShowAfterLaunchInterval() {
        // 0 by default, so banners may show right after launch.
        return SPUtils.getInt(BANNER_SHOW_AFTER_LAUNCH_INTERVAL, 0);
    }

    /**
     * After the player has closed a banner this many times it stays hidden.
     */
    public static int getBannerDoNotShowAfterCloseCount() {
        // BannerAdHelper3 compares with >=, so with 5 the fifth close hides the banner.
        return SPUtils.getInt(BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT, 5);
    }

    /**
     * Seconds after a close before the banner shows again.
     */
    public static int getBannerShowAfterCloseInterval() {
        return SPUtils.getInt(BANNER_SHOW_AFTER_CLOSE_INTERVAL, 30);
    }

    /**
     * Seconds between two interstitials that the game shows with useInterval.
     */
    public static int getInterstitialShowInterval() {
        // AdSlot.showFullScreen multiplies this by 1000, so 30 gives 30000 ms.
        return SPUtils.getInt(INTERSTITIAL_SHOW_INTERVAL, 30);
    }
}
