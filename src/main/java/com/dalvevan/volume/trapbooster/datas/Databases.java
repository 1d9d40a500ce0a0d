/*
 * Keeps the song library in a local SQLite table and keeps playlists in SharedPreferences as JSON.
 * The singleton must receive init(Context) before any database method, because open() needs the
 * DBHelper that init creates. Each database method opens the shared connection, runs one query or
 * write, and closes it again. Favourites are stored as the text "TRUE" or "FALSE", and play times
 * as epoch milliseconds. The two duration totals are filled only as a side effect of the favourite
 * and most-played queries. Playlist data lives in two preference files: one holds playlist
 * headers, the other holds one flat list of every playlist's songs, each tagged with its playlist
 * name.
 */
package com.dalvevan.volume.trapbooster.datas;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalvevan.volume.trapbooster.model.ItemPlaylist;
import com.dalvevan.volume.trapbooster.model.SongGeneral;
import com.dalvevan.volume.trapbooster.model.SongsMusicStruct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Rows are built into SongGeneral objects column by column, and the same mapping is repeated in
 * each read method, so adding a column means changing the schema in DBHelper, both write methods
 * and every read loop.
 */
public class Databases {
    private static final String DATABASE_NAME = "player.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "song";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_ARTIST = "artist";
    private static final String COLUMN_DURATION = "duration";
    private static final String COLUMN_ALBUM = "album";
    private static final String COLUMN_ID_ALBUM = "id_album";
    private static final String COLUMN_NAME_PLAYLIST = "name_playlist";
    private static final String COLUMN_DATE_MOST_PLAYED = "date_most_played";
    private static final String COLUMN_FAVOURITE = "favourite";
    private static final String SP_LIST_PLAYLIST = "SP_LIST_PLAYLIST";
    private static final String PLAYLIST = "PLAYLIST";
    /**
     * Preference file name for the flat song list; All_SONG_ below is the single key inside it
     * that holds the JSON.
     */
    private static final String All_SONG_PLAYLIST = "All_SONG_PLAYLIST";
    private static final String All_SONG_ = "All_SONG_";

    /**
     * Lazily created in getInstance without synchronization, so the first call is expected on one
     * thread.
     */
    private static Databases INSTANCE = null;
    private DBHelper mDbHelper = null;
    /**
     * Shared by every database method; open() reuses it while it is still open, and close() ends
     * it after each call.
     */
    private SQLiteDatabase mSqLiteDatabase = null;
    /**
     * Reset and summed inside getListSongFavourite, so it only reflects the last time that method
     * ran.
     */
    private long totalDurationFavourite = 0;
    private long totalDurationMostPlayed = 0;

    private Databases() {}

