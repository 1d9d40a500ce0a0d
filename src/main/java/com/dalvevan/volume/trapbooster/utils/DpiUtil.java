/*
 * Converts a pixel count to density-independent pixels through one shared instance, created on
 * first use.
 */
package com.dalvevan.volume.trapbooster.utils;

import android.content.Context;

public class DpiUtil {

    private static DpiUtil instance;

    public static DpiUtil getInstance() {
        if (instance == null) {
            instance = new DpiUtil();
        }
        return instance;
    }

    public int pxToDip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 100 px at density 1.5 gives 67.17,
        // returned as 67.
        return (int) (px / density + 0.5f);
    }
}
