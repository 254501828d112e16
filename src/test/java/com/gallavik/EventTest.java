/*
 * Checks that event reports reach the statistics SDK's log, counting lines under its tag to see
 * how often each one was sent.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register is reported once, the next-day stay on the day after the first install only,
 * and each purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    @Test
    public void eventsReachTheEventSdkOnTheirDays() {
        Game.start();
        Application application = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The install time is set to now, which is day zero, when only register may appear.
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).firstInstallTime = now;

        XlabHelper.onEventRegister();
        XlabHelper.onEventRegister();
        // Two calls give one report: a second register is not sent again.
        assertEquals(1, Game.count("StatisticSDK", "event register"));
        assertEquals(0, Game.count("StatisticSDK", "event next_day_stay"));

        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).firstInstallTime = now - 86_400_000L;
        XlabHelper.onEventRegister();
        XlabHelper.onEventRegister();
        assertEquals(1, Game.count("StatisticSDK", "event register"));
        assertEquals(1, Game.count("StatisticSDK", "event next_day_stay"));

        XlabHelper.onEventPurchase();
        // The purchase line carries the channel as well.
        assertEquals(1, Game.count("StatisticSDK", "event purchase channel=" + Config.CHANNEL));
    }
}
