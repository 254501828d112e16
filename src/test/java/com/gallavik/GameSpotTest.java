/*
 * Feeds online parameters from a properties file and checks that they reach the preferences and
 * steer the ads. The AdControl JSON maps each game spot to the ads it shows, course spots hold the
 * banner back, and shielded_area is matched against the city the geocoder gives for the last known
 * location. Spots sent before the permissions and parameters arrive are expected to show once both
 * are in.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;

import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * The online parameters drive the game spots, the shielded area and the control
 * parameter.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = GameSpotTest.HangzhouGeocoder.class)
public class GameSpotTest {
    /**
     * The device's geocoder: every location is in Hangzhou.
     */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Any coordinates give an address whose locality is Hangzhou, so only shielded_area
            // decides the area checks.
            Address address = new Address(Locale.CHINA);
            address.setLocality("Hangzhou");
            return List.of(address);
        }
    }

    @Test
    public void onlineParametersDriveSpotsAndShieldedAreas() throws IOException {
        File online = File.createTempFile("online", ".properties");
        online.deleteOnExit();
        // The main activity spot gets a top banner and an interstitial; the set activity spot gets
        // the special native ad.
        Files.writeString(online.toPath(), "AdControl={\"SpotMainActivity\":[\"Banner_Top\",\"Insert_All\"],"
                + "\"SpotSetActivity\":[\"Native_Special\"]}\n"
                + "entice_click_time=3\nbanner_interval=-1\nSHOW_ANTI_ADDICTION_TIPS=true\n");
        // The online parameters in this test come from the file this property names, as the checks
        // after initUmeng show.
        System.setProperty("umeng.online.config", online.getPath());
        // the player grants the permissions after the start: the spot waits for the parameters
        Application application = RuntimeEnvironment.getApplication();
        Xlab.init(application);
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        XlabHelper.sendGameSpot(XlabHelper.Spot_Main_Activity);
        XlabHelper.sendGameSpot(XlabHelper.Spot_Set_Activity);
        // Both spots are sent while permissions are still missing and nothing has been fetched;
        // two seconds pass with no ads expected yet.
        Game.wait(Duration.ofSeconds(2));
        shadowOf(application).grantPermissions(Game.PERMISSIONS);
        Xlab.initUmeng(application);
        Xlab.initAdSDK(application);
        Xlab.cacheAd();
        Game.idle();
        // The fetch stored each value with its type: -1 stays a negative int and the flag stays a
        // boolean.
        assertTrue(SPUtils.getBoolean("isGetUmengSuccess"));
        assertEquals(-1, SPUtils.getInt("banner_interval", 0));
        assertTrue(SPUtils.getBoolean("SHOW_ANTI_ADDICTION_TIPS"));
        // The raw string value comes back through getControlParameters.
        assertEquals("3", XlabHelper.getControlParameters("entice_click_time"));
        Game.wait(Duration.ofSeconds(1));
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, Game.placeOf(Game.findAd(game, Config.AD_ID_BANNER)).gravity);
        assertNotNull(Game.findAdInDialog(Config.AD_ID_INTERSTITIAL));
        // The native ad's container sits at the bottom, with no horizontal centering.
        assertEquals(Gravity.BOTTOM, Game.placeOf(Game.findAd(game, Config.AD_ID_NATIVE)).gravity);

        XlabHelper.hideBannerAd();
        XlabHelper.sendGameSpot(XlabHelper.Spot_Start_Course);
        XlabHelper.showBannerAd(XlabHelper.GRAVITY_BOTTOM);
        Game.idle();
        // Between course start and course end, showBannerAd places nothing.
        assertNull(Game.findAd(game, Config.AD_ID_BANNER));
        XlabHelper.sendGameSpot(XlabHelper.Spot_End_Course);
        XlabHelper.showBannerAd(XlabHelper.GRAVITY_BOTTOM);
        Game.idle();
        assertNotNull(Game.findAd(game, Config.AD_ID_BANNER));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        SPUtils.put("shielded_area", "[\"Hang zhou\"]");
        // A spelling with a space still matches the city.
        assertFalse(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "[\"Shanghai\",\"cn\"]");
        // A list is shielded when one entry matches, even if another does not.
        assertFalse(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "[\"Shanghai\"]");
        // A list without the city lets ads through, and so do an empty value and a plain string
        // that is not a JSON array.
        assertTrue(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "");
        assertTrue(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "Shanghai");
        assertTrue(XlabHelper.notInShieldedArea());
    }
}
