/*
 * Reads and writes values in the app's default SharedPreferences: a counter that cycles up to a
 * stored ceiling, and typed save/get helpers keyed by any string. Writes use apply, so the
 * in-memory value changes at once and the disk write happens in the background. These entries live
 * in a different file from those of SharedPreferencesUtil, so the same key name in the two classes
 * refers to two separate values.
 */
package com.dalvevan.volume.trapbooster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferentUtil {

    public static final String NUMBER_SHOW_REMOVE_ADS="NUMBER_SHOW_REMOVE_ADS";


    public static final String CURENT_SHOW_REMOVE_ADS="CURENT_SHOW_REMOVE_ADS";

    /**
     * Returns 5 when no ceiling was ever saved.
     */
    public static long getNumberShowRemoveAds(Context context) {
        return  PreferenceManager
                .getDefaultSharedPreferences(context).getLong(NUMBER_SHOW_REMOVE_ADS, 5);
    }
    public static void setNumberShowRemoveAds(Context context,long number) {
        SharedPreferences.Editor isFirst = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        isFirst.putLong(NUMBER_SHOW_REMOVE_ADS, number);
        isFirst.apply();
    }

    public static long getCurentNumberShowRemoveAds(Context context) {
        return  PreferenceManager
                .getDefaultSharedPreferences(context).getLong(CURENT_SHOW_REMOVE_ADS, 0);
    }
    /**
     * Adds one to the counter and wraps it to 0 once it passes the ceiling; if no ceiling was ever
     * saved, 3 is used here. With a ceiling of 3 the stored values run 1, 2, 3, then 4 exceeds 3
     * and becomes 0, so the counter cycles through four values.
     */
    public static void setCurentNumberShowRemoveAds(Context context) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        long number=pref.getLong(CURENT_SHOW_REMOVE_ADS, 0);
        number++;
        long maxNumber=pref.getLong(NUMBER_SHOW_REMOVE_ADS, 3);
        if(number>maxNumber){
            number=0;
        }
        SharedPreferences.Editor isFirst = pref.edit();
        isFirst.putLong(CURENT_SHOW_REMOVE_ADS, number);
        isFirst.apply();
    }

    public static void save(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanFromPreference(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void save(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns 1, not 0, for a missing key.
     */
    public static int getIntFromPreference(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 1);
    }

    public static void save(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStringFromPreference(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
