package com.gallavik.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gallavik.Game;
import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: does the game's part, as a Unity game that embeds the SDK does, under Robolectric,
 * and prints the SDK's log. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() {
        // Sends Robolectric's copy of the log to standard output, so the SDK's lines print.
        ShadowLog.stream = System.out;
        // the game's native code, which receives the reward
        System.load(System.getProperty("xlab.native.lib"));

        // the player grants the permissions; the game's Application starts the SDK
        Application application = RuntimeEnvironment.getApplication();
        // Granted before init: without them init leaves Umeng, ads and events to later calls, as
        // XlabInitLaterTest shows.
        shadowOf(application).grantPermissions(Game.PERMISSIONS);
        Xlab.init(application);

        // the game's activity opens
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Posted work, such as the stub network's load answers, runs only when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        // the game's scripts
        Xlab.cacheAd();
        shadowOf(Looper.getMainLooper()).idle();
        XlabHelper.showBannerAd(XlabHelper.GRAVITY_BOTTOM);
        shadowOf(Looper.getMainLooper()).idle();
        XlabHelper.showRewardVideoAdImpl();
        shadowOf(Looper.getMainLooper()).idle();

        // the player watches the reward video and closes it
        Game.closeAd(Game.findAdInDialog(com.gallavik.Config.AD_ID_REWARD_VIDEO));
    }
}
