/*
 * A static facade that the game calls for ads and platform events. Most methods log the call and
 * forward it to XlabMean, adapting arguments on the way. Double gravities and intervals are
 * truncated to int, integer and double delays are multiplied by 1000, and float delays pass
 * unchanged. sendGameSpot routes spot names into GamePlan, whose handlers call back into the show
 * and hide methods here. Dialog and exit calls run on the UI thread against the current activity
 * and do nothing when none is tracked. Preference flags keep the register and next-day events and
 * the anti-addiction tips to at most one firing.
 */
package com.gallavik;

import android.app.Activity;
import android.widget.Toast;

import com.gallavik.ad.FullScreenVideoAdTimer;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.auth.Auth;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class XlabHelper {
    /**
     * Shared flag written by setInGameScene; being public and atomic, any thread can read or
     * change it directly.
     */
    public static final AtomicBoolean inGameScene = new AtomicBoolean();

    public static void setInGameScene(boolean inGameScene) {
        log("setInGameScene inGameScene: " + inGameScene);
        XlabHelper.inGameScene.set(inGameScene);
    }

    /**
     * Lies outside the 1 to 7 range of the position constants below; GamePlan passes it for
     * Native_Special entries and the select-screen native ad.
     */
    public static final int GRAVITY_SPECIAL = 100;

    /**
     * 显示Xlab广告
     *
     * @param adType 广告类型
     */
    public static void showXlabAd(int adType) {
        // Defaults to bottom gravity and zero delays.
        showXlabAd(adType, GRAVITY_BOTTOM, 0f, 0f);
    }

    /**
     * 显示Xlab广告
     *
     * @param adType     广告类型
     * @param adGravity  广告位置
     * @param delayShow  广告显示延时
     * @param delayClose 广告关闭时间秒
     */
    public static void showXlabAd(int adType, int adGravity, float delayShow, float delayClose) {
        log("showXlabAd,AdType=" + adType + ",AdGravity=" + adGravity
                + ",delayShow=" + delayShow + ",delayClose=" + delayClose);
        // Half insert and insert return straight away; any other type logs the type error.
        switch (adType) {
            case TYPE_HALF_INSERT_SCREEN:
                // delayShow reaches XlabMean unscaled, as in the other float overloads.
                showHalfInsertScreen(delayShow);
                return;
            case TYPE_INSERT_SCREEN:
                showInterstitialAd(delayShow);
                return;
        }
        log("showXlabAd adtype error");
    }

    /**
     * 用于游戏sdk调用
     *
     * @param name 游戏sdk游戏广告环境
     */
    public static void sendGameSpot(String name) {
        log("sendGameSpot=" + name);
        // Each GamePlan handler decides on its own whether the name concerns it; unknown names do
        // nothing.
        GamePlan.GamePlanA(name);
    }

    /**
     * 显示半插屏广告
     */
    public static void showHalfInsertScreen() {
        log("showHalfInsertScreen");
        // The first flag tells XlabMean whether to apply the delay; here it is off and the delay
        // is 0.
        XlabMean.showHalfInsertScreenMean(false, 0);
    }

    /**
     * 显示半插屏广告
     *
     * @param delaySecond 半插屏广告延时
     */
    public static void showHalfInsertScreen(float delaySecond) {
        log("showHalfInsertScreen");
        XlabMean.showHalfInsertScreenMean(true, delaySecond);
    }

    /**
     * 显示BannerAd
     *
     * @param gravity 广告位置
     */
    public static void showBannerAd(int gravity) {
        log("showBannerAd gravity: " + gravity);
        XlabMean.showBannerAdMean(false, 0f, gravity);
    }

    public static void showBannerAd(double gravity) {
        log("showBannerAd gravity: " + gravity);
        // The cast truncates, so 3.9 becomes 3 (GRAVITY_BOTTOM).
        XlabMean.showBannerAdMean(false, 0f, (int) gravity);
    }

    /**
     * 显示BannerAd
     *
     * @param gravity 广告位置
     * @param delay   广告显示延时
     */
    public static void showBannerAd(int gravity, float delay) {
        log("showBannerAd gravity: " + gravity + ", delay: " + delay);
        // Passing true makes XlabMean apply the delay, unlike the one-argument forms, which pass
        // false and 0.
        XlabMean.showBannerAdMean(true, delay, gravity);
    }

    public static void moveBanner(int gravity, int topMargin) {
        log("moveBanner gravity: " + gravity + ", verticalMargin: " + topMargin);
        XlabMean.moveBannerAdMean(gravity, topMargin);
    }

    /**
     * 不带延迟隐藏BannerAd
     */
    public static void hideBannerAd() {
        log("hideBannerAd");
        XlabMean.hideBannerAdMean(false, 0);
    }

    /**
     * 隐藏BannerAd
     */
    public static void hideBannerAd(float delay) {
        log("hideBannerAd delay: " + delay);
        XlabMean.hideBannerAdMean(true, delay);
    }

    /**
     * 显示2倍BannerAd
     */
    public static void show2BannerAd(int gravity) {
        log("showBanner2Ad");
        XlabMean.show2BannerAdMean(gravity);
    }

    // ====================================信息流广告 start
    // ===========================================

    /**
     * 显示信息流广告
     *
     * @param gravity 广告位置
     */
    public static void showNativeAd(int gravity) {
        log("showNativeAd gravity: " + gravity);
        XlabMean.showNativeAdMean(false, gravity, 0f, 0, 0);
    }

    public static void showNativeAd(double gravity) {
        log("showNativeAd gravity: " + gravity);
        // Truncated like the banner variant, so 2.7 becomes GRAVITY_CENTER (2).
        XlabMean.showNativeAdMean(false, (int) gravity, 0f, 0, 0);
    }

    /**
     * 显示信息流广告
     *
     * @param gravity          广告位置
     * @param horizontalMargin 广告的水平间距
     * @param verticalMargin   广告的垂直间距
     */
    public static void showNativeAd(int gravity, int horizontalMargin, int verticalMargin) {
        log("showNativeAd gravity: " + gravity + ", horizontalMargin: " + horizontalMargin + ", verticalMargin: " + verticalMargin);
        // Margins pass straight through and the delay is fixed at 0.
        XlabMean.showNativeAdMean(false, gravity, 0f, horizontalMargin, verticalMargin);
    }

    /**
     * 显示划屏广告
     *
     * @param gravity     广告位置
     * @param delaySecond 广告显示延时秒
     */
    public static void showNativeAd(int gravity, int delaySecond) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delaySecond);
        // Seconds are scaled by 1000, so 2 becomes 2000, while the float overload below forwards
        // its value as given; showNativeAd(3, 2f) therefore passes 2.0.
        XlabMean.showNativeAdMean(false, gravity, delaySecond * 1000L, 0, 0);
    }

    public static void showNativeAd(int gravity, float delay) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay);
        XlabMean.showNativeAdMean(false, gravity, delay, 0, 0);
    }

    public static void showNativeAd(int gravity, int delay, int horizontalMargin, int verticalMargin) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay + ", horizontalMargin: " + horizontalMargin + ", verticalMargin: " + verticalMargin);
        XlabMean.showNativeAdMean(false, gravity, delay * 1000L, horizontalMargin, verticalMargin);
    }


    /**
     * Unlike the int-delay overload above, the float delay is not multiplied by 1000.
     */
    public static void showNativeAd(int gravity, float delay, int horizontalMargin, int verticalMargin) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay + ", horizontalMargin: " + horizontalMargin + ", verticalMargin: " + verticalMargin);
        XlabMean.showNativeAdMean(false, gravity, delay, horizontalMargin, verticalMargin);
    }

    public static void hideNativeAd() {
        log("hideNativeAd");
        // false with 0 hides at once; the float overload passes true and its delay.
        XlabMean.hideNativeAdMean(false, 0);
    }

    public static void hideNativeAd(float delay) {
        log("hideNativeAd");
        XlabMean.hideNativeAdMean(true, delay);
    }

    /**
     * 显示信息流插屏广告
     */
    public static void showFeedInterstitialAd() {
        log("showFeedInterstitialAd");
        XlabMean.showFeedInterstitialAdMean();
    }
