/*
 * Walks the interstitial through load, show, close and its show interval. It also checks that
 * cacheAd loads every ad helper and that the half-size insert window takes half the screen's
 * width.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallavik.ad.AdConstants;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * cacheAd loads every slot; the interstitial shows when loaded and keeps its
 * interval; the half insert shows in a window half the screen's size.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Test
    public void interstitialsShowAndKeepTheirInterval() {
        UnityPlayerActivity game = Game.start();
        String insert = Config.AD_ID_INTERSTITIAL;

        // The ad is still unloaded after start's own idle; one more idle of the main looper
        // finishes the load.
        assertFalse(XlabHelper.isInterstitialAdLoaded());
        Game.idle();
        assertTrue(XlabHelper.isInterstitialAdLoaded());

        Xlab.cacheAd();
        Game.idle();
        assertTrue(BannerAdHelper.isAdLoaded());
        assertTrue(BannerAdHelper2.isAdLoaded());
        assertTrue(InterstitialAdHelper.isAdLoaded());
        assertTrue(RewardVideoAdHelper.isAdLoaded());

        XlabHelper.showInterstitialAd();
        Game.closeAd(Game.findAdInDialog(insert));
        XlabHelper.showInterstitialAd(true);
        Game.idle();
        // The ad was shown and closed just before, so this second request still falls inside the
        // interval and shows nothing.
        assertNull(Game.findAdInDialog(insert));
        // A zero interval lets the next request show at once.
        SPUtils.put(AdConstants.INTERSTITIAL_SHOW_INTERVAL, 0);
        XlabHelper.showInterstitialAd(true);
        Game.closeAd(Game.findAdInDialog(insert));

        XlabHelper.showXlabAd(XlabHelper.TYPE_INSERT_SCREEN);
        Game.idle();
        Game.closeAd(Game.findAdInDialog(insert));
        // The type constant is accepted by showXlabAd, and no type error is logged.
        assertEquals(0, Game.count("Xlab", "adtype error"));

        XlabHelper.showHalfInsertScreen();
        Game.idle();
        assertEquals(game.getResources().getDisplayMetrics().widthPixels / 2,
                ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        Game.closeAd(Game.findAdInDialog(Config.AD_ID_HALF_INTERSTITIAL));
        XlabHelper.showXlabAd(XlabHelper.TYPE_HALF_INSERT_SCREEN);
        // Shown through the generic entry, it appears within one second of looper time.
        Game.wait(Duration.ofSeconds(1));
        assertNotNull(Game.findAdInDialog(Config.AD_ID_HALF_INTERSTITIAL));
    }
}
