/*
 * Turns a game spot name into ad actions. GamePlanA passes the same name to four handlers in a
 * fixed order. One toggles Constants.PREF_CAN_SHOW_AD on course start and end, and one runs the
 * actions listed for the spot in the AdControl JSON stored in preferences. The other two act only
 * when Config.AD_APP_ID equals a particular id. A name that no handler recognises passes through
 * all four without effect.
 */
package com.gallavik;

import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamePlan {
    /**
     * Each handler checks the name on its own, so one spot can trigger several handlers; the
     * online lookup may only schedule a retry and return.
     */
    public static void GamePlanA(String name){
        allGames(name);
        onLineAd(name); //在线请求
        textGame(name);
        erRenMiniGame(name);
    }


    /**
     * Course start turns the flag off and course end turns it back on; any other name leaves it as
     * it was.
     */
    private static void allGames(String name){
        switch (name) {
            case XlabHelper.Spot_Start_Course:
                XlabHelper.log("Spot_Start_Course is false");
                Constants.PREF_CAN_SHOW_AD = false;
                break;
            case XlabHelper.Spot_End_Course:
                XlabHelper.log("Spot_Start_Course is true");
                Constants.PREF_CAN_SHOW_AD = true;
                break;
        }
    }




    /**
     * Tokens matched against AdControl entries: the part before the first underscore picks Banner,
     * Native or Insert, and the part after it is Hide, a position name, or a Native or Insert
     * variant.
     */
    private static final String AdTypeBanner = "Banner";
    private static final String AdTypeNative = "Native";
    private static final String AdTypeInsert = "Insert";
    private static final String AdEventHide = "Hide";
    private static final String AdPositionTop = "Top";
    private static final String AdPositionBottom = "Bottom";
    private static final String AdPositionTopAndLeft = "TopAndLeft";
    private static final String AdPositionTopAndRight = "TopAndRight";
    private static final String AdPositionBottomAndLeft = "BottomAndLeft";
    private static final String AdPositionBottomAndRight = "BottomAndRight";
    /**
     * 在线广告控制
     * */
    private static void onLineAd(final String spot) {
        try{
            // Until isGetUmengSuccess is set, the call re-schedules itself with its own spot every
            // 1000 ms on the UI thread and does nothing else; this repeats with no upper limit.
            if(!SPUtils.getBoolean("isGetUmengSuccess")){
                ThreadUtils.runOnUiThreadDelayed(()->{
                    onLineAd(spot);
                }, 1000L);
                return;
            }
            // The fallback "0" means no configuration and ends the call; otherwise the text must
            // be a JSON object whose keys are spot names and whose values are arrays of entries.
            String adControl = SPUtils.getString("AdControl","0");
            if(adControl.equals("0")) return;
            JSONObject jsonObject = new JSONObject(adControl);
            Iterator<String> keys = jsonObject.keys();
            // Example: with {"SpotStartPlay":["Banner_Top","Insert_Half"]} and spot SpotStartPlay,
            // the array is walked in order, giving a top banner and then a half insert; keys for
            // other spots are skipped.
            while (keys.hasNext()){
                String key = keys.next();
                if(key.equals(spot)){
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    for(int i = 0; i < jsonArray.length(); i++){
                        umengAdEvent(jsonArray.get(i).toString());
                    }
                }
            }
        }catch (Exception e){
            LogUtils.e(true, "onLineAd error,e=" + e);
            e.printStackTrace();
        }
    }

    /**
     * 根据环境开启广告
     * @param name 广告环境，格式为 类型_参数
     * */
    private static void umengAdEvent(String name) {
        String adType;
        // Banner, Native and Insert each read the part after the underscore, so those entries need
        // one; without it the index lookup throws into onLineAd's catch.
        if(!name.contains("_")){
            adType = name;
        }else{
            adType = name.split("_")[0];
        }
        switch (adType){
            case AdTypeBanner:
                XlabHelper.log("Spot_Banner");
                // Only the second underscore-separated part is read; "Banner_TopAndLeft" gives
                // GRAVITY_TOP_LEFT and "Banner_Hide" hides the banner.
                String banner = name.split("_")[1];
                if(AdEventHide.equals(banner)){
                    XlabHelper.hideBannerAd();
                }else{
                    XlabHelper.showBannerAd(getAdPosition(banner));
                }
                break;
            case AdTypeNative:
                XlabHelper.log("Spot_Native");
                String nativ = name.split("_")[1];
                // Native variants other than Hide, Normal and Special do nothing.
                if(AdEventHide.equals(nativ)){
                    XlabHelper.hideNativeAd();
                }else if(nativ.equals("Normal")){
                    XlabHelper.showNativeAd(XlabHelper.GRAVITY_CENTER);
                }else if(nativ.equals("Special")){
                    XlabHelper.showNativeAd(XlabHelper.GRAVITY_SPECIAL);
                }
                break;
            case AdTypeInsert:
                XlabHelper.log("Spot_Insert");
                String insert = name.split("_")[1];
                // All shows a full interstitial and Half a half-screen one; any other value does
                // nothing.
                if(insert.equals("All")){
                    XlabHelper.showInterstitialAd();
                }
                else if(insert.equals("Half")){
                    XlabHelper.showHalfInsertScreen();
                }
                break;
        }

    }

    /**
     * Any unrecognised position, such as "Middle", falls back to GRAVITY_BOTTOM (3).
     */
    private static int getAdPosition(String position){
        switch (position){
            case AdPositionTop:
                return XlabHelper.GRAVITY_TOP;
            case AdPositionTopAndLeft:
                return XlabHelper.GRAVITY_TOP_LEFT;
            case AdPositionTopAndRight:
                return XlabHelper.GRAVITY_TOP_RIGHT;
            case AdPositionBottom:
                return XlabHelper.GRAVITY_BOTTOM;
            case AdPositionBottomAndLeft:
                return XlabHelper.GRAVITY_BOTTOM_LEFT;
            case AdPositionBottomAndRight:
                return XlabHelper.GRAVITY_BOTTOM_RIGHT;
        }
        return XlabHelper.GRAVITY_BOTTOM;
    }

    /**
     * 二人小游戏
     * */
    private static void erRenMiniGame(String name){
        // Acts only when the configured app id matches this id; then the select screen shows a
        // native ad at GRAVITY_SPECIAL and leaving it hides that ad.
        if(Config.AD_APP_ID.equals("<ER_REN_GAME_AD_APP_ID>")){
            switch (name) {
                //每个游戏的游戏id不同，效果不同，做判断
                case XlabHelper.Spot_Select_Activity:
                    XlabHelper.log("Spot_Select_Activity is true");
                    XlabHelper.showNativeAd(XlabHelper.GRAVITY_SPECIAL);
                    break;
                case XlabHelper.Spot_Leave_Select_Activity:
                    XlabHelper.log("Spot_Leave_Select_Activity is true");
                    XlabHelper.hideNativeAd();
                    break;
            }
        }
    }

    /**
     * 文本游戏
     * */
    private static void textGame(String name) {
        // Returns at once for any other app id; for Spot_Test it only logs.
        if(!Config.AD_APP_ID.equals("<TEXT_GAME_AD_APP_ID>")) return;
        switch (name) {
            case XlabHelper.Spot_Test:
                XlabHelper.log("Spot_Test is true");
                break;
        }
    }


}
