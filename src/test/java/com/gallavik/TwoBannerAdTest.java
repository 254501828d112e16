package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: two banners side by side, the second one again after a hide.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoBannerAdTest {
    @Test
    public void twoBannersShowStartAndEndAgainAfterHide() {
        UnityPlayerActivity game = Game.start();
        Xlab.cacheAd();
        Game.idle();

        XlabHelper.show2BannerAd(XlabHelper.GRAVITY_BOTTOM);
        Game.idle();
        assertEquals(Gravity.BOTTOM | Gravity.START, Game.placeOf(Game.findAd(game, Config.AD_ID_BANNER)).gravity);
        assertEquals(Gravity.BOTTOM | Gravity.END, Game.placeOf(Game.findAd(game, Config.AD_ID_BANNER2)).gravity);

        XlabHelper.hideBannerAd();
        Game.idle();
        assertNull(Game.findAd(game, Config.AD_ID_BANNER2));
        XlabHelper.show2BannerAd(XlabHelper.GRAVITY_BOTTOM);
        Game.idle();
        assertNotNull(Game.findAd(game, Config.AD_ID_BANNER2));
    }
}
