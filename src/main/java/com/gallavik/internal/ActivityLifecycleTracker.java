/*
 * Keeps a weak reference to whichever activity last resumed, so other code can ask for the one in
 * front through getCurrentActivity. startTrack must run once on the Application before any lookup;
 * until then, and between a pause and the next resume, the lookup gives null.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gallavik.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Follows the game's activities so that the ads know which one is in front.
 */
public class ActivityLifecycleTracker {
    /**
     * Weak so the tracker never keeps a finished activity from being collected; it starts out
     * holding null.
     */
    private static WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public static void startTrack(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.d("onActivityResumed " + activity.getClass().getName());
                mCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears only when the paused activity is the one tracked, so a pause that arrives
                // after another activity's resume does not wipe out the newer one.
                if (activity == mCurrentActivity.get()) {
                    mCurrentActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The resumed activity, or null while none is.
     */
    public static Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }
}
