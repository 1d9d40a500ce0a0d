/*
 * Holds the app's shared music-player state as mutable static fields, plus the action strings used
 * to signal player and notification events through broadcasts. There is one copy each of the
 * playback flag, album position, repeat and shuffle settings and progress value, so every class in
 * the process reads and writes the same values. Senders call broadcastIntent with one of the
 * ACTION_ fields. Receivers must filter on that same field for the two sides to match.
 */
package com.dalvevan.volume.trapbooster.utils;

import android.content.Context;
import android.content.Intent;

public class ConstantMusic {

    public static boolean isPlayingMedia = false;

    /**
     * Index of the current track in the album; as a static int it is 0 until some code assigns it.
     */
    public static int positionInAlbum;

    /**
     * Repeat mode is held as an int rather than a boolean, so it can take more than two states; it
     * starts at 1.
     */
    public static int isRepeat = 1;

    //shuffle
    public static boolean isShuffle = false;

    /**
     * Package.toString() adds a "package " prefix and no separator, so this becomes "package
     * com.dalvevan.volume.trapbooster.utilsACTION_CLICK_NOTIFICATION". Senders and receivers must use
     * these fields, not retyped literals.
     */
    public static String ACTION_CLICK_NOTIFICATION = ConstantMusic.class.getPackage() + "ACTION_CLICK_NOTIFICATION";

    public static String ACTION_CLOSE_NOTIFICATION = ConstantMusic.class.getPackage() + "ACTION_CLOSE_NOTIFICATION";

    public static String ACTION_PLAY = ConstantMusic.class.getPackage() + "ACTION_PLAY";

    public static String ACTION_PRE = ConstantMusic.class.getPackage() + "ACTION_PRE";

    public static String ACTION_NEXT = ConstantMusic.class.getPackage() + "ACTION_NEXT";

    public static String ACTION_SHUFFLE = ConstantMusic.class.getPackage() + "ACTION_SHUFFLE";

    public static String ACTION_REPEAT = ConstantMusic.class.getPackage() + "ACTION_REPEAT";

    public static String ACTION_FAVOURITE = ConstantMusic.class.getPackage() + "ACTION_FAVOURITE";

    public static String ACTION_UPDATE_DISK = ConstantMusic.class.getPackage() + "ACTION_UPDATE_DISK";

    public static String ACTION_UPDATE_LIST = ConstantMusic.class.getPackage() + "ACTION_UPDATE_LIST";

    public static String ACTION_CLICK_POSITION = ConstantMusic.class.getPackage() + "ACTION_CLICK_POSITION";

    public static String ACTION_UPDATESEEKBAR = ConstantMusic.class.getPackage() + "ACTION_UPDATESEEKBAR";

    public static String ACTION_CHANGESEEKBAR = ConstantMusic.class.getPackage() + "ACTION_CHANGESEEKBAR";

    public static String ACTION_CHANGESONG = ConstantMusic.class.getPackage() + "ACTION_CHANGESONG";


    public static String ACTION_CLOSE_NOTIFICATION_TO_BOOSTER = ConstantMusic.class.getPackage() +
            "ACTION_CLOSE_NOTIFICATION_TO_BOOSTER";


    public static String ACTION_CLICK_REPEAT = ConstantMusic.class.getPackage() + "ACTION_CLICK_REPEAT";

    public static String ACTION_CLICK_RANDOM = ConstantMusic.class.getPackage() + "ACTION_CLICK_RANDOM";


    /**
     * Process-wide flag that starts false and keeps whatever value was last assigned until code
     * resets it.
     */
    public static boolean click_from_notification = false;

    public static int progess = 0;

    public static final String ENABLE_PERMISSION="ENABLE_PERMISSION";

    public static final String KEY_DEFAULT_TEST1 ="F5TzZ/yucds++zYm2m0pNwdunJ99rSH5sdrVEwpKO/7ac6+sQ8RM/zfDn/vqeJbF";
    public static final String KEY_DEFAULT_TEST2 ="B7syhSzF2mrnrHKnY1kxL4xosaZp5o/GGU2MOvYfDJw=";

    static final String FLURRY_ID = "x15Pwvdy4o5yJBB8i+TuF2mIB29pIXa5z2TR9ew79nw=";
    static final String FIREBASE_APP_ID = "A4xsD00GwIX2RuNmWhIBlq66ZYPcjVkGmtd7ee+DjTSpC+zj5rA8hk1E1NTNsuPO";
    static final String FIREBASE_KEY = "fuc2UOZqGGtgJs9EzXsVGPs22w+27Bqea6C+RbS6qIDvyHVLfB8R8kA+gCn7/vVo";
     /**
      * Sends an implicit broadcast that carries only the action, with no extras, package or
      * component, so every receiver registered for that action string gets it. Delivery is
      * asynchronous, and the method returns before any receiver runs.
      */
     public static void broadcastIntent(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);

    }

}
