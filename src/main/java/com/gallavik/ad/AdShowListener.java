package com.gallavik.ad;

public interface AdShowListener {
    void onShown();

    /**
     * On close, AdSlot hides the ad and starts the next load before this is called.
     */
    void onClose();

    /**
     * Reward slots only: the player earned the reward; comes before onClose.
     */
    void onRewarded();

    void onError(String e);
}
