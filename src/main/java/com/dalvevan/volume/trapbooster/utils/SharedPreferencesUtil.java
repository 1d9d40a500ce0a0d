/*
 * Stores app flags, counters and login fields in one private preferences file named by NAME_PREF.
 * Access goes through generic tag methods that take any key and through dedicated getter/setter
 * pairs for fixed keys. Each setter writes with commit; only setReferrer uses apply, and it also
 * uses a second file, PREFERENCES_NAME. The generic and dedicated methods share one file, so
 * passing FIRST_RUN to isTagEnable reads the same entry as isFirstRun, but with a default of true
 * instead of false. Changing any key string leaves values already saved under the old key unread.
 */
package com.dalvevan.volume.trapbooster.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /**
     * The stored key is "TAG_FISRT_INSTALLAPP", not the constant's name. Callers must pass this
     * field, because the generic tag methods store under whatever string they receive.
     */
    public static final String TAG_ENABLE_FISRT_INSTALLAPP = "TAG_FISRT_INSTALLAPP";
    public static final String TAG_ENABLE_SOUND = "TAG_ENABLE_SOUND";
    public static final String TAG_ENABLE_TUTORIAL = "TAG_ENABLE_TUTORIAL";
    public static final String TAG_ENABLE_INTRO = "TAG_ENABLE_INTRO";
    public static final String TAG_ENABLE_MARKET = "TAG_ENABLE_MARKET";
    public static final String TAG_ENABLE_SWIPE = "TAG_ENABLE_SWIPE";

    public static final String TAG_VALUE_DISTANCE = "TAG_VALUE_DISTANCE";
    public static final String TAG_VALUE_TIME_SHOW_UPDATE = "TAG_VALUE_TIME_SHOW_UPDATE";

    public static final String TAG_VALUE_USERID = "TAG_VALUE_USERID";
    /**
     * This key is public and only a setter exists below, so callers read it back with
     * getTagValueInt, which returns 0 when nothing is set.
     */
    public static final String TAG_VALUE_HEIGHT_NAV = "TAG_VALUE_HEIGHT_NAV";
    /**
     * The key is private, so only getHeightSttBar and setHeightSttBar reach this entry.
     */
    private static final String TAG_VALUE_HEIGHT_STT_BAR = "TAG_VALUE_HEIGHT_STT_BAR";
    private static final String NAME_PREF = "iFindyData2";

    /**
     * Name of the second preferences file, used only by the referrer methods; its entries are
     * separate from those under NAME_PREF.
     */
    private static final String PREFERENCES_NAME = "PREFERENCES_NAME";

    private static final String ID_LOGIN = "ID_LOGIN";
    private static final String NAME_LOGIN = "NAME_LOGIN";
    private static final String AVATAR_LOGIN = "AVATAR_LOGIN";

    private static final String LOCATION_VN = "LOCATION_VN";
    private static final String SPINER_SELECT = "SPINER_SELECT";
    private static final String SEARCH_SWIPE = "SEARCH_SWIPE";

    private static final String SWIPE_ON_OFF = "SWIPE_ON_OFF";

    private static final String IS_RATE_APP = "IS_RATE_APP";
    private static final String CURENT_SHOW_DIALOG_RATE = "CURENT_SHOW_DIALOG_RATE";

    private static final String TooltipsSearchFirst = "TooltipsSearchFirst";
    private static final String TooltipsDirect = "TooltipsDirect";

    private static final String FIRST_RUN = "FIRST_RUN";


    /**
     * commit writes synchronously on the calling thread. Its boolean result is ignored, so a
     * failed write goes unreported.
     */
    public static void setTagEnable(Context mContext, String TAG, boolean value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(TAG, value);
        editor.commit();
    }

    /**
     * Defaults to true for a missing key, unlike the dedicated boolean getters below, which
     * default to false.
     */
    public static boolean isTagEnable(Context mContext, String TAG) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(TAG, true);
    }

    /**
     * Lets the caller choose what a missing key returns.
     */
    public static boolean isTagEnable(Context mContext, String TAG, boolean valueDefault) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(TAG, valueDefault);
    }

    public static void setTagValueStr(Context mContext, String TAG, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(TAG, value);
        editor.commit();
    }

    /**
     * Returns an empty string for a missing key; the overload below takes the caller's default
     * instead.
     */
    public static String getTagValueStr(Context mContext, String TAG) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getString(TAG, "");
    }

    public static String getTagValueStr(Context mContext, String TAG, String valueDefault) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getString(TAG, valueDefault);
    }

    public static void setTagValueInt(Context mContext, String TAG, int value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putInt(TAG, value);
        editor.commit();
    }

    /**
     * Returns 0 for a missing key.
     */
    public static int getTagValueInt(Context mContext, String TAG) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getInt(TAG, 0);
    }

    public static int getTagValueInt(Context mContext, String TAG, int valueDefault) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getInt(TAG, valueDefault);
    }


    public static void setHeightNav(Context mContext, int value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putInt(TAG_VALUE_HEIGHT_NAV, value);
        editor.commit();
    }


    public static int getHeightSttBar(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getInt(TAG_VALUE_HEIGHT_STT_BAR, 0);
    }

    public static void setHeightSttBar(Context mContext, int value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putInt(TAG_VALUE_HEIGHT_STT_BAR, value);
        editor.commit();
    }
    /**
     * Like the two getters that follow, this returns an empty string when nothing was saved.
     */
    public static String getIdFacebook(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getString(ID_LOGIN, "");
    }

    public static void setIdFacebook(Context mContext, String id) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(ID_LOGIN, id);
        editor.commit();
    }

    public static String getNameFacebook(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getString(NAME_LOGIN, "");
    }

    /**
     * The parameter named id is stored as the NAME_LOGIN value.
     */
    public static void setNameFacebook(Context mContext, String id) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(NAME_LOGIN, id);
        editor.commit();
    }

    public static String getAvatarFacebook(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getString(AVATAR_LOGIN, "");
    }

    public static void setAvatarFacebook(Context mContext, String id) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(AVATAR_LOGIN, id);
        editor.commit();
    }

    public static boolean isLocationVN(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(LOCATION_VN, false);
    }

    public static void setLocationVn(Context mContext, boolean value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(LOCATION_VN, value);
        editor.commit();
    }


    public static int getSpinerSelect(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getInt(SPINER_SELECT, 0);
    }

    public static void setSpinerSelect(Context mContext, int id) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putInt(SPINER_SELECT, id);
        editor.commit();
    }


    public static void setSearchSwipe(Context mContext, boolean Value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SEARCH_SWIPE, Value);
        editor.commit();
    }

    public static boolean getSearchSwipe(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(SEARCH_SWIPE, false);
    }


    public static void setSwipeOnOFF(Context mContext, boolean Value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SWIPE_ON_OFF, Value);
        editor.commit();
    }

    public static boolean getSwipeOnOFF(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(SWIPE_ON_OFF, false);
    }

    public static boolean getRateApp(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(IS_RATE_APP, false);
    }

    public static void setRateApp(Context mContext, boolean Value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_RATE_APP, Value);
        editor.commit();
    }

    /**
     * Returns 0 when nothing is set; a stored -1 makes setCurentRateApp(Context) leave the counter
     * alone.
     */
    public static int getCurentRateApp(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getInt(CURENT_SHOW_DIALOG_RATE, 0);
    }


    /**
     * Moves the rate-dialog counter through 0, 1, 2, 3, 4 and back to 0: a stored 3 becomes 4 and
     * a stored 4 becomes 0. A stored -1 skips the write entirely. Any other value outside 0..4
     * falls to the default branch and stays unchanged, though an empty edit is still committed.
     */
    public static void setCurentRateApp(Context mContext) {
        int curnet = getCurentRateApp(mContext);
        if (curnet != -1) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
            switch (curnet) {
                case 0:
                    editor.putInt(CURENT_SHOW_DIALOG_RATE, curnet + 1);
                    break;
                case 1:
                    editor.putInt(CURENT_SHOW_DIALOG_RATE, curnet + 1);
                    break;
                case 2:
                    editor.putInt(CURENT_SHOW_DIALOG_RATE, curnet + 1);
                    break;
                case 3:
                    editor.putInt(CURENT_SHOW_DIALOG_RATE, curnet + 1);
                    break;
                case 4:
                    editor.putInt(CURENT_SHOW_DIALOG_RATE, 0);
                    break;
                default:
                    break;
            }
            editor.commit();
        }
    }


    /**
     * Writes any value directly, including -1, which halts the cycle in the method above until a
     * different value is written here.
     */
    public static void setCurentRateApp(Context mContext, int Value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putInt(CURENT_SHOW_DIALOG_RATE, Value);
        editor.commit();
    }


    public static boolean isShowTooltipsSearchFirst(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(TooltipsSearchFirst, false);
    }


    public static void setShowTooltipsSearchFirst(Context mContext, boolean Value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(TooltipsSearchFirst, Value);
        editor.commit();
    }

    public static boolean isShowTooltipsDirect(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(TooltipsDirect, false);
    }

    public static void setShowTooltipsDirect(Context mContext, boolean Value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(TooltipsDirect, Value);
        editor.commit();
    }


    /**
     * Returns false until setFirstRun stores true, so a fresh install reads false here.
     */
    public static boolean isFirstRun(Context mContext) {
        return mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).getBoolean(FIRST_RUN, false);
    }

    public static void setFirstRun(Context mContext, boolean Value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(FIRST_RUN, Value);
        editor.commit();
    }

    /**
     * Reads from PREFERENCES_NAME, not NAME_PREF, under the literal key "referrer", and returns an
     * empty string if the key was never set.
     */
    public static String getReferrer(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("referrer", "");
    }

    /**
     * apply updates memory at once and writes the file in the background, unlike the commit used
     * by the other setters.
     */
    public static void setReferrer(Context context, String referrer){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("referrer", referrer);
        editor.apply();
    }
}
