/*
 * Walks one game through the native ad's placements, reading the FrameLayout.LayoutParams of the
 * ad view found by Config id to check gravity, margins and width. It then stores native_use_dialog
 * so that the next native ad goes into a dialog, and ends with the feed interstitial, also in a
 * dialog.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The native ad at the gravity and margins asked for, the special layout, the native
 * ad in a dialog when native_use_dialog is "1", and the feed interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Test
    public void nativeAdsShowWhereAskedAndHide() {
        UnityPlayerActivity game = Game.start();

        XlabHelper.showNativeAd(XlabHelper.GRAVITY_TOP_LEFT, 10, 20);
        Game.idle();
        FrameLayout.LayoutParams place = Game.placeOf(Game.findAd(game, Config.AD_ID_NATIVE));
        // GRAVITY_TOP_LEFT is expected to map to TOP|START, with the two numbers given to
        // showNativeAd landing as left margin 10 and top margin 20.
        assertEquals(Gravity.TOP | Gravity.START, place.gravity);
        assertEquals(10, place.leftMargin);
        assertEquals(20, place.topMargin);

        XlabHelper.hideNativeAd();
        Game.idle();
        assertNull(Game.findAd(game, Config.AD_ID_NATIVE));

        XlabHelper.showNativeAd(XlabHelper.GRAVITY_SPECIAL);
        Game.idle();
        place = Game.placeOf(Game.findAd(game, Config.AD_ID_NATIVE));
        assertEquals(Gravity.BOTTOM, place.gravity);
        // The special layout is expected at the bottom, stretched to the parent's full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, place.width);

        SPUtils.put("native_use_dialog", "1");
        XlabHelper.showNativeAd(XlabHelper.GRAVITY_BOTTOM);
        Game.wait(Duration.ofSeconds(1));
        ViewGroup inDialog = Game.findAdInDialog(Config.AD_ID_NATIVE_DIALOG);
        // In dialog mode the placement is read from the dialog window's gravity rather than from
        // layout params. The ad is looked up by its own dialog id, AD_ID_NATIVE_DIALOG, not
        // AD_ID_NATIVE.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
        Game.closeAd(inDialog);
        assertNull(Game.findAdInDialog(Config.AD_ID_NATIVE_DIALOG));

        XlabHelper.showFeedInterstitialAd();
        Game.idle();
        assertNotNull(Game.findAdInDialog(Config.AD_ID_FEED_INTERSTITIAL));
    }
}
