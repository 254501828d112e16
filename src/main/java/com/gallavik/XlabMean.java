/*
 * Routes the game's ad requests to the ad helper classes, choosing a helper and a timing for each
 * request and posting the work to the UI thread. checkIsSpecial reads the second
 * underscore-separated part of Config.CHANNEL on every call. The show, move and interstitial
 * methods switch on that plan, and in the XiaoMi plan most of them first ask
 * XlabHelper.notInShieldedArea. Position codes from the game pass through convertGravity before
 * reaching a helper, except in actionShow2BannerAd, which builds its own gravity. The only state
 * kept here is isBannerFirst.
 */
package com.gallavik;

import android.view.Gravity;

import com.lambda.event.utils.LogUtils;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.ad.BannerAdHelper3;
import com.gallavik.ad.FeedAdHelper;
import com.gallavik.ad.FeedDialogAdHelper;
import com.gallavik.ad.FeedInterstitialAdHelper;
import com.gallavik.ad.HalfInterstitialAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.NativeAdTimer;
import com.gallavik.ad.NativeAdTimer2;
import com.gallavik.ad.NativeDialogAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

public class XlabMean {

    /**
     * Plan codes returned by checkIsSpecial. The switches here test only XiaoMiPlan, so MetaPlan
     * and NormalPlan take the same default branch.
     */
    private static final int NormalPlan = 0;
    private static final int XiaoMiPlan = 1;
    private static final int MetaPlan = 2;
    /**
     * Static and never set back to true. It is read and written in showBannerXiaoMiPlan on the
     * calling thread, not inside the posted runnable.
     */
    private static boolean isBannerFirst = true;

    /**
     * Takes the token after the first underscore, so "game_xiaomi_v2" gives "xiaomi" and
     * XiaoMiPlan. Config.CHANNEL must contain an underscore, or index 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int checkIsSpecial() {
        String channel = Config.CHANNEL.split("_")[1];
        if (channel.equals("xiaomi")) {
            return XiaoMiPlan;
        } else if (channel.equals("233")) {
            return MetaPlan;
        } else {
            return NormalPlan;
        }
    }

    /**
     * True when the app ID matches a listed ID or the stored "native_use_dialog" preference is
     * "1". A missing preference reads as "0" and gives false. showNativeAdMean uses the result to
     * choose the dialog helpers.
     */
    public static boolean checkNeedDialog() {
        boolean flag = false;
        String currentAppId = Config.AD_APP_ID;
        if (currentAppId.equals("AD_APP_ID_1")
                || currentAppId.equals("AD_APP_ID_1")
                || currentAppId.equals("AD_APP_ID_2")) {
            flag = true;
            LogUtils.d("checkNeedDialog is true");
        } else if (SPUtils.getString("native_use_dialog", "0").equals("1")) {
            flag = true;
            LogUtils.d("checkNeedDialog is true");
        }
        return flag;
    }

    /**
     * The float delay is truncated by the long cast, so 499.9 becomes 499.
     */
    public static void showHalfInsertScreenMean(boolean parameterIsValid, float showDelay) {
        if (parameterIsValid) {
            ThreadUtils.runOnUiThreadDelayed(() -> {
                HalfInterstitialAdHelper.showAd(false);
            }, (long) showDelay);
        } else {
            ThreadUtils.runOnUiThreadDelayed(() -> {
                HalfInterstitialAdHelper.showAd(false);
            }, (long) showDelay);
        }
    }

    /**
     * Only the XiaoMi plan uses parameterIsValid and showDelay. Every other plan posts
     * BannerAdHelper.showAd at once with the converted position.
     */
    public static void showBannerAdMean(boolean parameterIsValid, float showDelay, int position) {
        int adPlan = checkIsSpecial();
        switch (adPlan) {
            case XiaoMiPlan -> {
                showBannerXiaoMiPlan(parameterIsValid, showDelay, position);
            }
            default -> {
                ThreadUtils.runOnUiThread(() -> {
                    BannerAdHelper.showAd(convertGravity(position));
                });
            }
        }
    }

