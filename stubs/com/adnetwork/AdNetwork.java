/*
 * Stand-in for the ad network's SDK, which can't be had here. After init with the game's app id it
 * serves every slot id a placeholder creative: one solid colour (green for a reward slot, blue for
 * the others) with the slot's id and a Close button. No network is touched.
 */
package com.adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdNetwork {
    private static final String TAG = "AdNetwork";
    private static String sAppId;

    public interface LoadListener {
        void onLoaded(Creative creative);

        void onError(String reason);
    }

    public interface CreativeListener {
        void onRewarded();

        void onClosed();
    }

    public static void init(Context context, String appId) {
        Log.d(TAG, "init appId=" + appId);
        sAppId = appId;
    }

    /**
     * Answers later on the main thread, as an answer from the network would come: an error before
     * init or for an empty or "0" slot id, else a creative.
     */
    public static void load(Context context, String slotId, boolean rewarded, LoadListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (sAppId == null) {
            handler.post(() -> listener.onError("not initialised"));
        } else if (slotId == null || slotId.isEmpty() || "0".equals(slotId)) {
            handler.post(() -> listener.onError("no ad for slot id '" + slotId + "'"));
        } else {
            handler.post(() -> listener.onLoaded(new Creative(context, slotId, rewarded)));
        }
    }

    public static class Creative extends LinearLayout {
        private final boolean mRewarded;
        private CreativeListener mListener;
        private Dialog mDialog;

        Creative(Context context, String slotId, boolean rewarded) {
            super(context);
            mRewarded = rewarded;
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(rewarded ? 0xFF2E7D32 : 0xFF1565C0);
            TextView label = new TextView(context);
            label.setText("Ad " + slotId);
            label.setTextColor(Color.WHITE);
            label.setPadding(24, 24, 24, 24);
            addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button close = new Button(context);
            close.setText("Close");
            close.setOnClickListener(v -> close());
            addView(close);
        }

        public void setListener(CreativeListener listener) {
            mListener = listener;
        }

        /**
         * Full-screen creatives: a dialog over the activity, of the given size in pixels.
         */
        public void showInDialog(Activity activity, int width, int height) {
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(false);
            mDialog.setContentView(this);
            mDialog.show();
            mDialog.getWindow().setLayout(width, height);
        }

        /**
         * The Close button: a reward creative reports the reward, then every creative reports close.
         */
        private void close() {
            Log.d(TAG, "creative closed");
            destroy();
            if (mListener != null) {
                if (mRewarded) {
                    mListener.onRewarded();
                }
                mListener.onClosed();
            }
        }

        public void destroy() {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
