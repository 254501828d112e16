package com.gallavik;

/**
 * Per-game build settings: each game that embeds the SDK sets its own values here.
 */
public class Config {
    /**
     * The game's name and its store, joined by "_" (XlabMean reads the store from the second part).
     */
    public static String CHANNEL = "xlab_official";
    /**
     * "1" when the game runs in portrait; Xlab.init sets it from the screen.
     */
    public static String ORIENTATION = "0";
    /**
     * Read by the Umeng setup that loads the online parameters AdConstants uses.
     */
    public static String UMENG_APP_KEY = "xlab_umeng_app_key";
    /**
     * AdSDK.init reads this once, so the game must set it before init.
     */
    public static String AD_APP_ID = "xlab_ad_app_id";
    /**
     * Each AD_ID_ value is read through a supplier at every load, so a value set later still takes
     * effect.
     */
    public static String AD_ID_BANNER = "xlab_banner";
    public static String AD_ID_BANNER2 = "xlab_banner2";
    /**
     * The slot id of BannerAdHelper3's top banner.
     */
    public static String AD_ID_BANNER3 = "xlab_banner3";
    public static String AD_ID_NATIVE = "xlab_native";
    public static String AD_ID_NATIVE_DIALOG = "xlab_native_dialog";
    public static String AD_ID_FEED = "xlab_feed";
    public static String AD_ID_FEED2 = "xlab_feed2";
    public static String AD_ID_FEED_DIALOG = "xlab_feed_dialog";
    public static String AD_ID_FEED_INTERSTITIAL = "xlab_feed_interstitial";
    public static String AD_ID_INTERSTITIAL = "xlab_interstitial";
    public static String AD_ID_HALF_INTERSTITIAL = "xlab_half_interstitial";
    /**
     * "0" when the game has no reward video: the reward is then granted at once.
     */
    public static String AD_ID_REWARD_VIDEO = "xlab_reward_video";
    /**
     * Games whose store does not let them ask for the location leave it out of the permissions.
     */
    public static boolean DO_NOT_REQUEST_LOCATION_PERMISSION = false;
}