    /**
     * In the XiaoMi plan, the top position moves BannerAdHelper3 and any other position moves
     * BannerAdHelper, matching where showBannerXiaoMiPlan placed the banner. Other plans always
     * move BannerAdHelper.
     */
    public static void moveBannerAdMean(int movePosition, int moveOffset) {
        int adPlan = checkIsSpecial();
        switch (adPlan) {
            case XiaoMiPlan -> {
                moveBannerXiaoMiPlan(movePosition, moveOffset);
            }
            default -> {
                ThreadUtils.runOnUiThread(() -> {
                    BannerAdHelper.moveBanner(convertGravity(movePosition), moveOffset);
                });
            }
        }
    }

    /**
     * Hides all three banner helpers, after hideDelay when parameterIsValid is true and at once
     * otherwise. BannerAdHelper.hideAd and BannerAdHelper2.hideAd also start loading their next
     * ad.
     */
    public static void hideBannerAdMean(boolean parameterIsValid, float hideDelay) {
        if (parameterIsValid) {
            ThreadUtils.runOnUiThreadDelayed(BannerAdHelper::hideAd, (long) hideDelay);
            ThreadUtils.runOnUiThreadDelayed(BannerAdHelper2::hideAd, (long) hideDelay);
            ThreadUtils.runOnUiThreadDelayed(BannerAdHelper3::hideAd, (long) hideDelay);
        } else {
            ThreadUtils.runOnUiThread(BannerAdHelper::hideAd);
            ThreadUtils.runOnUiThread(BannerAdHelper2::hideAd);
            ThreadUtils.runOnUiThread(BannerAdHelper3::hideAd);
        }
    }

    /**
     * Shows the side-by-side banner pair. The XiaoMi plan skips it inside the shielded area, while
     * other plans show it without that check.
     */
    public static void show2BannerAdMean(int position) {
        int adPlan = checkIsSpecial();
        switch (adPlan) {
            case XiaoMiPlan -> {
                if (XlabHelper.notInShieldedArea()) {
                    actionShow2BannerAd(position);
                }
            }
            default -> {
                actionShow2BannerAd(position);
            }
        }
    }

