package com.gallavik.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * An interstitial, half-screen or reward video ad: the network shows its creative in a dialog over
 * the activity, screenFraction of the screen's width and height.
 */
public class FullScreenAd extends BannerAd {
    private final boolean mRewarded;
    private final float mScreenFraction;

    public FullScreenAd(boolean rewarded, float screenFraction) {
        mRewarded = rewarded;
        mScreenFraction = screenFraction;
    }

    @Override
    protected boolean isRewarded() {
        return mRewarded;
    }

    @Override
    protected void place(Activity activity, ViewGroup container) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Size in px from the display, truncated: a 1080×1920 screen at 0.5 gives 540×960.
        mCreative.showInDialog(activity, (int) (dm.widthPixels * mScreenFraction), (int) (dm.heightPixels * mScreenFraction));
    }
}
