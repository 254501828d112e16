package com.gallavik.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gallavik.Constants;
import com.gallavik.XlabHelper;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * One slot of a static ad helper: loads one ad at a time under the slot's id, as BannerAdHelper
 * does, keeps the ad on screen apart from the next one, and shows it in the current activity, in a
 * dialog over it or full screen. Every method expects the UI thread.
 */
class AdSlot {
    private final String mName;
    private final Supplier<String> mAdId;
    private final Supplier<BannerAd> mNewAd;
    /**
     * Set when a load starts and cleared by every load callback, so two loads never overlap.
     */
    private final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * The loaded ad that waits to be shown. show moves it to mShownAd and clears this, so the next
     * load does not destroy the ad on screen.
     */
    private BannerAd mAd;
    /**
     * The ad on screen. It is destroyed when another ad shows or when the slot hides.
     */
    private BannerAd mShownAd;
    /**
     * Holds the ad added to the activity's content; moveAd changes its layout params.
     */
    private FrameLayout mContainer;
    private Dialog mDialog;
    /**
     * A show asked for while nothing was loaded; it runs once the load succeeds, the latest one only.
     */
    private Runnable mShowWhenLoaded;

    AdSlot(String name, Supplier<String> adId, Supplier<BannerAd> newAd) {
        mName = name;
        mAdId = adId;
        mNewAd = newAd;
    }

