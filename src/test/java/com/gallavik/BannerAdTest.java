package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.gallavik.ad.AdConstants;
import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The banner shows where the game asks, in the game's activity only, keeps the close limits,
 * comes back after a hide, moves, refreshes after banner_interval and follows the game to a new
 * activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private static void showBanner(int gravity) {
        XlabHelper.showBannerAd(gravity);
        // The banner appears only after main-looper work runs, so each show is followed by a
        // second of looper time.
        Game.wait(Duration.ofSeconds(1));
    }

    @Test
    public void bannerFollowsTheGameAndTheLimits() throws InterruptedException {
        UnityPlayerActivity game = Game.start();
        String banner = Config.AD_ID_BANNER;

        showBanner(XlabHelper.GRAVITY_BOTTOM);
        ViewGroup ad = Game.findAd(game, banner);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Game.placeOf(ad).gravity);

        XlabHelper.moveBanner(XlabHelper.GRAVITY_TOP, 40);
        Game.idle();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, Game.placeOf(ad).gravity);
        assertEquals(40, Game.placeOf(ad).topMargin);

        XlabHelper.hideBannerAd();
        Game.idle();
        assertNull(Game.findAd(game, banner));
        showBanner(XlabHelper.GRAVITY_TOP);
        assertNotNull(Game.findAd(game, banner));

        // closed: away for the close interval, then back until the close count is reached
        Game.closeAd(Game.findAd(game, banner));
        showBanner(XlabHelper.GRAVITY_TOP);
        assertNull(Game.findAd(game, banner));
        // A close interval of 0 lets the closed banner return at once.
        SPUtils.put(AdConstants.BANNER_SHOW_AFTER_CLOSE_INTERVAL, 0);
        showBanner(XlabHelper.GRAVITY_TOP);
        assertNotNull(Game.findAd(game, banner));
        // With a count of 2 the second close keeps it away; raising the count to 5 lets the later
        // steps show it again.
        SPUtils.put(AdConstants.BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT, 2);
        Game.closeAd(Game.findAd(game, banner));
        showBanner(XlabHelper.GRAVITY_TOP);
        assertNull(Game.findAd(game, banner));
        SPUtils.put(AdConstants.BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT, 5);

        // banner_interval refreshes the banner with a new ad
        SPUtils.put("banner_interval", 1);
        XlabHelper.showBannerAd(XlabHelper.GRAVITY_TOP);
        Game.idle();
        ViewGroup shown = Game.findAd(game, banner);
        // The sleep passes real clock time and the wait passes looper time, so whichever clock the
        // refresh reads is past banner_interval.
        Thread.sleep(2100);
        Game.wait(Duration.ofSeconds(2));
        assertNotSame(shown, Game.findAd(game, banner));
        assertNotNull(Game.findAd(game, banner));

        // the game opens a new activity of its own: the banner follows it
        UnityPlayerActivity next = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The tracker now returns next, the activity resumed last.
        showBanner(XlabHelper.GRAVITY_TOP);
        assertNotNull(Game.findAd(next, banner));

        // not in another activity than the game's
        XlabHelper.hideBannerAd();
        // Hidden first so the banner is not merely left attached; a plain Activity is not the
        // game's, so no banner goes there.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        showBanner(XlabHelper.GRAVITY_TOP);
        assertNull(Game.findAd(other, banner));
    }
}
