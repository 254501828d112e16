/*
 * Runs Xlab.init on the Application with no permissions granted, in landscape set by the
 * Robolectric Config annotation. It checks that an oaid is stored while Umeng is not marked
 * successful, no service starts, no interstitial loads and events are dropped. It then grants
 * Game.PERMISSIONS, calls the three later init methods, and expects Umeng success, a loaded
 * interstitial and a logged event. The project's own Config is written with its full name because
 * the annotation's import takes the short name.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Without the permissions, on a xiaomi channel, in landscape, init leaves Umeng, ads
 * and events to initUmeng, initAdSDK and initEvent, which the game calls once they are granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class XlabInitLaterTest {
    @Test
    public void initWithoutPermissionsWaitsForTheLaterCalls() {
        com.gallavik.Config.CHANNEL = "game_xiaomi";
        Application application = RuntimeEnvironment.getApplication();
        Xlab.init(application);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Game.idle();

        assertFalse(SPUtils.getString("oaid").isEmpty());
        assertFalse(SPUtils.getBoolean("isGetUmengSuccess"));
        assertNull(shadowOf(application).getNextStartedService());
        // Landscape is expected to be stored as "0", against "1" in the portrait XlabInitTest.
        assertEquals("0", com.gallavik.Config.ORIENTATION);
        InterstitialAdHelper.loadAd();
        Game.idle();
        assertFalse(InterstitialAdHelper.isAdLoaded());
        XlabHelper.onEventPurchase();
        // Exactly one such log line shows the purchase event reached a StatisticSDK that had no
        // Param yet.
        assertEquals(1, Game.count("StatisticSDK", "not initialised, event dropped: purchase"));

        shadowOf(application).grantPermissions(Game.PERMISSIONS);
        Xlab.initUmeng(application);
        Xlab.initAdSDK(application);
        Xlab.initEvent(application);
        Game.idle();

        assertTrue(SPUtils.getBoolean("isGetUmengSuccess"));
        InterstitialAdHelper.loadAd();
        Game.idle();
        assertTrue(InterstitialAdHelper.isAdLoaded());
        XlabHelper.onEventPurchase();
        assertEquals(1, Game.count("StatisticSDK", "event purchase channel=game_xiaomi"));
    }
}
