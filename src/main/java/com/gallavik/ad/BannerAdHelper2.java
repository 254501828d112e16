/*
 * Loads and shows the second banner ad with the same gating rules as the main banner, but with its
 * own close time and close count under separate preference keys. loadAd guards against duplicate
 * loads with mAdLoading and records success in isLoaded, which a successful show clears. When no
 * ad is ready, showAd starts a load and returns without retrying. It shows only into an empty
 * container, attaching it to the current activity when needed. Closing destroys the ad and begins
 * the next load, and this banner has no timed refresh.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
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

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdHelper2 {

    /**
     * Claimed with getAndSet at load start and released by any of the three load callbacks.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();

    /**
     * Unlike the main banner's loadAd, this has no try/catch, so an exception from BannerAd
     * reaches the caller.
     */
    public static void loadAd() {
        if (isAdLoaded()) {
            LogUtils.d("Banner2 load.Is loaded,not load again");
            return;
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d("Banner2 load.currentActivity is null");
            return;
        }
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d("Banner2 load.Is loading,not load again");
            return;
        }
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new BannerAd();
        mAd.loadAd(currentActivity, mContainer, Config.AD_ID_BANNER2, new AdLoadListener(){
            @Override
            public void onLoaded() {
                LogUtils.d("Banner2 load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
            }

            @Override
            public void onError(String e) {
                LogUtils.e("Banner2 load.error.e=" + e);
                mAdLoading.set(false);
            }

            @Override
            public void onTimeout() {
                LogUtils.e("Banner2 load.timeout");
                mAdLoading.set(false);
            }
        });
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    public static void showAd(int gravity) {
        if (!Constants.PREF_CAN_SHOW_AD) {
            LogUtils.d("Can not show");
            return;
        }

        long currentTime = System.currentTimeMillis();
        long appLaunchTime = SPUtils.getLong("app_launch",0);
        long showAfterLaunchInterval = AdConstants.getBannerShowAfterLaunchInterval() * 1000L;

        if (currentTime - appLaunchTime < showAfterLaunchInterval) {
            LogUtils.d("Banner2 show.Interval to short,be careful youmeng config.");
            return;
        }

        int bannerCloseCount2 = SPUtils.getInt("banner2_close_count",0);
        if (bannerCloseCount2 >= AdConstants.getBannerDoNotShowAfterCloseCount()) {
            LogUtils.d("Banner2 show.close and show again interval to short,be careful youmeng config.");
            return;
        }

        long lastCloseBannerShowTime2 = SPUtils.getLong("BANNER2_SHOW_TIME",0);
        long showAfterCloseInterval = AdConstants.getBannerShowAfterCloseInterval() * 1000L;

        if (currentTime - lastCloseBannerShowTime2 < showAfterCloseInterval) {
            LogUtils.d("Banner2 show.close Interval to short.");
            return;
        }


        // A missing ad only triggers a load, so showAd must be called again later to display it.
        if (!isAdLoaded()) {
            LogUtils.d("Banner2 show.Is unload,goto load");
            loadAd();
            return;
        }


        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d("Banner2 show.currentActivity is null.");
            return;
        }

        String currentAppId = Config.AD_APP_ID;
        String noActivityCheckAppIds = "AD_APP_ID_3,AD_APP_ID_1";
        LogUtils.d(currentAppId + noActivityCheckAppIds);
        // Substring test on the comma-joined ID list. Listed apps may show the banner outside the
        // Unity activity.
        if (!noActivityCheckAppIds.contains(currentAppId)) {
            if (!currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
                LogUtils.d("Banner show.currentActivity is not game activity.");
                return;
            }
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(320), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        // Mirrors the first banner's offset in sensor landscape so the two banners meet at
        // mid-screen.
        if (AppUtils.getUnityActivityScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            layoutParams.rightMargin = ScreenUtils.getAppScreenWidth(Xlab.getContext()) / 2 - SizeUtils.dp2px(320);
        }
        // Shows only when the container is empty; it is added to the current activity when it is
        // not there yet.
        if(mContainer.getChildCount() == 0 ){
            if(mContainer.getParent() != currentActivity.findViewById(android.R.id.content)){
                if(mContainer.getParent() != null){
                    ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                }
                currentActivity.addContentView(mContainer, layoutParams);
            }
            LogUtils.d("Banner2 show ad");
            mAd.showAd(currentActivity, mContainer, new AdShowListener() {
                @Override
                public void onShown() {
                    LogUtils.d("Banner2 show. success");
                    // Clearing isLoaded keeps isAdLoaded false until the next load succeeds.
                    isLoaded.set(false);
                }

                @Override
                public void onClose() {
                    LogUtils.d("Banner2 show. close");
                    // The close time is stored before hideAd. Together with the count, it drives
                    // the close-interval and close-count gates above.
                    SPUtils.put("BANNER2_SHOW_TIME",System.currentTimeMillis());
                    hideAd();
                    SPUtils.put("banner2_close_count",SPUtils.getInt("banner2_close_count",0) + 1);
                }

                @Override
                public void onRewarded() {
                    LogUtils.d("Banner2 show. rewarded");
                }

                @Override
                public void onError(String e) {
                    LogUtils.e("Banner2 show. error,e=" + e);
                }
            });
        }else{
            LogUtils.d("Banner2 show.mContainer not empty");
        }
    }

    /**
     * Destroys the current ad and starts loading the next one. The container stays where it was
     * attached.
     */
    public static void hideAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        loadAd();
    }

    /**
     * The static block creates the single container from Xlab's context when the class is
     * initialised, before any method uses it.
     */
    private static BannerAd mAd;
    private static final ViewGroup mContainer;
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    static {
        mContainer = new FrameLayout(Xlab.getContext());
    }

}