    /**
     * Returns the one shared instance; the DBHelper stays null until init is called on it.
     */
    public static Databases getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Databases();
        }
        return INSTANCE;
    }

    /**
     * Each call replaces the helper, and later opens use the new Context.
     */
    public void init(Context context) {
        mDbHelper = new DBHelper(context);
    }

    /**
     * Reopens only when there is no connection or the previous call closed it, so nested calls
     * share one handle.
     */
    private void open() {
        if (mSqLiteDatabase == null || ! mSqLiteDatabase.isOpen()) {
            mSqLiteDatabase = mDbHelper.getReadableDatabase();
        }
    }

    private void close() {
        if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
            mSqLiteDatabase.close();
        }
    }

    /**
     * Reads every row in table order and maps each row to a SongGeneral.
     */
    public ArrayList<SongGeneral> getAllSong() {
        ArrayList<SongGeneral> arrayList = new ArrayList<>();
        open();
        Cursor mCursor = mSqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        // On an empty table, isAfterLast is already true, so the loop is skipped and an empty list
        // is returned.
        mCursor.moveToFirst();
        // Column positions are looked up once, before the loop, and reused for every row.
        int idCol = mCursor.getColumnIndex(COLUMN_ID);
        int pathCol = mCursor.getColumnIndex(COLUMN_PATH);
        int nameCol = mCursor.getColumnIndex(COLUMN_NAME);
        int artistCol = mCursor.getColumnIndex(COLUMN_ARTIST);
        int durationCol = mCursor.getColumnIndex(COLUMN_DURATION);
        int albumCol = mCursor.getColumnIndex(COLUMN_ALBUM);
        int idAlbumCol = mCursor.getColumnIndex(COLUMN_ID_ALBUM);
        int namePlaylistCol = mCursor.getColumnIndex(COLUMN_NAME_PLAYLIST);
        int dateMostPlayedCol = mCursor.getColumnIndex(COLUMN_DATE_MOST_PLAYED);
        int favouriteCol = mCursor.getColumnIndex(COLUMN_FAVOURITE);
        while (!mCursor.isAfterLast()) {
            SongGeneral mSongGeneral = new SongGeneral();
            mSongGeneral.setIdSong(mCursor.getLong(idCol));
            mSongGeneral.setSongpath(mCursor.getString(pathCol));
            mSongGeneral.setNameSong(mCursor.getString(nameCol));
            mSongGeneral.setNameArtist(mCursor.getString(artistCol));
            mSongGeneral.setDurationSong(mCursor.getLong(durationCol));
            mSongGeneral.setAlbum(mCursor.getString(albumCol));
            mSongGeneral.setIdAbum(mCursor.getLong(idAlbumCol));
            mSongGeneral.setNamePlaylist(mCursor.getString(namePlaylistCol));
            mSongGeneral.setDateMostPlayed(mCursor.getLong(dateMostPlayedCol));
            // Only the exact text "TRUE" counts as favourite; any other stored value maps to
            // false.
            if (mCursor.getString(favouriteCol).equals("TRUE")) {
                mSongGeneral.setFavourite(true);
            }
            else {
                mSongGeneral.setFavourite(false);
            }
            arrayList.add(mSongGeneral);
            mCursor.moveToNext();
        }
        // The cursor is closed before the connection, so nothing reads from a closed database.
        mCursor.close();
        close();
        return arrayList;
    }

    /**
     * Scans the whole table and keeps only rows marked "TRUE"; the filter runs in Java, not in
     * SQL.
     */
    public ArrayList<SongGeneral> getListSongFavourite() {
        // Cleared first so that repeated calls don't add onto the previous total.
        totalDurationFavourite = 0;
        ArrayList<SongGeneral> arrayList = new ArrayList<>();
        open();
        Cursor mCursor = mSqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        mCursor.moveToFirst();
        int idCol = mCursor.getColumnIndex(COLUMN_ID);
        int pathCol = mCursor.getColumnIndex(COLUMN_PATH);
        int nameCol = mCursor.getColumnIndex(COLUMN_NAME);
        int artistCol = mCursor.getColumnIndex(COLUMN_ARTIST);
        int durationCol = mCursor.getColumnIndex(COLUMN_DURATION);
        int albumCol = mCursor.getColumnIndex(COLUMN_ALBUM);
        int idAlbumCol = mCursor.getColumnIndex(COLUMN_ID_ALBUM);
        int namePlaylistCol = mCursor.getColumnIndex(COLUMN_NAME_PLAYLIST);
        int dateMostPlayedCol = mCursor.getColumnIndex(COLUMN_DATE_MOST_PLAYED);
        int favouriteCol = mCursor.getColumnIndex(COLUMN_FAVOURITE);
        while (! mCursor.isAfterLast()) {
            SongGeneral mSongGeneral = new SongGeneral();
            mSongGeneral.setIdSong(mCursor.getLong(idCol));
            mSongGeneral.setSongpath(mCursor.getString(pathCol));
            mSongGeneral.setNameSong(mCursor.getString(nameCol));
            mSongGeneral.setNameArtist(mCursor.getString(artistCol));
            mSongGeneral.setDurationSong(mCursor.getLong(durationCol));
            mSongGeneral.setAlbum(mCursor.getString(albumCol));
            mSongGeneral.setIdAbum(mCursor.getLong(idAlbumCol));
            mSongGeneral.setNamePlaylist(mCursor.getString(namePlaylistCol));
            mSongGeneral.setDateMostPlayed(mCursor.getLong(dateMostPlayedCol));

            if (mCursor.getString(favouriteCol).equals("TRUE")) {
                // Only favourite rows are added, so the total matches the returned list: for
                // example, favourites lasting 200000 and 150000 give 350000.
                totalDurationFavourite += mCursor.getLong(durationCol);
                mSongGeneral.setFavourite(true);
                arrayList.add(mSongGeneral);
            }
            else {
                mSongGeneral.setFavourite(false);
            }
            mCursor.moveToNext();
        }
        mCursor.close();
        close();
        return arrayList;
    }

    /**
     * Returns songs whose last play time is later than exactly seven days before now, and sums
     * their durations into totalDurationMostPlayed.
     */
    public ArrayList<SongGeneral> getListSongMostPlayed() {
        totalDurationMostPlayed = 0;
        // lay timestamp cua 1 week truoc
        Calendar mCalendar = Calendar.getInstance();
        // Subtracts seven calendar days from the current local time: for example, if now is day 10
        // at 12:00, the cutoff is day 3 at 12:00.
        mCalendar.add(Calendar.DAY_OF_YEAR, - 7 );
        // Kept in milliseconds, the unit updateMostPlayed and the callers of insertSong store.
        Long timestampDate = mCalendar.getTimeInMillis();

        ArrayList<SongGeneral> arrayList = new ArrayList<>();
        open();
        Cursor mCursor = mSqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        mCursor.moveToFirst();
        int idCol = mCursor.getColumnIndex(COLUMN_ID);
        int pathCol = mCursor.getColumnIndex(COLUMN_PATH);
        int nameCol = mCursor.getColumnIndex(COLUMN_NAME);
        int artistCol = mCursor.getColumnIndex(COLUMN_ARTIST);
        int durationCol = mCursor.getColumnIndex(COLUMN_DURATION);
        int albumCol = mCursor.getColumnIndex(COLUMN_ALBUM);
        int idAlbumCol = mCursor.getColumnIndex(COLUMN_ID_ALBUM);
        int namePlaylistCol = mCursor.getColumnIndex(COLUMN_NAME_PLAYLIST);
        int dateMostPlayedCol = mCursor.getColumnIndex(COLUMN_DATE_MOST_PLAYED);
        int favouriteCol = mCursor.getColumnIndex(COLUMN_FAVOURITE);
        while (!mCursor.isAfterLast()) {
            SongGeneral mSongGeneral = new SongGeneral();
            mSongGeneral.setIdSong(mCursor.getLong(idCol));
            mSongGeneral.setSongpath(mCursor.getString(pathCol));
            mSongGeneral.setNameSong(mCursor.getString(nameCol));
            mSongGeneral.setNameArtist(mCursor.getString(artistCol));
            mSongGeneral.setDurationSong(mCursor.getLong(durationCol));
            mSongGeneral.setAlbum(mCursor.getString(albumCol));
            mSongGeneral.setIdAbum(mCursor.getLong(idAlbumCol));
            mSongGeneral.setNamePlaylist(mCursor.getString(namePlaylistCol));
            mSongGeneral.setDateMostPlayed(mCursor.getLong(dateMostPlayedCol));
            if (mCursor.getString(favouriteCol).equals("TRUE")) {
                mSongGeneral.setFavourite(true);
            }
            else {
                mSongGeneral.setFavourite(false);
            }

            // The comparison is strict, so a song played exactly at the cutoff is dropped, and a
            // row whose stored time is 0 is always dropped.
            if (timestampDate < mSongGeneral.getDateMostPlayed()) {
                totalDurationMostPlayed += mCursor.getLong(durationCol);
                arrayList.add(mSongGeneral);
            }

            mCursor.moveToNext();
        }
        mCursor.close();
        close();
        return arrayList;
    }

    /**
     * Inserts one row with all ten columns. The table makes id the primary key and every other
     * column NOT NULL, so a repeated id or a null value makes insert fail and return -1 without
     * throwing.
     */
    public void insertSong(Long id, String path, String name, String artist, Long duration, String album, Long idAlbum, String namePlaylist, Long dateMostPlayed, boolean favourite) {
        open();
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(COLUMN_ID, id);
        mContentValues.put(COLUMN_PATH, path);
        mContentValues.put(COLUMN_NAME, name);
        mContentValues.put(COLUMN_ARTIST, artist);
        mContentValues.put(COLUMN_DURATION, duration);
        mContentValues.put(COLUMN_ALBUM, album);
        mContentValues.put(COLUMN_ID_ALBUM, idAlbum);
        mContentValues.put(COLUMN_NAME_PLAYLIST, namePlaylist);
        mContentValues.put(COLUMN_DATE_MOST_PLAYED, dateMostPlayed);
        // Stored as text so that the read methods can compare it with "TRUE".
        if (favourite) {
            mContentValues.put(COLUMN_FAVOURITE, "TRUE");
        }
        else {
            mContentValues.put(COLUMN_FAVOURITE, "FALSE");
        }
        mSqLiteDatabase.insert(TABLE_NAME, null, mContentValues);
        close();
    }

    /**
     * Overwrites every column of the row whose id matches, including id itself, which is set to
     * the same value; if no row matches, nothing changes.
     */
    public void update(Long id, String path, String name, String artist, Long duration, String album, Long idAlbum, String namePlaylist, Long dateMostPlayed, boolean favourite) {
        open();
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(COLUMN_ID, id);
        mContentValues.put(COLUMN_PATH, path);
        mContentValues.put(COLUMN_NAME, name);
        mContentValues.put(COLUMN_ARTIST, artist);
        mContentValues.put(COLUMN_DURATION, duration);
        mContentValues.put(COLUMN_ALBUM, album);
        mContentValues.put(COLUMN_ID_ALBUM, idAlbum);
        mContentValues.put(COLUMN_NAME_PLAYLIST, namePlaylist);
        mContentValues.put(COLUMN_DATE_MOST_PLAYED, dateMostPlayed);
        if (favourite) {
            mContentValues.put(COLUMN_FAVOURITE, "TRUE");
        }
        else {
            mContentValues.put(COLUMN_FAVOURITE, "FALSE");
        }
        // The id is written straight into the WHERE text, so a null id produces "id = null", which
        // matches no row.
        mSqLiteDatabase.update(TABLE_NAME, mContentValues, COLUMN_ID + " = " + id, null);
        close();
    }

    /**
     * Changes only the favourite flag and leaves the other columns as they are.
     */
    public void updateFavourite(Long id, boolean favourite) {
        open();
        String valueFV = "FALSE";
        if (favourite) {
            valueFV = "TRUE";
        }
        mSqLiteDatabase.execSQL("UPDATE " +  TABLE_NAME + " SET favourite = '" + valueFV + "' WHERE id = " + id + ";");
        close();
    }

    /**
     * Marks a song as played now; getListSongMostPlayed then includes it for the next seven days.
     */
    public void updateMostPlayed(Long id) {
        open();
        Long now = Calendar.getInstance().getTimeInMillis();
        // The millisecond value is written as a quoted literal, and SQLite stores it as an integer
        // because the column is declared INTEGER, so the numeric comparison in
        // getListSongMostPlayed still works.
        mSqLiteDatabase.execSQL("UPDATE " +  TABLE_NAME + " SET date_most_played = '" + now + "' WHERE id = " + id + ";");
        close();
    }

    /**
     * Returns null when no row has the given id, so callers must check the result before using it.
     */
    public SongGeneral getSongFromId(Long id) {
        open();
        SongGeneral mSongGeneral = null;
        Cursor mCursor = mSqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = " + id + ";", null);
        if (mCursor.moveToFirst()) {
            mSongGeneral = new SongGeneral();
            int idCol = mCursor.getColumnIndex(COLUMN_ID);
            int pathCol = mCursor.getColumnIndex(COLUMN_PATH);
            int nameCol = mCursor.getColumnIndex(COLUMN_NAME);
            int artistCol = mCursor.getColumnIndex(COLUMN_ARTIST);
            int durationCol = mCursor.getColumnIndex(COLUMN_DURATION);
            int albumCol = mCursor.getColumnIndex(COLUMN_ALBUM);
            int idAlbumCol = mCursor.getColumnIndex(COLUMN_ID_ALBUM);
            int namePlaylistCol = mCursor.getColumnIndex(COLUMN_NAME_PLAYLIST);
            int dateMostPlayedCol = mCursor.getColumnIndex(COLUMN_DATE_MOST_PLAYED);
            int favouriteCol = mCursor.getColumnIndex(COLUMN_FAVOURITE);
            mSongGeneral.setIdSong(mCursor.getLong(idCol));
            mSongGeneral.setSongpath(mCursor.getString(pathCol));
            mSongGeneral.setNameSong(mCursor.getString(nameCol));
            mSongGeneral.setNameArtist(mCursor.getString(artistCol));
            mSongGeneral.setDurationSong(mCursor.getLong(durationCol));
            mSongGeneral.setAlbum(mCursor.getString(albumCol));
            mSongGeneral.setIdAbum(mCursor.getLong(idAlbumCol));
            mSongGeneral.setNamePlaylist(mCursor.getString(namePlaylistCol));
            mSongGeneral.setDateMostPlayed(mCursor.getLong(dateMostPlayedCol));
            if (mCursor.getString(favouriteCol).equals("TRUE")) {
                mSongGeneral.setFavourite(true);
            }
            else {
                mSongGeneral.setFavourite(false);
            }
        }
        mCursor.close();
        close();
        return mSongGeneral;
    }

    /**
     * Deleting an id that is not in the table changes nothing.
     */
    public void deleteSongFromId(Long id) {
        open();
        mSqLiteDatabase.delete(TABLE_NAME, COLUMN_ID + " = " + id, null);
        close();
    }

    /**
     * Gives the total from the last getListSongFavourite call, or 0 if that method has not run.
     */
    public long getTotalDurationFavourite() {
        return totalDurationFavourite;
    }

    /**
     * Gives the total from the last getListSongMostPlayed call, or 0 if that method has not run.
     */
    public long getTotalDurationMostPlayed() {
        return totalDurationMostPlayed;
    }


    /**
     * Creates the database file the first time a connection is requested, and rebuilds the table
     * when DATABASE_VERSION changes.
     */
    private class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id column is the primary key and every other column is NOT NULL, which is why
            // the read methods can call getString(favouriteCol).equals without a null check.
            String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY, "
                    + COLUMN_PATH + " TEXT NOT NULL, "
                    + COLUMN_NAME + " TEXT NOT NULL, "
                    + COLUMN_ARTIST + " TEXT NOT NULL, "
                    + COLUMN_DURATION + " INTEGER NOT NULL, "
                    + COLUMN_ALBUM + " TEXT NOT NULL, "
                    + COLUMN_ID_ALBUM + " INTEGER NOT NULL, "
                    + COLUMN_NAME_PLAYLIST + " TEXT NOT NULL, "
                    + COLUMN_DATE_MOST_PLAYED + " INTEGER NOT NULL, "
                    + COLUMN_FAVOURITE + " TEXT NOT NULL);";


            db.execSQL(CREATE_CATEGORY_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            // Any version change drops the table, so every stored song, favourite and play time is
            // lost before the empty table is recreated.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }

    //================================= xu ly Playlist ========================================

    public static void saveSharedPreferencesListPlaylist(Context context, ArrayList<ItemPlaylist> mArrayList){
        // The whole playlist list is serialized to JSON under one key, so every change rewrites
        // the complete list.
        SharedPreferences mPrefs = context.getSharedPreferences(SP_LIST_PLAYLIST, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor mEditor = mPrefs.edit() ;
        mEditor.putString(PLAYLIST, new Gson().toJson(mArrayList)) ;
        // commit writes synchronously, so a load called right after this returns the new list.
        mEditor.commit() ; //thgian từ lúc apply đến lúc có hiệu lực ngay
    }

    /**
     * Returns an empty list when nothing has been saved yet; otherwise the JSON is rebuilt into
     * ItemPlaylist objects.
     */
    public static ArrayList<ItemPlaylist> loadListPlaylist(Context context){
        ArrayList<ItemPlaylist> mArrayList = new ArrayList<>() ;
        SharedPreferences mPrefs = context.getSharedPreferences(SP_LIST_PLAYLIST, Context.MODE_PRIVATE) ;
        Gson mGson = new Gson() ;
        String json = mPrefs.getString(PLAYLIST, "") ;
        if (json.isEmpty()) {
            return new ArrayList<>() ;
        }
        else {
            // The TypeToken keeps the generic element type, so Gson builds ItemPlaylist objects
            // rather than plain maps.
            Type mType = new TypeToken<ArrayList<ItemPlaylist>>() { }.getType() ;
            mArrayList = mGson.fromJson(json, mType) ;
            return mArrayList ;
        }
    }

    /**
     * Appends without checking names, so callers that need unique names call isExistNamePlaylist
     * first.
     */
    public static void addItemPlaylist(Context context, ItemPlaylist mItemPlaylist) {
        ArrayList<ItemPlaylist> mArrayList = loadListPlaylist(context) ;
        if (mArrayList == null) {
            mArrayList = new ArrayList<>() ;
        }
        mArrayList.add(mItemPlaylist) ;
        saveSharedPreferencesListPlaylist(context, mArrayList) ;
    }

    /**
     * Playlists are matched by name only. Each match first clears that playlist's songs from the
     * song store, then is removed from the header list, which is saved once at the end.
     */
    public static void removeItemPlaylist(Context context, ItemPlaylist mItemPlaylist) {
        ArrayList<ItemPlaylist> mArrayList = loadListPlaylist(context) ;
        for (int i = 0 ; i < mArrayList.size() ; i ++) {
            if (mItemPlaylist.getNamePlaylist().equals(mArrayList.get(i).getNamePlaylist())) {
                removeAllSongFromNamePlaylist(context, mItemPlaylist.getNamePlaylist()) ;
                mArrayList.remove(i) ;
            }
        }
        saveSharedPreferencesListPlaylist(context, mArrayList) ;
    }

    /**
     * Compares names exactly, so the check is case-sensitive.
     */
    public static boolean isExistNamePlaylist(Context context, String namePlaylist) {
        ArrayList<ItemPlaylist> mArrayList = loadListPlaylist(context) ;
        for (int i = 0 ; i < mArrayList.size() ; i ++) {
            if (mArrayList.get(i).getNamePlaylist().equals(namePlaylist)) {
                return true ;
            }
        }
        return false ;
    }

    //================================= xu ly tung bai hat playlist ========================

    public static void saveSharedPreferencesListSongPlaylist(Context context, ArrayList<SongsMusicStruct> mArrayList){
        // Uses a preference file separate from the playlist headers; all songs of all playlists
        // are kept in this one list.
        SharedPreferences mPrefs = context.getSharedPreferences(All_SONG_PLAYLIST, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor mEditor = mPrefs.edit() ;
        mEditor.putString(All_SONG_, new Gson().toJson(mArrayList)) ;
        mEditor.commit() ; //thgian từ lúc apply đến lúc có hiệu lực ngay
    }

    /**
     * The count is stored, not computed, so callers must pass the new size after adding or
     * removing songs. Every playlist with this name gets the count.
     */
    public static void updateCountSong(Context context, String namePlaylist, int size) {
        ArrayList<ItemPlaylist> mArrayList = loadListPlaylist(context) ;
        for (int i = 0 ; i < mArrayList.size() ; i ++) {
            if (mArrayList.get(i).getNamePlaylist().equals(namePlaylist)) {
                mArrayList.get(i).setCountSong(size);
            }
        }
        saveSharedPreferencesListPlaylist(context, mArrayList) ;
    }

    /**
     * Like loadListPlaylist, gives an empty list when the key is missing.
     */
    public static ArrayList<SongsMusicStruct> loadListSongPlaylist(Context context){
        ArrayList<SongsMusicStruct> mArrayList = new ArrayList<>() ;
        SharedPreferences mPrefs = context.getSharedPreferences(All_SONG_PLAYLIST, Context.MODE_PRIVATE) ;
        Gson mGson = new Gson() ;
        String json = mPrefs.getString(All_SONG_, "") ;
        if (json.isEmpty()) {
            return new ArrayList<>() ;
        }
        else {
            Type mType = new TypeToken<ArrayList<SongsMusicStruct>>() { }.getType() ;
            mArrayList = mGson.fromJson(json, mType) ;
            return mArrayList ;
        }
    }

    /**
     * Adds the song even if it is already in that playlist.
     */
    public static void addItemSongPlaylist(Context context, SongsMusicStruct mSongsMusicStruct) {
        ArrayList<SongsMusicStruct> mArrayList = loadListSongPlaylist(context) ;
        if (mArrayList == null) {
            mArrayList = new ArrayList<>() ;
        }
        mArrayList.add(mSongsMusicStruct) ;
        saveSharedPreferencesListSongPlaylist(context, mArrayList) ;
    }

    public static void removeItemSongPlaylist(Context context, SongsMusicStruct mSongsMusicStruct) {
        ArrayList<SongsMusicStruct> mArrayList = loadListSongPlaylist(context) ;
        for (int i = 0 ; i < mArrayList.size() ; i ++) {
            // Only this song in this song's playlist is removed; ids are boxed Longs, so they are
            // compared with equals.
            if (mSongsMusicStruct.getIdSong().equals(mArrayList.get(i).getIdSong())
                    && mSongsMusicStruct.getNamePlaylist().equals(mArrayList.get(i).getNamePlaylist())) {
                mArrayList.remove(i) ;
                // Steps back after a removal because the next element has moved into index i;
                // without this, adjacent matches would be skipped.
                i -- ;
            }
        }
        saveSharedPreferencesListSongPlaylist(context, mArrayList) ;
    }

    /**
     * Searches all playlists, so it is true if the song is in any playlist.
     */
    public static boolean isExistSongPlaylist(Context context, Long idSong) {
        ArrayList<SongsMusicStruct> mArrayList = loadListSongPlaylist(context) ;
        for (int i = 0 ; i < mArrayList.size() ; i ++) {
            // Both ids are boxed Longs, so they are compared with equals.
            if (mArrayList.get(i).getIdSong().equals(idSong)) {
                return true ;
            }
        }
        return false ;
    }

    /**
     * Deletes every song tagged with this playlist name, stepping the index back after each
     * removal, then saves the shorter list.
     */
    public static void removeAllSongFromNamePlaylist(Context context, String namePlaylist) {
        ArrayList<SongsMusicStruct> mArrayList = loadListSongPlaylist(context) ;
        for (int i = 0 ; i < mArrayList.size() ; i ++) {
            if (mArrayList.get(i).getNamePlaylist().equals(namePlaylist)) {
                mArrayList.remove(i) ;
                i -- ;
            }
        }
        saveSharedPreferencesListSongPlaylist(context, mArrayList) ;
    }

    /**
     * Returns new SongsMusicStruct copies that carry only id, path, name, artist, duration, album,
     * album id and display; the playlist name is not copied onto them.
     */
    public static ArrayList<SongsMusicStruct> getAllListSongFromNamePlaylist(Context context, String namePlaylist) {
        ArrayList<SongsMusicStruct> mArrayList = new ArrayList<>() ;
        ArrayList<SongsMusicStruct> mArrayListAll = loadListSongPlaylist(context) ;
        for (int i = 0 ; i < mArrayListAll.size() ; i ++) {
            Log.e("test10", mArrayListAll.get(i).getNamePlaylist() + "   " + mArrayListAll.get(i).getDurationSong() ) ;
            if (mArrayListAll.get(i).getNamePlaylist().equals(namePlaylist)) {
                SongsMusicStruct song = new SongsMusicStruct() ;
                song.setIdSong(mArrayListAll.get(i).getIdSong());
                song.setSongpath(mArrayListAll.get(i).getSongpath());
                song.setNameSong(mArrayListAll.get(i).getNameSong());
                song.setNameArtist(mArrayListAll.get(i).getNameArtist());
                song.setDurationSong(mArrayListAll.get(i).getDurationSong());
                song.setAlbum(mArrayListAll.get(i).getAlbum());
                song.setIdAbum(mArrayListAll.get(i).getIdAbum());
                song.setDisplay(mArrayListAll.get(i).getDisplay());
                mArrayList.add(song) ;
            }
        }
        return mArrayList ;
    }

    /**
     * Returns the objects loaded from preferences rather than copies; changing them has no effect
     * on storage unless the full list is saved again.
     */
    public static ArrayList<SongsMusicStruct> getAllListItemSongPlaylistFromNamePlaylist(Context context, String namePlaylist) {
        ArrayList<SongsMusicStruct> mArrayListAll = loadListSongPlaylist(context) ;
        ArrayList<SongsMusicStruct> mArrayList = new ArrayList<>() ;
        Log.e("test9", ":" + mArrayListAll.size()) ;
        for (int i = 0 ; i < mArrayListAll.size() ; i ++) {
            if (mArrayListAll.get(i).getNamePlaylist().equals(namePlaylist)) {
                mArrayList.add(mArrayListAll.get(i)) ;
            }
        }
        return mArrayList ;
    }


    /**
     * Adds up getDurationSong over the list, so an empty list gives 0; for example, songs of
     * 180000 and 240000 give 420000.
     */
    public long getTotalDurationFromArrayListSong(ArrayList<SongsMusicStruct> mArrayList) {
        long mTotalDuration = 0 ;
        for (int i = 0 ; i < mArrayList.size() ; i ++) {
            mTotalDuration += mArrayList.get(i).getDurationSong() ;
        }
        return mTotalDuration ;
    }
}
