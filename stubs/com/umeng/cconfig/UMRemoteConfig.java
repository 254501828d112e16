/*
 * Stand-in for Umeng's remote config, which can't be had here: the online parameters come from the
 * properties file that the system property umeng.online.config names (none: no parameters), and the
 * network is never touched.
 */
package com.umeng.cconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class UMRemoteConfig {
    private static final String TAG = "UMRemoteConfig";
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();
    private final Properties mValues = new Properties();

    public interface OnConfigFetchedListener {
        void onFetchComplete();
    }

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the parameters and tells the listener later on the main thread, as a fetch would.
     */
    public void fetch(OnConfigFetchedListener listener) {
        String path = System.getProperty("umeng.online.config");
        if (path != null && !path.isEmpty()) {
            try (InputStream in = new FileInputStream(path)) {
                mValues.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.e(TAG, "can't read " + path + ": " + e);
            }
        }
        Log.d(TAG, "fetched " + mValues.size() + " parameters");
        new Handler(Looper.getMainLooper()).post(listener::onFetchComplete);
    }

    /**
     * The parameter's value, or null when the operator has not set it.
     */
    public String getConfigValue(String key) {
        return mValues.getProperty(key);
    }
}
