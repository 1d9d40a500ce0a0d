/*
 * Gives the rest of the app one shared tracking object through getInstance, plus string constants
 * for category and screen names. The tracking methods have empty bodies, so a call records nothing
 * and returns at once.
 */
package com.dalvevan.volume.trapbooster.utils;

import android.content.Context;

public class GATracking {
    private static GATracking mGATracking;

    /**
     * Synchronized so that two threads making the first call cannot build two instances. The
     * context matters only on that first call and later contexts are ignored; the constructor does
     * not keep it either.
     */
    public synchronized static GATracking getInstance(Context context) {
        if(mGATracking == null) {
            mGATracking = new GATracking(context);
        }

        return mGATracking;
    }

    private GATracking(Context context) {}

    public void trackingScreen(Context context, String category,
                               String nameScreen, String another) {
    }


    public void trackingFunction(Context context, String category,
                                 String action, String another) {
    }

    public void trackingScreen(Context context, String category,
                               String nameScreen, String action, String another) {
    }



    /**
     * Category.MAIN_SCREEN and Screen.MAIN_SCREEN hold the same text, so the tracked string alone
     * cannot show which constant was passed.
     */
    public static class Category {
        public static final String MAIN_SCREEN = "Main Screen";
        public static final String MUSIC_SCREEN = "Music Screen";
        public static final String VOLUME_SCREEN = "Volume Screen";
        public static final String EQUALIZER_SCREEN = "Equalizer Screen";
        public static final String STORE_SCREEN = "Store Screen";
    }

    public static class Screen {
        public static final String MAIN_SCREEN = "Main Screen";
        public static final String NOTIFICATION_SCREEN = "Notification Screen";
    }
}
