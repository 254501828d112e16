/*
 * Sets up Umeng and copies its online parameters into the SDK's preferences. preInit hands over
 * the app key and channel; init starts the SDK and fetches the remote config. The callback given
 * to fetch stores each listed key with the type its array gives, then raises the isGetUmengSuccess
 * flag that other code can check.
 */
package com.gallavik.internal;

import android.content.Context;

import com.gallavik.Config;
import com.gallavik.ad.AdConstants;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;

public class Umeng {
    /**
     * Online parameters read as strings: AdControl and shielded_area are JSON.
     */
    private static final String[] STRING_PARAMETERS = {
            "AdControl", "shielded_area", "native_use_dialog", "AUTH_CITY", "entice_click_time"};
    /**
     * These are stored as ints, so they must be read back with getInt; reading one as a string
     * would throw.
     */
    private static final String[] INT_PARAMETERS = {
            "banner_interval",
            AdConstants.BANNER_SHOW_AFTER_LAUNCH_INTERVAL,
            AdConstants.BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT,
            AdConstants.BANNER_SHOW_AFTER_CLOSE_INTERVAL,
            AdConstants.INTERSTITIAL_SHOW_INTERVAL};
    private static final String[] BOOLEAN_PARAMETERS = {"SHOW_ANTI_ADDICTION_TIPS"};

    public static void preInit(Context context) {
        UMConfigure.preInit(context, Config.UMENG_APP_KEY, Config.CHANNEL);
    }

    /**
     * Starts Umeng and fetches the online parameters; each one is saved under its own name, then
     * isGetUmengSuccess is set.
     */
    public static void init(Context context) {
        UMConfigure.init(context, Config.UMENG_APP_KEY, Config.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMRemoteConfig remoteConfig = UMRemoteConfig.getInstance();
        remoteConfig.fetch(() -> {
            try {
                for (String key : STRING_PARAMETERS) {
                    String value = remoteConfig.getConfigValue(key);
                    if (value != null) {
                        SPUtils.put(key, value);
                    }
                }
                for (String key : INT_PARAMETERS) {
                    String value = remoteConfig.getConfigValue(key);
                    if (value != null) {
                        // Trimmed first, so " 30 " saves 30; a non-number such as "abc" throws and
                        // skips every later int and boolean key of this fetch.
                        SPUtils.put(key, Integer.parseInt(value.trim()));
                    }
                }
                for (String key : BOOLEAN_PARAMETERS) {
                    String value = remoteConfig.getConfigValue(key);
                    if (value != null) {
                        // parseBoolean never throws: "TRUE" saves true, and anything other than
                        // true, ignoring case, saves false.
                        SPUtils.put(key, Boolean.parseBoolean(value.trim()));
                    }
                }
            } catch (NumberFormatException e) {
                LogUtils.e(true, "Umeng online parameter error,e=" + e);
            }
            LogUtils.d("Umeng online parameters fetched");
            // Set even after a parse error, so it marks that the fetch answered, not that every
            // value was saved.
            SPUtils.put("isGetUmengSuccess", true);
        });
    }
}