    void loadAd() {
        if (isAdLoaded()) {
            LogUtils.d(mName + " load.Is loaded,not load again");
            return;
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(mName + " load.currentActivity is null");
            return;
        }
        // Set only after the two early returns above, so those returns never leave the flag set
        // and block later loads.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(mName + " load.Is loading,not load again");
            return;
        }
        // Here mAd is an earlier ad that failed or never finished, so it is dropped before the new
        // one takes its place.
        if (mAd != null) {
            mAd.destroy();
        }
        String adId = mAdId.get();
        LogUtils.d(mName + " load." + adId);
        mAd = mNewAd.get();
        mAd.loadAd(currentActivity, null, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(mName + " load.success");
                // Cleared before the pending show runs, so a load that the show starts is not
                // refused as already loading.
                mAdLoading.set(false);
                // Taken and cleared before it runs, so a show queued during the run is kept.
                Runnable show = mShowWhenLoaded;
                mShowWhenLoaded = null;
                if (show != null) {
                    show.run();
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(mName + " load.error.e=" + e);
                mAdLoading.set(false);
                // A failed load drops the pending show; the game has to ask again.
                mShowWhenLoaded = null;
            }

            @Override
            public void onTimeout() {
                LogUtils.e(mName + " load.timeout");
                mAdLoading.set(false);
                mShowWhenLoaded = null;
            }
        });
    }

    boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded();
    }

    /**
     * The activity to show in, or null when PREF_CAN_SHOW_AD is off or no activity is resumed.
     */
    private Activity activityToShowIn() {
        if (!Constants.PREF_CAN_SHOW_AD) {
            LogUtils.d("Can not show");
            return null;
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(mName + " show.currentActivity is null.");
        }
        return currentActivity;
    }

    /**
     * With nothing loaded, starts a load that runs show when it succeeds, and returns true.
     */
    private boolean loadBeforeShow(Runnable show) {
        if (isAdLoaded()) {
            return false;
        }
        LogUtils.d(mName + " show.Is unload,goto load");
        // Set before loadAd. If a load is already running, loadAd returns at once and that running
        // load serves this show.
        mShowWhenLoaded = show;
        loadAd();
        return true;
    }

    /**
     * Shows the ad in the current activity at the gravity, with margins in dp;
     * XlabHelper.GRAVITY_SPECIAL puts it across the full width at the bottom.
     */
    void showInActivity(int gravity, int horizontalMargin, int verticalMargin, AdShowListener listener) {
        Activity activity = activityToShowIn();
        if (activity == null
                || loadBeforeShow(() -> showInActivity(gravity, horizontalMargin, verticalMargin, listener))) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = gravity == XlabHelper.GRAVITY_SPECIAL
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        int horizontal = SizeUtils.dp2px(horizontalMargin);
        int vertical = SizeUtils.dp2px(verticalMargin);
        // Each axis gets the same margin on both sides.
        layoutParams.setMargins(horizontal, vertical, horizontal, vertical);
        // The old container is removed before the new one goes in, so two ads of one slot never
        // stack.
        hideShown();
        mContainer = new FrameLayout(activity);
        activity.addContentView(mContainer, layoutParams);
        show(activity, mContainer, listener);
    }

    /**
     * Shows the ad in a dialog over the current activity, placed as showInActivity places it;
     * closing the ad dismisses the dialog.
     */
    void showInDialog(int gravity, int horizontalMargin, int verticalMargin) {
        Activity activity = activityToShowIn();
        if (activity == null || loadBeforeShow(() -> showInDialog(gravity, horizontalMargin, verticalMargin))) {
            return;
        }
        hideShown();
        FrameLayout container = new FrameLayout(activity);
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(container);
        Window window = mDialog.getWindow();
        if (gravity == XlabHelper.GRAVITY_SPECIAL) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(gravity);
            // With a gravity, the window's x and y move the dialog in px away from the edges that
            // gravity names.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = SizeUtils.dp2px(horizontalMargin);
            attributes.y = SizeUtils.dp2px(verticalMargin);
            window.setAttributes(attributes);
        }
        mDialog.show();
        // No listener is passed: on close, hideAd dismisses the dialog and loads the next ad.
        show(activity, container, null);
    }

    /**
     * Shows a full-screen ad; with useInterval, not sooner than the online interval after the last
     * one. With nothing loaded it starts a load and shows nothing.
     */
    void showFullScreen(boolean useInterval) {
        Activity activity = activityToShowIn();
        if (activity == null) {
            return;
        }
        // Gives one key per slot, for example Interstitial gives INTERSTITIAL_SHOW_TIME.
        String showTimeKey = mName.toUpperCase(Locale.ROOT) + "_SHOW_TIME";
        long showInterval = AdConstants.getInterstitialShowInterval() * 1000L;
        // A slot never shown reads 0, so its first show passes the check.
        if (useInterval && System.currentTimeMillis() - SPUtils.getLong(showTimeKey, 0L) < showInterval) {
            LogUtils.d(mName + " show.Interval to short.Interval = " + showInterval);
            return;
        }
        // The time is saved only when an ad really shows, so a call that only starts a load does
        // not restart the interval.
        if (show(activity, null, null)) {
            SPUtils.put(showTimeKey, System.currentTimeMillis());
        }
    }

    /**
     * Shows the loaded ad in the container (a full-screen ad makes its own dialog) and tells the
     * listener, if any; with nothing loaded it starts a load and returns false.
     */
    boolean show(Activity activity, ViewGroup container, AdShowListener listener) {
        if (!isAdLoaded()) {
            LogUtils.d(mName + " show.Is unload,goto load");
            loadAd();
            return false;
        }
        // Only one ad per slot stays on screen.
        if (mShownAd != null) {
            mShownAd.destroy();
        }
        // mAd is cleared so that loadAd, which destroys a leftover mAd, cannot destroy the ad now
        // on screen.
        mShownAd = mAd;
        mAd = null;
        LogUtils.d(mName + " show ad");
        mShownAd.showAd(activity, container, new AdShowListener() {
            @Override
            public void onShown() {
                LogUtils.d(mName + " show. success");
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onClose() {
                LogUtils.d(mName + " show. close");
                // Runs before the caller's onClose, so the next load has already started when the
                // caller hears of the close.
                hideAd();
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onRewarded() {
                LogUtils.d(mName + " show. rewarded");
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(mName + " show. error,e=" + e);
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
        return true;
    }

    /**
     * Moves the ad shown in the activity: gravity, and the offset in dp as its top margin.
     */
    void moveAd(int gravity, int offset) {
        if (mContainer != null) {
            // showInActivity added the container with FrameLayout.LayoutParams. Only the gravity
            // and the top margin change; the other margins stay.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            layoutParams.gravity = gravity;
            layoutParams.topMargin = SizeUtils.dp2px(offset);
            mContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Takes the shown ad off the screen and loads the next.
     */
    void hideAd() {
        hideShown();
        loadAd();
    }

    private void hideShown() {
        if (mShownAd != null) {
            mShownAd.destroy();
            mShownAd = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Removes the container only when it is still attached.
        if (mContainer != null && mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        mContainer = null;
    }
}
