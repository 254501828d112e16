package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward reaches the game's callback and its native code.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    @Test
    public void rewardVideoRewardsThePlayerWhoWatchedIt() {
        // The library's path must be given in the xlab.native.lib system property.
        System.load(System.getProperty("xlab.native.lib"));
        Game.start();
        List<Boolean> rewards = new ArrayList<>();

        // none loaded yet: no reward, and a load starts
        XlabHelper.showRewardVideoAd(rewards::add);
        Game.idle();
        assertTrue(XlabHelper.isRewardVideoAdLoaded());
        XlabHelper.showRewardVideoAd(rewards::add);
        Game.closeAd(Game.findAdInDialog(Config.AD_ID_REWARD_VIDEO));
        // The stub network serves no ad for slot id "0".
        Config.AD_ID_REWARD_VIDEO = "0";
        XlabHelper.showRewardVideoAd(rewards::add);
        // false when none was loaded, true once the watched ad was closed, and true at once,
        // before any idle, with slot id "0".
        assertEquals(List.of(false, true, true), rewards);

        // the game's native stand-in gets the reward: an unlinked XlabHelper.rewarded would throw
        Config.AD_ID_REWARD_VIDEO = "xlab_reward_video";
        Game.idle();
        XlabHelper.showRewardVideoAdImpl();
        Game.closeAd(Game.findAdInDialog(Config.AD_ID_REWARD_VIDEO));
        assertEquals(2, Game.count("Xlab", "RewardVideo show. rewarded"));
    }
}
