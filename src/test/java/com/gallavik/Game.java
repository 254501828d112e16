package com.gallavik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * What the tests do as the game and its player would.
 */
public final class Game {
    /**
     * Start grants these before init; GameSpotTest grants them later to check that spots wait.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The player grants the permissions, the game's Application starts the SDK and its activity opens.
     */
    public static UnityPlayerActivity start() {
        Application application = RuntimeEnvironment.getApplication();
        // Granted before Xlab.init so the SDK starts with them.
        shadowOf(application).grantPermissions(PERMISSIONS);
        Xlab.init(application);
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Runs posted work so the ads requested at start are loaded.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The creative of the ad of that slot id under root, or null.
     */
    public static ViewGroup findAd(View root, String adId) {
        // A creative is found by a TextView reading "Ad " plus the slot id, e.g. "Ad b1" for slot
        // b1; its parent is the creative.
        if (root instanceof TextView && ("Ad " + adId).contentEquals(((TextView) root).getText())) {
            return (ViewGroup) root.getParent();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup ad = findAd(group.getChildAt(i), adId);
                if (ad != null) {
                    return ad;
                }
            }
        }
        return null;
    }

    public static ViewGroup findAd(Activity activity, String adId) {
        return findAd(activity.getWindow().getDecorView(), adId);
    }

    /**
     * The ad of that slot id in the dialog that showed last, or null.
     */
    public static ViewGroup findAdInDialog(String adId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null once the latest dialog is dismissed.
        return dialog != null && dialog.isShowing() ? findAd(dialog.getWindow().getDecorView(), adId) : null;
    }

    /**
     * The layout params of the container that the SDK put the ad in.
     */
    public static FrameLayout.LayoutParams placeOf(ViewGroup ad) {
        // The creative's parent is the container that the SDK placed, so its params hold gravity
        // and margins.
        return (FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams();
    }

    /**
     * The player taps the ad's Close button.
     */
    public static void closeAd(ViewGroup ad) {
        // Clicks every Button child, then idles so the close takes effect.
        for (int i = 0; i < ad.getChildCount(); i++) {
            if (ad.getChildAt(i) instanceof Button) {
                ad.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /**
     * Matches by contains, so one log line counts for any part of its message.
     */
    public static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }
}
