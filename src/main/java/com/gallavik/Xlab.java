/*
 * Starts the SDK once per process and offers later entry points for the steps that wait on
 * permissions. init keeps the application context, records the launch time and starts the OAID
 * lookup. It also begins activity tracking and pre-initialises the analytics SDK. The full
 * analytics, ad and event setup runs there only when the permissions are already granted;
 * otherwise initUmeng, initAdSDK and initEvent perform those steps when called. cacheAd asks
 * eleven ad helpers to load ahead of display.
 */
package com.gallavik;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.lambda.event.Param;
import com.lambda.event.StatisticSDK;
import com.lambda.event.UserInfo;
import com.gallavik.ad.AdSDK;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.ad.FeedAdHelper;
import com.gallavik.ad.FeedAdHelper2;
import com.gallavik.ad.FeedDialogAdHelper;
import com.gallavik.ad.FeedInterstitialAdHelper;
import com.gallavik.ad.HalfInterstitialAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.NativeDialogAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.internal.Umeng;
import com.gallavik.promo.PromoSDK;
import com.gallavik.service.PermanentService;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.PermissionUtils;
import com.gallavik.utils.SPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class Xlab {
    /**
     * Null until init runs; holds the application context, not the context passed in.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    private static final AtomicBoolean init = new AtomicBoolean();

    public static void init(Context context) {
        // getAndSet lets only the first call continue, even when several threads call at once;
        // later calls return without effect.
        if (init.getAndSet(true)) {
            return;
        }
        mContext = context.getApplicationContext();
        // 记录启动时间，Banner在启动后的间隔内不展示
        SPUtils.put("app_launch", System.currentTimeMillis());
        // 获取OAID的初始化
        int code = MdidSdkHelper.InitSdk(context, true, (success, supplier) -> {
            LogUtils.d("oaid: " + supplier.getOAID());
            SPUtils.put("oaid", supplier.getOAID());
            StatisticSDK.setOaid(supplier.getOAID());
        });
        LogUtils.d("initCode: " + code);

        // 注册Activity生命周期回调
        ActivityLifecycleTracker.startTrack((Application) context.getApplicationContext());

        // 预初始化友盟
        Umeng.preInit(context);

        String[] permissions;
        // Location permission is left out of the check when PromoSDK says not to request it.
        if (PromoSDK.doNotRequestLocationPermission()) {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        // 已获得权限时直接初始化
        if (PermissionUtils.granted(context, permissions)) {
            // 初始化友盟
            Umeng.init(context);
            // 广告SDK初始化
            AdSDK.init(context);
            initEvent(context);
        }

        // 判断是否需要启动PermanentService
        if (!(Config.CHANNEL.contains("233") || Config.CHANNEL.contains("xiaomi"))) {
            PermanentService.startService(context);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Portrait screens, with width below height, set ORIENTATION to "1"; square or landscape
        // screens leave the existing value.
        if (dm.widthPixels < dm.heightPixels) {
            Config.ORIENTATION = "1";
        }
    }

    public static void initUmeng(Context context) {
        Umeng.init(context.getApplicationContext());
    }

    public static void initAdSDK(Context context) {
        AdSDK.init(context);
    }

    public static void cacheAd() {
        // Loads are requested one after another in this order, with nothing shown.
        BannerAdHelper.loadAd();
        BannerAdHelper2.loadAd();
        NativeAdHelper.loadAd();
        NativeDialogAdHelper.loadAd();
        InterstitialAdHelper.loadAd();
        HalfInterstitialAdHelper.loadAd();
        RewardVideoAdHelper.loadAd();
        FeedAdHelper.loadAd();
        FeedAdHelper2.loadAd();
        FeedDialogAdHelper.loadAd();
        FeedInterstitialAdHelper.loadAd();
    }

    public static void initEvent(Context context) {
        // Statistics are configured from fixed parameters, an empty user id with the flag "false",
        // and the build channel.
        StatisticSDK.init(context, new Param.Builder()
                .setBaseUrl("https://tracking.example/")
                .setSecretKey("<STATISTIC_SECRET_KEY>")
                .setUserInfo(new UserInfo("", Boolean.FALSE.toString()))
                .setChannel(Config.CHANNEL).build());
    }
}
