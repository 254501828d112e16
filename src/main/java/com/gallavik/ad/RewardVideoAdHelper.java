package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.Config;
import com.gallavik.XlabHelper;
import com.gallavik.internal.ActivityLifecycleTracker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The reward video; it shows whatever PREF_CAN_SHOW_AD says, since the player asks for it.
 */
public class RewardVideoAdHelper {
    private static final AdSlot mSlot = new AdSlot("RewardVideo", () -> Config.AD_ID_REWARD_VIDEO, () -> new FullScreenAd(true, 1f));

    public static void loadAd() {
        mSlot.loadAd();
    }

    public static boolean isAdLoaded() {
        return mSlot.isAdLoaded();
    }

    /**
     * After the ad closes the action gets true when the reward was earned; not loaded, or an
     * error: it gets false and a load starts.
     */
    public static void showAd(XlabHelper.Action action) {
        // onRewarded sets this before onClose, and onClose reads it once.
        AtomicBoolean rewarded = new AtomicBoolean();
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        // Calls the slot's show directly, which skips PREF_CAN_SHOW_AD and the pending-show queue.
        // When nothing is loaded it starts a load and returns false.
        boolean shown = currentActivity != null && mSlot.show(currentActivity, null, new AdShowListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onClose() {
                action.onReward(rewarded.get());
            }

            @Override
            public void onRewarded() {
                rewarded.set(true);
            }

            @Override
            public void onError(String e) {
                action.onReward(false);
            }
        });
        // No activity or nothing loaded: the action gets false at once.
        if (!shown) {
            action.onReward(false);
        }
    }
}
