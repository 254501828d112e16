/*
 * Starts the ad network with the game's app id, passing the application context rather than the
 * given one.
 */
package com.gallavik.ad;

import android.content.Context;

import com.adnetwork.AdNetwork;
import com.gallavik.Config;
import com.gallavik.utils.LogUtils;

public class AdSDK {
    public static void init(Context context) {
        LogUtils.d("AdSDK init." + Config.AD_APP_ID);
        AdNetwork.init(context.getApplicationContext(), Config.AD_APP_ID);
    }
}
