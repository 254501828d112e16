/*
 * Wraps one creative from the ad network. loadAd stores the creative the network returns, and
 * isLoaded reports whether one is held. showAd connects the creative's reward and close callbacks
 * to the listener, then places it. destroy releases the creative. Subclasses change only the
 * reward flag sent with the load and how place puts the creative on screen.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.adnetwork.AdNetwork;

/**
 * One ad of the ad network: loads its creative for a slot and shows it in a container.
 */
public class BannerAd {
    protected AdNetwork.Creative mCreative;

    protected boolean isRewarded() {
        return false;
    }

    public void loadAd(Activity activity, ViewGroup container, String adId, AdLoadListener listener) {
        // Every subclass makes this same call, and isRewarded alone tells the network which kind
        // of ad to serve.
        AdNetwork.load(activity, adId, isRewarded(), new AdNetwork.LoadListener() {
            @Override
            public void onLoaded(AdNetwork.Creative creative) {
                mCreative = creative;
                listener.onLoaded();
            }

            @Override
            public void onError(String reason) {
                listener.onError(reason);
            }
        });
    }

    public boolean isLoaded() {
        return mCreative != null;
    }

    public void showAd(Activity activity, ViewGroup container, AdShowListener listener) {
        if (mCreative == null) {
            // Without a creative the listener gets this error, and onShown is never reported.
            listener.onError("not loaded");
            return;
        }
        mCreative.setListener(new AdNetwork.CreativeListener() {
            @Override
            public void onRewarded() {
                listener.onRewarded();
            }

            @Override
            public void onClosed() {
                listener.onClose();
            }
        });
        place(activity, container);
        // onShown is reported as soon as place returns.
        listener.onShown();
    }

    protected void place(Activity activity, ViewGroup container) {
        // This base placement needs a non-null container; FullScreenAd overrides it to use a
        // dialog.
        container.addView(mCreative);
    }

    /**
     * Takes the creative off the screen.
     */
    public void destroy() {
        if (mCreative != null) {
            mCreative.destroy();
            mCreative = null;
        }
    }
}
