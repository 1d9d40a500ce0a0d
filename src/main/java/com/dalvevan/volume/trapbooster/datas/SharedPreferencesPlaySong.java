/*
 * Keeps the current song's name and artist, a playback status flag and an int position in a
 * private preference file named "playsong.xml". Writes use apply, so they are saved in the
 * background, but reads from the same process see them immediately. Reads return "", false or 0
 * when nothing has been written yet.
 */
package com.dalvevan.volume.trapbooster.datas;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesPlaySong {
    private static final String DATA_PREFERENCE_FILE = "playsong.xml";
    /**
     * Created on the first call to getInstance; the instance holds no state, and every method
     * takes the Context it works with.
     */
    private static SharedPreferencesPlaySong INSTANCE = null;
    private static String KEY_DATA_NAME_SONG = "KEY_DATA_NAME_SONG" ;
    private static String KEY_DATA_ARTIST_SONG = "KEY_DATA_ARTIST_SONG" ;
    private static String KEY_DATA_STATUS = "KEY_DATA_STATUS" ;
    private static String POSITION_MUSIC = "POSITION_MUSIC";

    public static SharedPreferencesPlaySong getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new SharedPreferencesPlaySong() ;
        }
        return INSTANCE;
    }

    private SharedPreferencesPlaySong() {}

    /**
     * Both values are written in one edit, so name and artist are saved together.
     */
    public void writeDataSong(Context context, String name, String artist) {
        SharedPreferences mPrefs = context.getSharedPreferences(DATA_PREFERENCE_FILE, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor mEditor = mPrefs.edit() ;
        mEditor.putString(KEY_DATA_NAME_SONG, name) ;
        mEditor.putString(KEY_DATA_ARTIST_SONG, artist) ;
        mEditor.apply() ;
    }

    /**
     * Returns an empty string, not null, when no song has been saved.
     */
    public String getNameSong(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(DATA_PREFERENCE_FILE, Context.MODE_PRIVATE) ;
        String name = mPrefs.getString(KEY_DATA_NAME_SONG, "") ;
        return name ;
    }

    public String getArtistSong(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(DATA_PREFERENCE_FILE, Context.MODE_PRIVATE) ;
        String artist = mPrefs.getString(KEY_DATA_ARTIST_SONG, "") ;
        return artist ;
    }

    public void writeStatus(Context context, boolean status) {
        SharedPreferences mPrefs = context.getSharedPreferences(DATA_PREFERENCE_FILE, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor mEditor = mPrefs.edit() ;
        mEditor.putBoolean(KEY_DATA_STATUS, status) ;
        mEditor.apply() ;
    }

    /**
     * Defaults to false until writeStatus has been called.
     */
    public boolean getStatus(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(DATA_PREFERENCE_FILE, Context.MODE_PRIVATE) ;
        boolean status = mPrefs.getBoolean(KEY_DATA_STATUS, false) ;
        return status ;
    }

    /**
     * Stores the int exactly as given; getPositionMusic returns it, or 0 when none has been saved.
     */
    public void writePositionMusic(Context context, int position) {
        SharedPreferences mPrefs = context.getSharedPreferences(DATA_PREFERENCE_FILE, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor mEditor = mPrefs.edit() ;
        mEditor.putInt(POSITION_MUSIC, position) ;
        mEditor.apply() ;
    }

    public int getPositionMusic(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(DATA_PREFERENCE_FILE, Context.MODE_PRIVATE) ;
        int position = mPrefs.getInt(POSITION_MUSIC, 0) ;
        return position;
    }

}
