package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Two banners side by side, the second one again after a hide and in a new activity.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoBannerAdTest {
    @Test
    public void twoBannersShowStartAndEndAgainAfterHide() {
        UnityPlayerActivity game = Game.start();
        Xlab.cacheAd();
        // Idling lets the cache loads, which answer on the main looper, complete before the
        // banners are asked for.
        Game.idle();

        XlabHelper.show2BannerAd(XlabHelper.GRAVITY_BOTTOM);
        Game.idle();
        assertEquals(Gravity.BOTTOM | Gravity.START, Game.placeOf(Game.findAd(game, Config.AD_ID_BANNER)).gravity);
        // One banner sits at the start and the other at the end of the bottom edge.
        assertEquals(Gravity.BOTTOM | Gravity.END, Game.placeOf(Game.findAd(game, Config.AD_ID_BANNER2)).gravity);
        // a portrait screen narrower than two banners: the second one is not pushed off it
        assertEquals(0, Game.placeOf(Game.findAd(game, Config.AD_ID_BANNER2)).rightMargin);

        XlabHelper.hideBannerAd();
        Game.idle();
        // Hiding takes the second banner away too.
        assertNull(Game.findAd(game, Config.AD_ID_BANNER2));
        XlabHelper.show2BannerAd(XlabHelper.GRAVITY_BOTTOM);
        Game.idle();
        assertNotNull(Game.findAd(game, Config.AD_ID_BANNER2));

        // the game opens a new activity of its own: the second banner shows there
        UnityPlayerActivity next = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        XlabHelper.hideBannerAd();
        Game.idle();
        XlabHelper.show2BannerAd(XlabHelper.GRAVITY_BOTTOM);
        Game.idle();
        // The banner must show in the newest activity, not in the first one.
        assertNotNull(Game.findAd(next, Config.AD_ID_BANNER2));
    }
}
