/*
 * Stand-in for the event-statistics SDK (com.lambda.event), which can't be had here: it keeps its
 * settings and the oaid and writes each event it is given to the log instead of sending it.
 */
package com.lambda.event;

import android.content.Context;

import com.lambda.event.utils.LogUtils;

public class StatisticSDK {
    private static Param sParam;
    private static String sOaid = "";

    public static void init(Context context, Param param) {
        sParam = param;
        LogUtils.d("init channel=" + param.channel + " baseUrl=" + param.baseUrl);
    }

    public static void setOaid(String oaid) {
        sOaid = oaid;
    }

    public static void onEvent(String name) {
        if (sParam == null) {
            LogUtils.d("not initialised, event dropped: " + name);
            return;
        }
        LogUtils.d("event " + name + " channel=" + sParam.channel + " oaid=" + sOaid
                + " newUser=" + sParam.userInfo.isNewUser);
    }
}
