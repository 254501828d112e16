/*
 * Callbacks for one ad load: success, failure with a reason, or timeout.
 */
package com.gallavik.ad;

public interface AdLoadListener {
    void onLoaded();

    void onError(String e);

    void onTimeout();
}