// ====================================信息流广告 end
// ===========================================

    /**
     * 是否已经有插屏广告加载完毕
     */
    public static boolean isInterstitialAdLoaded() {
        boolean result = XlabMean.isInterstitialAdLoadedMean();
        log("isInterstitialAdLoaded: " + result);
        return result;
}

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd() {
        log("showInterstitialAd");
        // Shows without delay and without the interval rule; the boolean overload is the only one
        // that can turn that rule on.
        XlabMean.showInterstitialAdMean(false, 0f, false);
    }

    /**
     * 显示插屏广告
     *
     * @param delaySecond 插屏广告延时秒数，单位是秒
     */
    public static void showInterstitialAd(int delaySecond) {
        log("showInterstitialAd delay: " + delaySecond);
        // The overload fixes the units: showInterstitialAd(2) and showInterstitialAd(2.0) both
        // pass 2000, but showInterstitialAd(2f) passes 2.0. A literal such as 2.5 picks the double
        // overload.
        XlabMean.showInterstitialAdMean(true, delaySecond * 1000L, false);
    }

    public static void showInterstitialAd(double delaySecond) {
        log("showInterstitialAd delay: " + delaySecond);
        XlabMean.showInterstitialAdMean(true, (float) (delaySecond * 1000), false);
    }

    public static void showInterstitialAd(float delaySecond) {
        log("showInterstitialAd delay: " + delaySecond);
        XlabMean.showInterstitialAdMean(true, delaySecond, false);
    }

    /**
     * 显示插屏广告
     *
     * @param useInterval 是否需要使用频控配置
     */
    public static void showInterstitialAd(boolean useInterval) {
        log("showInterstitialAd useInterval: " + useInterval);
        XlabMean.showInterstitialAdMean(false, 0f, useInterval);
    }

    /**
     * 是否已经有激励视频广告加载完毕
     */
    public static boolean isRewardVideoAdLoaded() {
        boolean result = XlabMean.isRewardVideoAdLoadedMean();
        log("isRewardVideoAdLoaded: " + result);
        return result;
    }

    public interface Action {
        void onReward(boolean success);
    }

    /**
     * action may be null; the id check and the show both run on the UI thread.
     */
    public static void showRewardVideoAd(Action action) {
        log("showRewardVideoAd action: " + action);
        log(Config.AD_ID_REWARD_VIDEO);
        ThreadUtils.runOnUiThread(() -> {
            // 未配置激励视频广告时直接发放奖励
            if (Config.AD_ID_REWARD_VIDEO.equals("0") && null != action) {
                action.onReward(true);
                return;
            }
            RewardVideoAdHelper.showAd(rewarded -> {
                if (null != action) {
                    action.onReward(rewarded);
                }
            });
        });
    }

    public static void showRewardVideoAdImpl() {
        log("showRewardVideoAdImpl");
        ThreadUtils.runOnUiThread(() -> {
            log(Config.AD_ID_REWARD_VIDEO);
            if (Config.AD_ID_REWARD_VIDEO.equals("0")) {
                rewarded(true);
                return;
            }
            // The outcome goes to the native rewarded method rather than to a Java callback.
            RewardVideoAdHelper.showAd(XlabHelper::rewarded);
        });
    }

    /**
     * 在游戏内间隔一段时间展示信息流广告
     *
     * @param intervalSecond     轮询时间
     * @param doNotShowInGameScene 是否不在游戏场景中展示
     */
    public static void intervalNativeAd(int intervalSecond, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", doNotShowInGameScene: " + doNotShowInGameScene);
        // Defaults to centre gravity and zero margins.
        XlabMean.intervalNativeAdMean(intervalSecond, GRAVITY_CENTER, doNotShowInGameScene, 0, 0);
    }

    public static void intervalNativeAd(double intervalSecond, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", doNotShowInGameScene: " + doNotShowInGameScene);
        // The interval is truncated, so 1.5 seconds becomes 1.
        XlabMean.intervalNativeAdMean((int) intervalSecond, GRAVITY_CENTER, doNotShowInGameScene, 0, 0);
    }

    /**
     * 在游戏内间隔一段时间展示信息流广告
     *
     * @param intervalSecond     轮询时间
     * @param gravity            广告位置
     * @param doNotShowInGameScene 是否不在游戏场景中展示
     */
    public static void intervalNativeAd(int intervalSecond, int gravity, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", gravity: " + gravity + ", doNotShowInGameScene: " + doNotShowInGameScene);
        XlabMean.intervalNativeAdMean(intervalSecond, gravity, doNotShowInGameScene, 0, 0);
    }

    /**
     * 在游戏内间隔一段时间展示信息流广告
     *
     * @param intervalSecond       轮询时间
     * @param gravity              广告位置
     * @param doNotShowInGameScene 是否不在游戏场景中展示
     * @param horizontalMargin     AD 水平间距
     * @param verticalMargin       AD 垂直间距
     */
    public static void intervalNativeAd(int intervalSecond, int gravity, boolean doNotShowInGameScene, int horizontalMargin, int verticalMargin) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", gravity: " + gravity + ", doNotShowInGameScene: " + doNotShowInGameScene +
                ", horizontalMargin: " + horizontalMargin + ", verticalMargin: " + verticalMargin);
        XlabMean.intervalNativeAdMean(intervalSecond, gravity, doNotShowInGameScene, horizontalMargin, verticalMargin);
    }

    /**
     * 在游戏内间隔一段时间展示插屏广告
     *
     * @param intervalSecond     轮询时间
     * @param doNotShowInGameScene 是否不在游戏场景中展示
     */
    public static void intervalInterstitialAd(int intervalSecond, boolean doNotShowInGameScene) {
        log("intervalInterstitialAd intervalSecond: " + intervalSecond + ", doNotShowInGameScene: " + doNotShowInGameScene);
        // Unlike the native variant, this starts FullScreenVideoAdTimer directly, posted to the UI
        // thread.
        ThreadUtils.runOnUiThread(() -> FullScreenVideoAdTimer.start(intervalSecond, doNotShowInGameScene));
    }


    /**
     * Spot names sent through sendGameSpot; GamePlan compares the name with these strings and uses
     * it as the AdControl key.
     */
    public static final String Spot_Main_Activity = "SpotMainActivity";
    public static final String Spot_Set_Activity = "SpotSetActivity";
    public static final String Spot_Start_Course = "SpotStartCourse";
    public static final String Spot_End_Course = "SpotEndCourse";
    public static final String Spot_Start_Play = "SpotStartPlay";
    public static final String Spot_End_Play = "SpotEndPlay";
    public static final String Spot_Select_Activity = "SpotSelectActivity";
    public static final String Spot_Leave_Select_Activity = "SpotLeaveSelectActivity";
    public static final String Spot_Test = "SpotTest";
    /**
     * Ad types accepted by showXlabAd; other values only log an error.
     */
    public static final int TYPE_HALF_INSERT_SCREEN = 0;
    public static final int TYPE_INSERT_SCREEN = 1;
    /**
     * Position codes 1 to 7, which GamePlan maps from AdControl position names.
     */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 3;
    public static final int GRAVITY_TOP_LEFT = 4;
    public static final int GRAVITY_TOP_RIGHT = 5;
    public static final int GRAVITY_BOTTOM_LEFT = 6;
    public static final int GRAVITY_BOTTOM_RIGHT = 7;


    public static String ENTICE_CLICK_TIME = "entice_click_time";


    public static void onEventRegister() {
        // The stored flag limits the register event to the first call for as long as that
        // preference is kept.
        if (!SPUtils.getBoolean("register", false)) {
            // The flag is written before the event is sent, so a failure inside
            // PromoSDK.onEventRegister is not retried on a later call.
            SPUtils.put("register", true);
            PromoSDK.onEventRegister();
            log("onEventRegister");
        }


        // 安装次日上报留存
        Calendar calendar = Calendar.getInstance();
        int today;
        int dayAfterInstall;

        calendar.setTime(new Date());
        today = calendar.get(Calendar.DAY_OF_YEAR);

        // The install time is used as epoch milliseconds, which is what Date expects.
        calendar.setTime(new Date(AppUtils.getFirstInstallTime(Xlab.getContext())));
        // 安装次日，跨年时也成立
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        dayAfterInstall = calendar.get(Calendar.DAY_OF_YEAR);

        // Until the event fires, every call rechecks; for an install on day-of-year 100 the target
        // is 101, so only a call made on day 101 reports it.
        if (!SPUtils.getBoolean("onNextDayStay", false)) {
            if (today == dayAfterInstall) {
                SPUtils.put("onNextDayStay", true);
                PromoSDK.onNextDayStay();
            }
        }


    }

    public static void onEventPurchase() {
        log("onEventPurchase");
        PromoSDK.onEventPurchase();
    }

    public static void appExit() {
        log("appExit");
        // Runs on the UI thread and does nothing when no activity is being tracked.
        ThreadUtils.runOnUiThread(() -> {
            Activity activity = ActivityLifecycleTracker.getCurrentActivity();
            if (null == activity) {
                return;
            }
            PromoSDK.appExit(activity);
        });
    }

    public static boolean appExitWithCallBack() {
        log("appExit");
        // For channels containing this marker, the exit is started here and false is returned;
        // every other channel gets true and nothing else happens.
        if (Config.CHANNEL.contains("xiaomi")) {
            XlabHelper.appExit();
            return false;
        }
        return true;
    }

    /**
     * 展示防沉迷提示
     */
    public static void showAntiAddictionTips() {
        log("showAntiAddictionTips");
        // Two flags: the first must be enabled in preferences, and the second records that the
        // tips were already shown.
        if (!SPUtils.getBoolean("SHOW_ANTI_ADDICTION_TIPS", false)) return;
        if (!SPUtils.getBoolean("showantiaddictiontips", false)) {
            ThreadUtils.runOnUiThread(() -> {
                Activity activity = ActivityLifecycleTracker.getCurrentActivity();
                if (null == activity) {
                    return;
                }
                Auth.showAntiAddictionTips(activity);
                // Marked as shown only after a tracked activity displayed the tips, so a call with
                // no activity leaves the next call free to try again.
                SPUtils.put("showantiaddictiontips", true);
            });
        }
    }

    public static void showAuthenticationDialog() {
        log("showAuthenticationDialog");
        ThreadUtils.runOnUiThread(() -> {
            Activity activity = ActivityLifecycleTracker.getCurrentActivity();
            if (null == activity) {
                return;
            }
            // The saved AUTH_CITY, or an empty string, goes to the dialog.
            Auth.showAuthenticationDialog(activity, SPUtils.getString("AUTH_CITY", ""));
        });
    }

    public static boolean notInShieldedArea() {
        // 获取屏蔽区域
        String areasToExclude = SPUtils.getString("shielded_area", "");
        // An empty or missing list means no area is shielded.
        if (areasToExclude.equals("")) {
            log("Is null ,so notInShieldedArea is true");
            return true;
        }
        try {
            JSONArray jsonArray = new JSONArray(areasToExclude);
            for (int i = 0; i < jsonArray.length(); i++) {
                String area = jsonArray.getString(i);
                if (area == null) {
                    log("c is null ,so notInShieldedArea is false");
                    return false;
                }
                // Spaces are removed before comparing. The city match ignores case, while "cn"
                // must match exactly. Example: entry "New York" becomes "NewYork", which matches
                // current city "newyork" and returns false.
                if (Auth.getCurCity().equalsIgnoreCase(area.replace(" ", "")) || "cn".equals(area.replace(" ", ""))) {
                    log("notInShieldedArea is false");
                    return false;
                }
            }
            log("notInShieldedArea is true");
            return true;
        } catch (Exception e) {
            log("Is error，so notInShieldedArea is true");
            return true;
        }
    }

    /**
     * Declared native, so its body is supplied through JNI; showRewardVideoAdImpl reports the
     * reward outcome here.
     */
    public static native void rewarded(boolean rewarded);

    public static void log(String message) {
        LogUtils.d(true, message);
    }

    public static void showToast(String message) {
        // Posted to the UI thread with the application context, so callers need not be on the UI
        // thread.
        ThreadUtils.runOnUiThread(() -> {
            Toast.makeText(Xlab.getContext(), message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * 获取游戏sdk的控制参数
     */
    public static String getControlParameters(String key) {
        log("Get control parameters key = " + key);
        // Returns whatever SPUtils.getString yields for the key; the result for a missing key is
        // decided there.
        String parameter = SPUtils.getString(key);
        log("Get control parameters = " + parameter);
        return parameter;
    }
}
