/*
 * Loads and shows the main banner ad in one FrameLayout container, which is created once and
 * re-attached to whichever activity is current. loadAd creates a new BannerAd and uses mAdLoading
 * to keep a single load in flight. isLoaded is set by the load callback and cleared when the ad is
 * shown, so isAdLoaded means loaded and not yet shown. showAd passes a series of gates, attaches
 * the container, retries while no ad is loaded and then shows. A shown ad schedules one refresh
 * through timedRefreshAd, and closing it destroys the ad and records the close in SPUtils.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Config;
import com.gallavik.Constants;
import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdHelper {
    /**
     * Claimed with getAndSet when a load starts and cleared by each of the three load callbacks.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static BannerAd mAd;
    private static final ViewGroup mContainer;

    /**
     * Set on load success and cleared on show success, so one loaded ad counts as available for a
     * single show.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Counts consecutive showAd retries while no ad is loaded. It is reset to 0 once the code goes
     * on to show.
     */
    private static int loadRetryCount = 0;
    /**
     * Gravity the container was last attached with. showAd compares against it to decide whether
     * to re-attach.
     */
    private static int lastGravity = 0;
    static {
        mContainer = new FrameLayout(Xlab.getContext());
    }

    /**
     * load ad
     */
    public static void loadAd() {
        try {
            if (isAdLoaded()) {
                LogUtils.d("Banner load.Is loaded,not load again");
                return;
            }
            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d("Banner load.currentActivity is null");
                return;
            }
            // getAndSet checks and claims the flag in one step, so two callers cannot both start a
            // load.
            if (mAdLoading.getAndSet(true)) {
                LogUtils.d("Banner load.Is loading,not load again");
                return;
            }
            // Any previous ad object is destroyed before a new BannerAd replaces it.
            if (mAd != null) {
                mAd.destroy();
                mAd = null;
            }
            LogUtils.d("Banner load." + Config.AD_ID_BANNER);
            mAd = new BannerAd();
            mAd.loadAd(currentActivity, mContainer, Config.AD_ID_BANNER, new AdLoadListener() {
                @Override
                public void onLoaded() {
                    LogUtils.d("Banner load.success");
                    mAdLoading.set(false);
                    isLoaded.set(true);
                }

                @Override
                public void onError(String e) {
                    LogUtils.e("Banner load.error.e=" + e);
                    mAdLoading.set(false);
                }

                @Override
                public void onTimeout() {
                    LogUtils.e("Banner load.timeout");
                    mAdLoading.set(false);
                }
            });
        } catch (Exception e) {
            LogUtils.e("Banner load ad error，e=" + e);
        }
    }

    /**
     * Determine whether the ad is loaded
     */
    public static boolean isAdLoaded() {
        // Needs both the SDK object's own state and the isLoaded flag, so a shown ad reads as
        // unloaded until the next load succeeds.
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    /**
     * Show Ad
     *
     * @param gravity Banner position
     */
    public static void showAd(int gravity) {
        showAd(gravity, false);
    }

    /**
     * Gravity and seconds timestamp of the last non-refresh show call. The refresh timer reuses
     * mGravity and measures its wait from bannerShowTime.
     */
    private static int mGravity;
    private static int bannerShowTime;

    public static void showAd(final int gravity, boolean isRefresh) {
        try {
            if (!Constants.PREF_CAN_SHOW_AD) {
                LogUtils.d("Can not show");
                return;
            }
            // Refresh calls keep the recorded time and gravity. Only non-refresh calls, including
            // the retries below, restart the refresh wait.
            if (!isRefresh) {
                LogUtils.d("Banner show. Game use show banner");
                bannerShowTime = (int) (System.currentTimeMillis() / 1000L);
                mGravity = gravity;
            }

            long currentTime = System.currentTimeMillis();
            long appLaunchTime = SPUtils.getLong("app_launch",0);
            long showAfterLaunchInterval = AdConstants.getBannerShowAfterLaunchInterval() * 1000L;

            // For example, a launch interval of 30 becomes 30000 ms, so a call 20000 ms after the
            // stored launch time returns here.
            if (currentTime - appLaunchTime < showAfterLaunchInterval) {
                LogUtils.d("Banner show.After launch app " + showAfterLaunchInterval + "s can show banner ad.");
                return;
            }

            int bannerCloseNum = SPUtils.getInt("banner_close_count",0);
            if (bannerCloseNum >= AdConstants.getBannerDoNotShowAfterCloseCount()) {
                LogUtils.d("Banner show.close over close count.");
                return;
            }

            // Close time written by onClose. It reads as 0 when the banner was never closed.
            long lastCloseBannerShowTime = SPUtils.getLong("BANNER_SHOW_TIME",0L);
            long showAfterCloseInterval = AdConstants.getBannerShowAfterCloseInterval() * 1000L;

            if (currentTime - lastCloseBannerShowTime < showAfterCloseInterval) {
                LogUtils.d("Banner show.close Interval to short.Interval = " + showAfterCloseInterval);
                return;
            }

            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d("Banner show.currentActivity is null.");
                return;
            }

            String currentAppId = Config.AD_APP_ID;
            String noActivityCheckAppIds = "AD_APP_ID_3,AD_APP_ID_1";
            LogUtils.d(currentAppId + noActivityCheckAppIds);

            // contains is a substring test on the comma-joined list. IDs in it skip the check that
            // the current activity is the Unity game activity.
            if (!noActivityCheckAppIds.contains(currentAppId)) {
                if (!currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
                    LogUtils.d("Banner show.currentActivity is not game activity.");
                    return;
                }
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(320), FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = gravity;
            // In sensor landscape with START gravity, the left margin is half the screen width
            // minus the 320 dp width. For example, a 2400 px screen with a 960 px banner gives
            // 1200 - 960 = 240 px, so the banner ends at mid-screen.
            if (AppUtils.getUnityActivityScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    && (gravity & Gravity.START) == Gravity.START) {
                layoutParams.leftMargin = ScreenUtils.getAppScreenWidth(Xlab.getContext()) / 2 - SizeUtils.dp2px(320);
            }

            if(mContainer.getParent() == null) {
                // Recording the gravity on first attach keeps the re-attach test below from firing
                // for the same request.
                lastGravity = gravity;
                currentActivity.addContentView(mContainer, layoutParams);
            }
            // A change of gravity or of activity re-attaches the container, because new layout
            // params are applied only when the view is added.
            if (lastGravity != gravity || mContainer.getParent() != currentActivity.findViewById(android.R.id.content)) {
                lastGravity = gravity;
                LogUtils.d("Banner show ad,clean Container parent child");
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                currentActivity.addContentView(mContainer, layoutParams);
            }
            if (!isAdLoaded()) {
                LogUtils.d("Banner show.Is unload,goto load");
                loadAd();
                // Up to 10 retries spaced 300 apart, then 10 more spaced 1000 apart. After the
                // 20th, the method goes on to show and resets the count.
                if (loadRetryCount < 10) {
                    loadRetryCount += 1;
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        showAd(gravity);
                    }, 300);
                    return;
                }
                if (loadRetryCount >= 10 && loadRetryCount < 20) {
                    loadRetryCount += 1;
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        showAd(gravity);
                    }, 1000);
                    return;
                }
            }
            loadRetryCount = 0;

            LogUtils.d("Banner show ad,gravity is " + gravity);
            mAd.showAd(currentActivity, mContainer, new AdShowListener() {

                @Override
                public void onShown() {
                    LogUtils.d("Banner show. success");
                    // Clearing isLoaded means the next show needs a fresh load. timedRefreshAd
                    // then schedules one refresh.
                    isLoaded.set(false);
                    timedRefreshAd();
                }

                @Override
                public void onClose() {
                    LogUtils.d("Banner show. close");
                    // hideAd destroys the ad and starts a new load. The stored time and count then
                    // feed the close-interval and close-count gates.
                    hideAd();
                    SPUtils.put("BANNER_SHOW_TIME",System.currentTimeMillis());
                    SPUtils.put("banner_close_count",SPUtils.getInt("banner_close_count",0) + 1);
                }

                @Override
                public void onRewarded() {
                    LogUtils.d("Banner show. rewarded");
                }

                @Override
                public void onError(String e) {
                    LogUtils.e("Banner show. error,e=" + e);
                }
            });
        } catch (Exception e) {
            LogUtils.e("show banner ad error,e=" + e);
        }
    }

    /**
     * Move the ad
     */
    public static void moveBanner(int gravity, int offset) {
        // Acts only once the container has layout params from being attached. The offset is
        // converted from dp into the top margin, and gravity replaces the attached value.
        // lastGravity is left unchanged, so the next showAd with another gravity re-attaches.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.gravity = gravity;
            layoutParams.topMargin = SizeUtils.dp2px(offset);
            mContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hide Ad
     */
    public static void hideAd() {
        // The container stays attached. The ad is destroyed and a replacement load starts at once.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        loadAd();
    }

    /**
     * Refresh the banner once after the configured interval
     */
    private static void timedRefreshAd() {
        // A value of -1 disables refresh, 0 or a missing key means 10 seconds, and any other value
        // is used as seconds.
        int bannerInterval = SPUtils.getInt("banner_interval",0);

        if (bannerInterval == -1) {
            LogUtils.d("Banner show. banner interval is -1");
            return;
        }
        int refreshInterval;
        if (bannerInterval == 0) {
            refreshInterval = 10;
            LogUtils.d("Banner show. banner interval is ignore," + 10);
        } else {
            refreshInterval = bannerInterval;
        }
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("Banner show. Refresh");
                int seconds = (int) (System.currentTimeMillis() / 1000L);
                // Skips when a non-refresh show happened within the interval. With interval 10 and
                // a call at second 100, a firing at 111 refreshes (11 > 10), but a new call at 105
                // makes that firing skip (6).
                if (seconds - bannerShowTime > refreshInterval) {
                    LogUtils.d("Banner show. Refresh banner.");
                    showAd(mGravity, true);
                }
            }
        }, refreshInterval * 1000L);
    }

}