    /**
     * Does nothing inside the shielded area. The top position uses BannerAdHelper3 and any other
     * position uses BannerAdHelper. On a first call with the top position, BannerAdHelper3.showAd
     * is therefore posted twice: once at once and once after the delay when parameterIsValid is
     * true.
     */
    private static void showBannerXiaoMiPlan(boolean parameterIsValid, float showDelay, int position) {
        if (XlabHelper.notInShieldedArea()) {
            // Only the first call in the process shows BannerAdHelper3 at top center, whatever
            // position was asked; later calls depend on position alone.
            if (isBannerFirst) {
                isBannerFirst = false;
                ThreadUtils.runOnUiThread(() -> {
                    BannerAdHelper3.showAd(convertGravity(XlabHelper.GRAVITY_TOP));
                });
            }
            if (position == XlabHelper.GRAVITY_TOP) {
                if (parameterIsValid) {
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        BannerAdHelper3.showAd(convertGravity(position));
                    }, (long) showDelay);
                } else {
                    ThreadUtils.runOnUiThread(() -> {
                        BannerAdHelper3.showAd(convertGravity(position));
                    });
                }
            } else {
                if (parameterIsValid) {
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        BannerAdHelper.showAd(convertGravity(position));
                    }, (long) showDelay);
                } else {
                    ThreadUtils.runOnUiThread(() -> {
                        BannerAdHelper.showAd(convertGravity(position));
                    });
                }
            }
        }
    }

    private static void moveBannerXiaoMiPlan(int movePosition, int moveOffset) {
        if (XlabHelper.notInShieldedArea()) {
            if (movePosition == XlabHelper.GRAVITY_TOP) {
                ThreadUtils.runOnUiThread(() -> {
                    BannerAdHelper3.moveBanner(convertGravity(movePosition), moveOffset);
                });
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    BannerAdHelper.moveBanner(convertGravity(movePosition), moveOffset);
                });
            }
        }
    }

    /**
     * Posts BannerAdHelper at START and BannerAdHelper2 at END with the same vertical gravity, so
     * the two banners share one row at opposite sides.
     */
    private static void actionShow2BannerAd(int position) {
        // Vertical placement of the banner pair: 1 top, 2 center, 3 bottom
        var verticalGravity = Gravity.LEFT;
        switch (position) {
            case XlabHelper.GRAVITY_TOP -> {
                verticalGravity = Gravity.TOP;
            }
            case XlabHelper.GRAVITY_CENTER -> {
                verticalGravity = Gravity.CENTER_VERTICAL;
            }
            case XlabHelper.GRAVITY_BOTTOM -> {
                verticalGravity = Gravity.BOTTOM;
            }
        }
        // Copied into an effectively final local because the lambdas below cannot capture
        // verticalGravity, which is reassigned. A position outside the three cases keeps
        // Gravity.LEFT.
        int finalVerticalGravity = verticalGravity;
        ThreadUtils.runOnUiThread(() -> {
            BannerAdHelper.showAd(finalVerticalGravity | Gravity.START);
        });
        ThreadUtils.runOnUiThread(() -> {
            BannerAdHelper2.showAd(finalVerticalGravity | Gravity.END);
        });
    }

    /**
     * Chooses the native helper by plan, shielded area and checkNeedDialog. XiaoMi outside the
     * area uses FeedDialogAdHelper or FeedAdHelper. XiaoMi inside the area uses NativeAdHelper.
     * Other plans use NativeDialogAdHelper or NativeAdHelper. Margins are passed through
     * unchanged.
     */
    public static void showNativeAdMean(boolean parameterIsValid, int position, float showDelay, int horizontalMargin, int verticalMargin) {
        int adPlan = checkIsSpecial();
        switch (adPlan) {
            case XiaoMiPlan -> {
                if (XlabHelper.notInShieldedArea()) {
                    if (parameterIsValid) {
                        if (checkNeedDialog()) {
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                FeedDialogAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                            }, (long) showDelay);
                        } else {
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                FeedAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                            }, (long) showDelay);
                        }
                    } else {
                        // Without a valid delay, the dialog variant still waits a fixed 1000,
                        // while the non-dialog variant is posted at once.
                        if (checkNeedDialog()) {
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                FeedDialogAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                            }, 1000);
                        } else {
                            ThreadUtils.runOnUiThread(() -> {
                                FeedAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                            });
                        }
                    }
                } else {
                    // Inside the shielded area, the XiaoMi plan shows the plain native ad instead
                    // of the feed ad and does not consult checkNeedDialog.
                    if (parameterIsValid) {
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            NativeAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                        }, (long) showDelay);
                    } else {
                        ThreadUtils.runOnUiThread(() -> {
                            NativeAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                        });
                    }
                }
            }
            default -> {
                if (parameterIsValid) {
                    if (checkNeedDialog()) {
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            NativeDialogAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                        }, (long) showDelay);
                    } else {
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            NativeAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                        }, (long) showDelay);
                    }
                } else {
                    // Same fixed 1000 wait for the dialog variant as in the XiaoMi branch.
                    if (checkNeedDialog()) {
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            NativeDialogAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                        }, 1000);
                    } else {
                        ThreadUtils.runOnUiThread(() -> {
                            NativeAdHelper.showAd(convertGravity(position), horizontalMargin, verticalMargin);
                        });
                    }
                }
            }
        }
    }

    /**
     * Hides NativeAdHelper and FeedAdHelper together, whatever plan is active. The dialog helpers
     * are not part of this call.
     */
    public static void hideNativeAdMean(boolean parameterIsValid, float hideDelay) {
        if (parameterIsValid) {
            ThreadUtils.runOnUiThreadDelayed(NativeAdHelper::hideAd, (long) hideDelay);
            ThreadUtils.runOnUiThreadDelayed(FeedAdHelper::hideAd, (long) hideDelay);
        } else {
            ThreadUtils.runOnUiThread(NativeAdHelper::hideAd);
            ThreadUtils.runOnUiThread(FeedAdHelper::hideAd);
        }
    }

    /**
     * In the XiaoMi plan, the feed interstitial is shown only outside the shielded area.
     */
    public static void showFeedInterstitialAdMean() {
        int adPlan = checkIsSpecial();
        switch (adPlan) {
            case XiaoMiPlan -> {
                if (XlabHelper.notInShieldedArea()) {
                    ThreadUtils.runOnUiThread(FeedInterstitialAdHelper::showAd);
                }
            }
            default -> {
                ThreadUtils.runOnUiThread(FeedInterstitialAdHelper::showAd);
            }
        }
    }

    /**
     * Returns the state from before any load starts. When no ad is loaded, it triggers
     * InterstitialAdHelper.loadAd and still returns false, so a later poll may see true.
     */
    public static boolean isInterstitialAdLoadedMean() {
        boolean isInterstitialAdLoaded = InterstitialAdHelper.isAdLoaded();
        if (!isInterstitialAdLoaded) {
            InterstitialAdHelper.loadAd();
        }
        return isInterstitialAdLoaded;
    }

    /**
     * useInterval is forwarded unchanged. The delay is applied only when parameterIsValid is true.
     */
    public static void showInterstitialAdMean(boolean parameterIsValid, float showDelay, boolean useInterval) {
        if (parameterIsValid) {
            ThreadUtils.runOnUiThreadDelayed(() -> InterstitialAdHelper.showAd(useInterval), (long) showDelay);
        } else {
            ThreadUtils.runOnUiThread(() -> InterstitialAdHelper.showAd(useInterval));
        }
    }

    /**
     * An ad ID of "0" makes this report true without loading anything. Otherwise a false result
     * starts a load and is still returned as false.
     */
    public static boolean isRewardVideoAdLoadedMean() {
        boolean isRewardVideoAdLoaded = RewardVideoAdHelper.isAdLoaded();
        XlabHelper.log("isRewardVideoAdLoaded: " + isRewardVideoAdLoaded);
        XlabHelper.log(Config.AD_ID_REWARD_VIDEO);
        if (Config.AD_ID_REWARD_VIDEO.equals("0")) {
            isRewardVideoAdLoaded = true;
        } else {
            if (!isRewardVideoAdLoaded) {
                RewardVideoAdHelper.loadAd();
            }
        }
        return isRewardVideoAdLoaded;
    }

    /**
     * Starts a native timer on the UI thread. The XiaoMi plan uses NativeAdTimer2, with no
     * shielded-area check here, and other plans use NativeAdTimer. The interval, flag and margins
     * are forwarded unchanged.
     */
    public static void intervalNativeAdMean(int interval, int position, boolean doNotShowInGameScene, int horizontalMargin, int verticalMargin) {
        int adPlan = checkIsSpecial();
        switch (adPlan) {
            case XiaoMiPlan -> {
                ThreadUtils.runOnUiThread(() -> {
                    NativeAdTimer2.start(interval, convertGravity(position), doNotShowInGameScene, horizontalMargin, verticalMargin);
                });
            }
            default -> {
                ThreadUtils.runOnUiThread(() -> {
                    NativeAdTimer.start(interval, convertGravity(position), doNotShowInGameScene, horizontalMargin, verticalMargin);
                });
            }
        }
    }

    // Position codes: 1 top, 3 bottom, 4-7 corners, 100 passed through, anything else centered
    private static int convertGravity(int position) {
        // Codes with no case, including the center code, keep Gravity.CENTER. For example, the
        // bottom-left code yields Gravity.BOTTOM | Gravity.START.
        int gravity = Gravity.CENTER;
        switch (position) {
            case XlabHelper.GRAVITY_SPECIAL -> {
                gravity = XlabHelper.GRAVITY_SPECIAL;
            }
            case XlabHelper.GRAVITY_TOP -> {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            case XlabHelper.GRAVITY_BOTTOM -> {
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            case XlabHelper.GRAVITY_TOP_LEFT -> {
                gravity = Gravity.TOP | Gravity.START;
            }
            case XlabHelper.GRAVITY_TOP_RIGHT -> {
                gravity = Gravity.TOP | Gravity.END;
            }
            case XlabHelper.GRAVITY_BOTTOM_LEFT -> {
                gravity = Gravity.BOTTOM | Gravity.START;
            }
            case XlabHelper.GRAVITY_BOTTOM_RIGHT -> {
                gravity = Gravity.BOTTOM | Gravity.END;
            }
        }
        return gravity;
    }

}
