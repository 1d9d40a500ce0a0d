package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Flurry's remote settings service (not served here): no server is reachable, so a
 * fetch ends in onFetchError on the main thread, no remote value ever arrives and getString
 * answers the caller's default.
 */
public class FlurryConfig {
    private static final FlurryConfig INSTANCE = new FlurryConfig();

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public void fetchConfig(final FlurryConfigListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFetchError(false);
            }
        });
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
