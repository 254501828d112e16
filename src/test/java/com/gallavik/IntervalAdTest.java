/*
 * Drives the native and then the interstitial interval timers through XlabHelper in one running
 * game: Game.wait lets time pass, and each ad is looked up by its Config id in the activity or in
 * a dialog. The in-game-scene flag carries over from one step to the next until the test clears
 * it.
 */
package com.gallavik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Native ads and interstitials on a timer, kept away from game scenes when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class IntervalAdTest {
    @Test
    public void timersShowAdsEachIntervalOutsideGameScenes() {
        UnityPlayerActivity game = Game.start();

        XlabHelper.intervalNativeAd(5, true);
        Game.wait(Duration.ofSeconds(5));
        assertNotNull(Game.findAd(game, Config.AD_ID_NATIVE));
        XlabHelper.setInGameScene(true);
        Game.wait(Duration.ofSeconds(5));
        // With the scene flag set, the next tick of the same five-second timer is expected to
        // leave no native ad in the activity.
        assertNull(Game.findAd(game, Config.AD_ID_NATIVE));
        XlabHelper.setInGameScene(false);
        // a new start replaces the earlier timer
        XlabHelper.intervalNativeAd(60, true);
        Game.wait(Duration.ofSeconds(10));
        // Ten seconds fall short of the new 60-second period, so no native ad is expected yet.
        assertNull(Game.findAd(game, Config.AD_ID_NATIVE));

        XlabHelper.isInterstitialAdLoaded();
        XlabHelper.setInGameScene(true);
        XlabHelper.intervalInterstitialAd(5, true);
        Game.wait(Duration.ofSeconds(5));
        // Here the order is reversed: the timer starts inside a game scene and nothing shows until
        // the flag is cleared and another five seconds pass.
        assertNull(Game.findAdInDialog(Config.AD_ID_INTERSTITIAL));
        XlabHelper.setInGameScene(false);
        Game.wait(Duration.ofSeconds(5));
        assertNotNull(Game.findAdInDialog(Config.AD_ID_INTERSTITIAL));
    }
}
