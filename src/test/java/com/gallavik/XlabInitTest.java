/*
 * Starts the game through Game.start, then checks the traces init leaves: an oaid, Umeng success
 * and a launch time in SPUtils, orientation "1" in Config, PermanentService as a started service,
 * an interstitial that loads, and a logged purchase event.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.service.PermanentService;
import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game starts the SDK with the permissions granted, on a normal channel, in portrait.
 */
@RunWith(RobolectricTestRunner.class)
public class XlabInitTest {
    @Test
    public void initStartsEverythingWithPermissions() {
        Game.start();

        assertFalse(SPUtils.getString("oaid").isEmpty());
        assertTrue(SPUtils.getBoolean("isGetUmengSuccess"));
        // A launch time that was never stored reads as the default 0, so any stored one counts as
        // positive.
        assertTrue(SPUtils.getLong("app_launch", 0) > 0);
        assertEquals("1", Config.ORIENTATION);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric's getNextStartedService hands back the oldest service start not yet taken,
        // so PermanentService is expected to be the first service started.
        assertEquals(PermanentService.class.getName(), service.getComponent().getClassName());

        InterstitialAdHelper.loadAd();
        Game.idle();
        assertTrue(InterstitialAdHelper.isAdLoaded());

        XlabHelper.onEventPurchase();
        assertEquals(1, Game.count("StatisticSDK", "event purchase channel=" + Config.CHANNEL));
    }
}
