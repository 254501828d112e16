/*
 * Drives the SDK's dialogs as a player would and checks what each choice leaves behind. It covers
 * the toast text, the anti-addiction tips gated by the SHOW_ANTI_ADDICTION_TIPS flag, and the
 * real-name form with its checks on name and ID number. It also covers the exit, which either
 * returns to the caller or asks first and then ends the process.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The toast, the anti-addiction tips, the real-name dialog and the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAndAuthTest {
    private static void fillIn(Dialog dialog, String name, String idNumber) {
        // The form is the first child of the dialog's content view, holding the name field, the ID
        // field and then the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(idNumber);
        form.getChildAt(2).performClick();
    }

    @Test
    public void dialogsOfTheGameDoWhatThePlayerChooses() {
        UnityPlayerActivity game = Game.start();

        XlabHelper.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        XlabHelper.showAntiAddictionTips();
        // With the flag unset, no alert dialog is made at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SPUtils.put("SHOW_ANTI_ADDICTION_TIPS", true);
        XlabHelper.showAntiAddictionTips();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        XlabHelper.showAntiAddictionTips();
        // After the player confirms, a second request builds no new dialog, so the tips show only
        // once.
        assertSame(tips, ShadowAlertDialog.getLatestAlertDialog());

        SPUtils.put("AUTH_CITY", "Hangzhou");
        XlabHelper.showAuthenticationDialog();
        Dialog auth = ShadowDialog.getLatestDialog();
        fillIn(auth, "", "11010519491231002X");
        // An empty name keeps the form open.
        assertTrue(auth.isShowing());
        fillIn(auth, "Li Lei", "110105194912310021");
        // This number is refused with a toast, and the form stays open.
        assertEquals("身份证号无效", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isShowing());
        fillIn(auth, "Li Lei", "11010519491231002x");
        // A final lowercase x is accepted, and closing the form copies AUTH_CITY into auth_city.
        assertFalse(auth.isShowing());
        assertEquals("Hangzhou", SPUtils.getString("auth_city"));

        assertTrue(XlabHelper.appExitWithCallBack());
        // With this channel, the SDK shows nothing and returns true.
        assertSame(tips, ShadowAlertDialog.getLatestAlertDialog());
        Config.CHANNEL = "game_xiaomi";
        // With the channel changed, it returns false and shows its own confirm dialog.
        assertFalse(XlabHelper.appExitWithCallBack());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves the game running.
        assertFalse(game.isFinishing());
        XlabHelper.appExitWithCallBack();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(game.isFinishing());
        // Confirming finishes the activity and kills the process, as the shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
