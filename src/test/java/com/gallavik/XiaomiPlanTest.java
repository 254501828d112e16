/*
 * Sets Config.CHANNEL to a xiaomi channel before the game starts. It then checks which ad slot
 * each XlabHelper call fills by looking up slot ids in the activity: the top banner and its move,
 * the native ad, and both again after a shielded_area list is stored with SPUtils.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.ViewGroup;

import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * On a xiaomi channel, the top banner is BannerAdHelper3's and the native ad is the
 * feed ad; inside a shielded area no banner shows and the native ad is the plain one.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiPlanTest {
    @Test
    public void xiaomiPlanUsesItsOwnSlotsOutsideShieldedAreas() {
        Config.CHANNEL = "game_xiaomi";
        UnityPlayerActivity game = Game.start();

        XlabHelper.showBannerAd(XlabHelper.GRAVITY_TOP);
        Game.idle();
        ViewGroup top = Game.findAd(game, Config.AD_ID_BANNER3);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, Game.placeOf(top).gravity);
        assertNull(Game.findAd(game, Config.AD_ID_BANNER));
        XlabHelper.moveBanner(XlabHelper.GRAVITY_TOP, 30);
        Game.idle();
        // The second argument of moveBanner is expected to become the top margin on the same
        // BANNER3 view object that was found before the move.
        assertEquals(30, Game.placeOf(top).topMargin);

        XlabHelper.showNativeAd(XlabHelper.GRAVITY_CENTER);
        Game.idle();
        assertNotNull(Game.findAd(game, Config.AD_ID_FEED));
        assertNull(Game.findAd(game, Config.AD_ID_NATIVE));

        XlabHelper.hideBannerAd();
        XlabHelper.hideNativeAd();
        // The shielded area is stored as a JSON array string. With it set, neither banner slot nor
        // the feed slot is expected to appear, only the plain native ad.
        SPUtils.put("shielded_area", "[\"cn\"]");
        XlabHelper.showBannerAd(XlabHelper.GRAVITY_BOTTOM);
        XlabHelper.showNativeAd(XlabHelper.GRAVITY_CENTER);
        Game.wait(Duration.ofSeconds(1));
        assertNull(Game.findAd(game, Config.AD_ID_BANNER));
        assertNull(Game.findAd(game, Config.AD_ID_BANNER3));
        assertNull(Game.findAd(game, Config.AD_ID_FEED));
        assertNotNull(Game.findAd(game, Config.AD_ID_NATIVE));
    }
}
