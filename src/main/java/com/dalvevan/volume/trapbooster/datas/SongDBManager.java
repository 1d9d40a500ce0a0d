/*
 * Reads the Android MediaStore audio tables through a ContentResolver and turns their rows into
 * model lists of songs, artists, albums, genres, folders and composers. Query methods open a
 * cursor, map each row into a model object, often filter the rows in Java rather than in the SQL
 * selection, and close the cursor before returning. Folder and composer lists are built by
 * collecting one name per music row, removing duplicates, then counting how often each name
 * appeared. The static totalDuration is shared state: four song-list methods reset it and add to
 * it, and getTotalDuration formats it, which is why a singleton instance exists. Songs added in
 * the last seven days are totalled separately in totalDurationNewlyAdd.
 */
package com.dalvevan.volume.trapbooster.datas;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.dalvevan.volume.trapbooster.model.AlbumMusicStruct;
import com.dalvevan.volume.trapbooster.model.ArtistMusicStruct;
import com.dalvevan.volume.trapbooster.model.ComposerMusicStruct;
import com.dalvevan.volume.trapbooster.model.FolderMusicStruct;
import com.dalvevan.volume.trapbooster.model.GenresMusicStruct;
import com.dalvevan.volume.trapbooster.model.SongsMusicStruct;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Every method here is static except getTotalDuration, so an instance is needed only to read the
 * formatted total of the last song list built.
 */
public class SongDBManager {

    /**
     * Milliseconds summed from the DURATION column of the songs in the most recent list built by
     * getAllListSong, getAllListSongAlbum, getAllListSongArtist or getResultSearchNameSong. Each
     * of these sets it to zero before adding, so it reflects only the last of them to run. Being
     * static, it is shared by every caller.
     */
    private static long totalDuration;
    private Context mContext;
    private Cursor cursor;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SongDBManager() {
    }

    private static SongDBManager INSTANCE = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SongDBManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SongDBManager();
        }
        return INSTANCE;
    }

/////////////////////////////FOR ARTISTS /////////////////////////

    //get list artist
    public static ArrayList<ArtistMusicStruct> getListArtist(final Context context) {
        ArrayList<ArtistMusicStruct> listArtist = new ArrayList<ArtistMusicStruct>();

        // Only these four columns are fetched; each is read by name in the loop below.
        String[] columns = new String[]{
                MediaStore.Audio.Artists._ID, //long
                MediaStore.Audio.Artists.ARTIST, //string
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS,//long
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS//long
        };
        // Rows arrive sorted by artist name ascending, so the list keeps that order.
        String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
        //cursor 1
        ContentResolver cr = context.getContentResolver();
        // No selection, so every artist row on external storage is returned.
        Cursor c1 = cr.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder);
        Cursor[] cursors = new Cursor[1];
        cursors[0] = c1;
        // A MergeCursor over a single cursor yields exactly the rows of c1; closing it below also
        // closes c1.
        MergeCursor mergeCursor = new MergeCursor(cursors);

        if (mergeCursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent; all
                // four read here are in the projection.
                long idArtist = mergeCursor.getLong(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
                String strArtist = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
                long numberOfAlbums = mergeCursor.getLong(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                long numberSongOfArtist = mergeCursor.getLong(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                ArtistMusicStruct artistsDataStruct = new ArtistMusicStruct();
                artistsDataStruct.setIdArtists(idArtist);
                artistsDataStruct.setStrArtist(strArtist);
                artistsDataStruct.setNumberAlbumOfArtist(numberOfAlbums);
                artistsDataStruct.setNumberSongOfArtist(numberSongOfArtist);
                // One ArtistMusicStruct per artist row, with no filtering.
                listArtist.add(artistsDataStruct);

            } while (mergeCursor.moveToNext());

        }
        mergeCursor.close();
        return listArtist;

    }


    //get list artists when len searrch
    public static ArrayList<ArtistMusicStruct> getListArtistSearch(final Context context, String textSearch) {
        ArrayList<ArtistMusicStruct> listArtist = new ArrayList<ArtistMusicStruct>();

        String[] columns = new String[]{
                MediaStore.Audio.Artists._ID, //long
                MediaStore.Audio.Artists.ARTIST, //string
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS,//long
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS//long
        };
        String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
        //cursor 1
        ContentResolver cr = context.getContentResolver();
        // Same unfiltered query as getListArtist; the search text never reaches the provider.
        Cursor c1 = cr.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder);
        Cursor[] cursors = new Cursor[1];
        cursors[0] = c1;
        MergeCursor mergeCursor = new MergeCursor(cursors);

        if (mergeCursor.moveToFirst()) {
            do {
                long idArtist = mergeCursor.getLong(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
                String strArtist = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
                long numberOfAlbums = mergeCursor.getLong(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                long numberSongOfArtist = mergeCursor.getLong(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                ArtistMusicStruct artistsDataStruct = new ArtistMusicStruct();
                artistsDataStruct.setIdArtists(idArtist);
                artistsDataStruct.setStrArtist(strArtist);
                artistsDataStruct.setNumberAlbumOfArtist(numberOfAlbums);
                artistsDataStruct.setNumberSongOfArtist(numberSongOfArtist);
                // Filtering happens after loading all artists; an artist without a name does not
                // match, and a null textSearch throws.
                if (strArtist != null && strArtist.toLowerCase().contains(textSearch.toLowerCase())) {
                    // For textSearch "KE", the artist "Drake" lowercases to "drake", which
                    // contains "ke", so it is added.
                    listArtist.add(artistsDataStruct);

                }

            } while (mergeCursor.moveToNext());

        }
        mergeCursor.close();
        return listArtist;

    }


    //get list song of artist
    public static ArrayList<SongsMusicStruct> getListSongForArtist(final Context context, String artist) {

        ArrayList<SongsMusicStruct> listSong = new ArrayList<SongsMusicStruct>();
        // Songs are sorted by artist; matches keep that order.
        String sortOrder = MediaStore.Audio.Media.ARTIST + " ASC";

        ContentResolver cr = context.getContentResolver();

        // The selection keeps only rows flagged as music, and the artist name is not part of it,
        // so every music row is read and compared below.
        Cursor c1 = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID, //long
                        MediaStore.Audio.Media.ARTIST, //String
                        MediaStore.Audio.Media.TITLE, //String
                        MediaStore.Audio.Media.DATA,//String
                        MediaStore.Audio.Media.DISPLAY_NAME, //String
                        MediaStore.Audio.Media.DURATION, //long
                        MediaStore.Audio.Media.ALBUM,//String some times null
                        MediaStore.Audio.Media.ALBUM_ID,
                },
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, sortOrder);

        // A null cursor or a cursor with no rows gives an empty list.
        if (c1 != null && c1.moveToFirst()) {
            do {

                long idSong = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artistSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String display = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String url = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                // ALBUM_ID is boxed into a Long before being stored with setIdAbum.
                Long idAlbum = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                // The comparison is case-insensitive and on the whole name, so artist "drake"
                // matches "Drake" but not "Drake & Friends".
                if (artistSong.toString().equalsIgnoreCase(artist)) {
                    SongsMusicStruct data = new SongsMusicStruct();

                    data.setDurationSong(duration);
                    data.setDisplay(display);
                    data.setNameArtist(artistSong);
                    data.setSongpath(url);
                    data.setNameSong(nameSong);
                    data.setIdSong(idSong);
                    data.setAlbum(album);
                    data.setIdAbum(idAlbum);
                    listSong.add(data);
                    // One log line at error level per matching song, carrying its album name.
                    Log.e("QueryMusicFromMediaStore", "thisId:" + album);
                }

            } while (c1.moveToNext());

        }
        if (c1 != null) {
            c1.close();
        }
        return listSong;

    }


/////////////////////////////FOR Genres /////////////////////////


    //get list song of Genres; reads every music row but returns an empty list
    public static ArrayList<SongsMusicStruct> getListSongForGenres2(final Context context, String Genres) {

        ArrayList<SongsMusicStruct> listSong = new ArrayList<SongsMusicStruct>();

        ContentResolver cr = context.getContentResolver();

        // Music rows only, with no sort order.
        Cursor c1 = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID, //long
                        MediaStore.Audio.Media.ARTIST, //String
                        MediaStore.Audio.Media.TITLE, //String
                        MediaStore.Audio.Media.DATA,//String
                        MediaStore.Audio.Media.DISPLAY_NAME, //String
                        MediaStore.Audio.Media.DURATION, //long
                        MediaStore.Audio.Media.ALBUM,//String some times null
                        MediaStore.Audio.Media.ALBUM_ID

                },
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);

        if (c1 != null && c1.moveToFirst()) {
            do {
                SongsMusicStruct data = new SongsMusicStruct();

                long idSong = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artistSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String display = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String url = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                Long albumId = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

            } while (c1.moveToNext());

        }
        // The cursor is closed only when the query returned one.
        if (c1 != null) {
            c1.close();
        }
        return listSong;

    }

    // list genres
    public static ArrayList<GenresMusicStruct> getGenres(final Context context) {
        // Genre rows come from the external-volume genres table.
        Uri contentUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Genres.NAME, //string
                MediaStore.Audio.Genres._ID, //string
        };
        // Genres are sorted by name ascending, which sets the order of the returned list.
        String sortOrder = MediaStore.Audio.Genres.NAME + " ASC";

        ContentResolver resolver = context.getContentResolver();

        // No selection, so every genre row is returned.
        Cursor cursor = resolver.query(contentUri, projection, null, null, sortOrder);
        Uri uri;
        Cursor cursor1;

        // Columns requested for each genre's member query below; only the row count of that query
        // is used.
        String[] projections = {
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
        };
        ArrayList<GenresMusicStruct> details = new ArrayList<GenresMusicStruct>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A fresh struct per genre row, filled and then added if not already present.
                GenresMusicStruct data = new GenresMusicStruct();

                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));
                // _ID is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException.
                long id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)));
                data.setNameGenres(name);
                data.setIdGenres(id);
                // Builds the members URI for this genre id on the "external" volume; it is stored
                // so a caller can list the genre's songs later.
                uri = MediaStore.Audio.Genres.Members.getContentUri("external", id);
                data.setUriGenres(uri);

                // One extra query per genre, so the cost grows with the number of genres.
                cursor1 = context.getContentResolver().query(uri, projections, null, null, null);
                int size = cursor1.getCount();
                // The song count is the number of member rows, with no IS_MUSIC filter applied.
                data.setNumberSongInGenres(size);
                // Whether a repeated genre is skipped depends on how GenresMusicStruct defines
                // equals, since contains uses it.
                if (!details.contains(data)) {
                    details.add(data);
                }

                if (cursor1 != null && cursor1.moveToFirst()) {
                    do {
                        cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                    } while (cursor1.moveToNext());
                }
                // Each member cursor is closed before moving to the next genre, so only two
                // cursors are open at once.
                cursor1.close();

            } while (cursor.moveToNext());
        }
        // The genre cursor is closed only when the query returned one.
        if (cursor != null) {
            cursor.close();
        }

        return details;
    }

    // list song genres
    public static ArrayList<SongsMusicStruct> getListSongForGenres(final Context context, Uri albumUri) {

        ArrayList<SongsMusicStruct> listSong = new ArrayList<SongsMusicStruct>();

        // ALBUM_ID is not requested here, so the returned songs carry no album id.
        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
        };
        ContentResolver resolver = context.getContentResolver();
        // The given URI is queried as-is, with no selection and no sort, so rows come in the
        // provider's default order; these columns fit a genre members URI such as the one
        // getGenres stores.
        Cursor cursor = resolver.query(albumUri, columns, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                SongsMusicStruct data = new SongsMusicStruct();

                long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artistSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String Album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                // Column index kept only for the log call below.
                int displayName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);

                data.setDurationSong(duration);
                data.setDisplay(display);
                data.setNameArtist(artistSong);
                data.setSongpath(url);
                data.setNameSong(nameSong);
                data.setIdSong(idSong);
                data.setAlbum(Album);

                // Every row from the URI is added; nothing is filtered.
                listSong.add(data);
                // Logs each song's display name at error level.
                Log.e("songs", cursor.getString(displayName));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return listSong;
    }

    // logs title, album, artist and genres of every audio file
    public static void getMusicFromStorage(Context context) {
        // Song columns to read; no IS_MUSIC filter is applied to this query.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE};
        // Genre columns read for each song.
        String[] projectionGenres = {MediaStore.Audio.Genres.NAME, MediaStore.Audio.Genres._ID};

        // Reads every audio row on external storage, music or not.
        Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // Column indexes are looked up once before the loop, since they do not change from row to
        // row.
        int artistColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
        int albumColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
        int titleColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
        int _IDColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        if (musicCursor.moveToFirst()) {
            do {
                String songInfo = "Song ";
                songInfo += musicCursor.getString(titleColumn) + " ";
                songInfo += "from album " + musicCursor.getString(albumColumn) + " ";
                songInfo += "by " + musicCursor.getString(artistColumn) + ". ";

                // _ID is parsed to an int because getContentUriForAudioId takes an int id.
                int audioId = Integer.parseInt(musicCursor.getString(_IDColumn));
                // URI listing the genres that contain this one audio file.
                Uri GenresUri = MediaStore.Audio.Genres.getContentUriForAudioId("external", audioId);

                // One genre query per song, so a library of N songs runs N extra queries.
                Cursor genresCursor = context.getContentResolver().query(GenresUri, projectionGenres, null, null, null);
                int nameColumn = genresCursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);

                // The label is appended only when the song has at least one genre, giving for
                // example "Song X from album Y by Z. GenresMusicStruct: Rock Pop ".
                if (genresCursor.moveToFirst()) {
                    songInfo += "GenresMusicStruct: ";
                    do {
                        songInfo += genresCursor.getString(nameColumn) + " ";
                    } while (genresCursor.moveToNext());
                }
                // Each genre cursor is closed before moving to the next song.
                genresCursor.close();
                // Output goes only to the log; nothing is returned.
                Log.e("Audio scanner", "Song info: " + songInfo);

            } while (musicCursor.moveToNext());

        }
        musicCursor.close();

    }


    // getAlbum all list song
    public static ArrayList<AlbumMusicStruct> getAlbumSongs(Context context) {
        ArrayList<AlbumMusicStruct> albumList = new ArrayList<AlbumMusicStruct>();
        // Album rows come from the external-volume albums table.
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] columns = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM, //string
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,

        };
        // Albums sorted by name ascending.
        String sort = MediaStore.Audio.Albums.ALBUM + " ASC";

        ContentResolver resolver = context.getContentResolver();
        // No selection, so every album is returned.
        Cursor cursor = resolver.query(uri,
                columns,
                null,
                null,
                sort);

        if (cursor.moveToFirst()) {
            // The try wraps the whole loop, so an exception stops the scan but keeps the albums
            // already added.
            try {
                do {
                    AlbumMusicStruct albumData = new AlbumMusicStruct();
                    // getColumnIndex returns -1 for an absent column instead of throwing; all five
                    // columns are in the projection.
                    albumData.setIdAlbum(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID)));
                    albumData.setNameAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
                    albumData.setAlbArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
                    albumData.setAlbArt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
                    // The song count is read and stored as a string.
                    albumData.setNumberSonginAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));
                    albumList.add(albumData);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cursor is closed after the try, whether or not the loop ended early.
        cursor.close();

        return albumList;
    }


    // get album search
    public static ArrayList<AlbumMusicStruct> getAlbumSearch
            (Context context, String textSearch) {
        ArrayList<AlbumMusicStruct> searchList = new ArrayList<AlbumMusicStruct>();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] columns = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };
        // Null selection and arguments: every album is fetched and matched in Java below.
        String where = null;
        String whereVal[] = null;
        // Albums sorted by name ascending, so matches keep that order.
        String sort = MediaStore.Audio.Albums.ALBUM + " ASC";

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri,
                columns,
                where,
                whereVal,
                sort);

        if (cursor.moveToFirst()) {
            try {
                do {
                    AlbumMusicStruct albumData = new AlbumMusicStruct();
                    albumData.setIdAlbum(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID)));
                    albumData.setNameAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
                    albumData.setAlbArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
                    albumData.setAlbArt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
                    albumData.setNumberSonginAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));

                    // Case-insensitive substring match; an album without a name does not match, and
                    // a null search text is caught below and ends the scan early.
                    if (albumData.getNameAlbum() != null
                            && albumData.getNameAlbum().toLowerCase().contains(textSearch.toLowerCase())) {
                        // Example: textSearch "mix" matches the album "Summer MIX" because both
                        // sides are lowercased first.
                        searchList.add(albumData);
                    }

                } while (cursor.moveToNext());
            } catch (
                    Exception e) {
                // Only a stack trace is printed; the albums matched so far are still returned.
                e.printStackTrace();
            }
        }

        cursor.close();
        return searchList;
    }


    // get existing songs sorted by title and sum their duration
    @SuppressLint("LongLogTag")
    public static ArrayList<SongsMusicStruct> getAllListSong(Context context) {
        // Zeroed first so the total covers only the list being built now.
        totalDuration = 0;
        ArrayList<SongsMusicStruct> listData = new ArrayList<SongsMusicStruct>();

        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
                MediaStore.Audio.Media.ALBUM_ID
        };
        // Only rows flagged as music are returned.
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // Songs sorted by title ascending.
        String sort = MediaStore.Audio.Media.TITLE + " ASC";

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sort);
        // A null cursor returns an empty list and leaves totalDuration at zero.
        if (cursor != null) {
            // Only NullPointerException is caught; after one, the songs read so far are returned
            // and the cursor is still closed.
            try {
                if (cursor.moveToFirst()) {

                    do {
                        SongsMusicStruct data = new SongsMusicStruct();
                        long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        String artistSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        String display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        String nameSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        // ALBUM_ID is boxed into a Long for setIdAbum.
                        Long idAlbum = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                        data.setDurationSong(duration);
                        data.setDisplay(display);
                        data.setNameArtist(artistSong);
                        data.setSongpath(url);
                        data.setNameSong(nameSong);
                        data.setIdSong(idSong);
                        data.setAlbum(album);
                        data.setIdAbum(idAlbum);

                        // Rows without a DATA path, or whose file no longer exists on disk, are left
                        // out of the list and of the total.
                        if (url != null && new File(url).exists()) {
                            // DURATION is in milliseconds, so two existing files of 180000 and
                            // 240000 give totalDuration 420000, which getTotalDuration shows as
                            // "00:07:00".
                            totalDuration += duration;
                            listData.add(data);
                        }

                    } while (cursor.moveToNext());

                }
            } catch (
                    NullPointerException e) {
                e.printStackTrace();
            }
            // Closed inside the null check, after any caught exception.
            cursor.close();

        }
        return listData;
    }


    // get list song sorted by album
    public static ArrayList<SongsMusicStruct> getAllListSongAlbum(Context context) {
        // Zeroed first, overwriting any total left by the other song-list methods.
        totalDuration = 0;
        ArrayList<SongsMusicStruct> listData = new ArrayList<SongsMusicStruct>();

        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
                MediaStore.Audio.Media.ALBUM_ID
        };
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // The only difference from getAllListSong is that songs are sorted by album name.
        String sort = MediaStore.Audio.Media.ALBUM + " ASC";

        ContentResolver resolver = context.getContentResolver();
        // Music rows only; every row is then checked against the file system below.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sort);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    do {
                        SongsMusicStruct data = new SongsMusicStruct();
                        long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        String artistSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        String display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        String nameSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        Long idAlbum = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                        data.setDurationSong(duration);
                        data.setDisplay(display);
                        data.setNameArtist(artistSong);
                        data.setSongpath(url);
                        data.setNameSong(nameSong);
                        data.setIdSong(idSong);
                        data.setAlbum(album);
                        data.setIdAbum(idAlbum);
                        // Rows without a DATA path, or whose file is gone, count in neither.
                        if (url != null && new File(url).exists()) {
                            totalDuration += duration;
                            listData.add(data);
                        }

                    } while (cursor.moveToNext());

                }
            } catch (
                    NullPointerException e) {
                e.printStackTrace();
            }
            // Closed after the try, so rows read before an exception are kept and the cursor is
            // released.
            cursor.close();

        }
        return listData;
    }

    //getAllListSongArtist
    public static ArrayList<SongsMusicStruct> getAllListSongArtist(Context context) {
        // Zeroed first, overwriting any total left by the other song-list methods.
        totalDuration = 0;
        ArrayList<SongsMusicStruct> listData = new ArrayList<SongsMusicStruct>();

        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
                MediaStore.Audio.Media.ALBUM_ID
        };
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // The only difference from getAllListSong is that songs are sorted by artist name.
        String sort = MediaStore.Audio.Media.ARTIST + " ASC";

        ContentResolver resolver = context.getContentResolver();
        // Music rows only; every row is then checked against the file system below.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sort);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    do {
                        SongsMusicStruct data = new SongsMusicStruct();
                        long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        String artistSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        String display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        String nameSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        Long idAlbum = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                        data.setDurationSong(duration);
                        data.setDisplay(display);
                        data.setNameArtist(artistSong);
                        data.setSongpath(url);
                        data.setNameSong(nameSong);
                        data.setIdSong(idSong);
                        data.setAlbum(album);
                        data.setIdAbum(idAlbum);
                        // Rows without a DATA path, or whose file is gone, count in neither.
                        if (url != null && new File(url).exists()) {
                            totalDuration += duration;
                            listData.add(data);
                        }

                    } while (cursor.moveToNext());

                }
            } catch (
                    NullPointerException e) {
                e.printStackTrace();
            }
            // Closed after the try, so rows read before an exception are kept and the cursor is
            // released.
            cursor.close();

        }
        return listData;
    }

    //get list song theo ten nhap vao
    @SuppressLint("LongLogTag")
    public static ArrayList<SongsMusicStruct> getResultSearchNameSong(Context context, String key) {
        // Zeroed first; afterwards it holds the summed duration of the matching songs only.
        totalDuration = 0;
        ArrayList<SongsMusicStruct> result = new ArrayList<SongsMusicStruct>();

        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
                MediaStore.Audio.Media.ALBUM_ID
        };
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // Matches come back ordered by artist, not by title.
        String sort = MediaStore.Audio.Media.ARTIST + " ASC";

        ContentResolver resolver = context.getContentResolver();
        // The key is not part of the selection, so all music rows are read and matched in Java.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sort);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    do {
                        SongsMusicStruct data = new SongsMusicStruct();
                        long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        String artistSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        String display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        String nameSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        Long idAlbum = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                        data.setDurationSong(duration);
                        data.setDisplay(display);
                        data.setNameArtist(artistSong);
                        data.setSongpath(url);
                        data.setNameSong(nameSong);
                        data.setIdSong(idSong);
                        data.setAlbum(album);
                        data.setIdAbum(idAlbum);


                        // Case-insensitive substring match on the title; a song without a title does
                        // not match. Only matches add to the total.
                        if (nameSong != null && nameSong.toLowerCase().contains(key.toLowerCase())) {
                            // A null key throws NullPointerException at the first row with a
                            // title; the catch below swallows it, so the result is whatever was
                            // added before that, here nothing. No file-exists check is made on
                            // this path.
                            totalDuration += duration;
                            result.add(data);
                        }

                    } while (cursor.moveToNext());
                }
            } catch (
                    NullPointerException e) {
                e.printStackTrace();
            }
            // Closed after the try, so the cursor is released even after a caught exception.
            cursor.close();
        }


        return result;
    }

    // list song by album
    public static ArrayList<SongsMusicStruct> getListSongForAlbum(final Context context, long idAlbum) {
        // Declared before the query so the null check after the loop can use it.
        Cursor cursor = null;
        ArrayList<SongsMusicStruct> listSong = new ArrayList<SongsMusicStruct>();
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
                MediaStore.Audio.Media.ALBUM_ID
        };
        ContentResolver resolver = context.getContentResolver();
        // No sort order, so songs arrive in the provider's default order; the album id is not in
        // the selection, so every music row is read.
        cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, selection, null, null);


        if (cursor != null && cursor.moveToFirst()) {
            do {
                SongsMusicStruct data = new SongsMusicStruct();
                long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artistSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                Long thisId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                // thisId is unboxed, so the comparison is by value; idAlbum 42 matches only rows
                // whose ALBUM_ID is 42.
                if (idAlbum == thisId) {

                    data.setDurationSong(duration);
                    data.setDisplay(display);
                    data.setNameArtist(artistSong);
                    data.setSongpath(url);
                    data.setNameSong(nameSong);
                    data.setIdSong(idSong);
                    data.setAlbum(album);
                    data.setIdAbum(thisId);
                    listSong.add(data);
                    // One log line at error level per matching song, with its album id.
                    Log.e("QueryMediaStor99e", "thisId:" + thisId);

                }

            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        return listSong;
    }

    //get list song of composer
    public static ArrayList<SongsMusicStruct> getListSongForComposer(final Context context, String composer) {

        ArrayList<SongsMusicStruct> listSong = new ArrayList<SongsMusicStruct>();
        // Songs sorted by title, so matches keep that order.
        String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";

        ContentResolver cr = context.getContentResolver();

        // COMPOSER is added to the usual song columns so each row can be compared below.
        Cursor c1 = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID, //long
                        MediaStore.Audio.Media.ARTIST, //String
                        MediaStore.Audio.Media.TITLE, //String
                        MediaStore.Audio.Media.DATA,//String
                        MediaStore.Audio.Media.DISPLAY_NAME, //String
                        MediaStore.Audio.Media.DURATION, //long
                        MediaStore.Audio.Media.ALBUM,//String some times null
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.COMPOSER
                },
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, sortOrder);

        if (c1 != null && c1.moveToFirst()) {
            do {
                SongsMusicStruct data = new SongsMusicStruct();

                long idSong = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artistSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String display = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String url = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                Long thisId = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                String thisComposer = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.COMPOSER));

                // A missing composer becomes "Unknown", the same name getAllComposers lists, so
                // passing "Unknown" returns the songs with no composer.
                if (thisComposer == null) {
                    thisComposer = "Unknown";
                }

                // Case-sensitive exact match: "Unknown" does not match "unknown".
                if (thisComposer.equals(composer)) {
                    data.setDurationSong(duration);
                    data.setDisplay(display);
                    data.setNameArtist(artistSong);
                    data.setSongpath(url);
                    data.setNameSong(nameSong);
                    data.setIdSong(idSong);
                    data.setAlbum(album);
                    data.setIdAbum(thisId);
                    listSong.add(data);

                }

            } while (c1.moveToNext());

        }
        if (c1 != null) {
            c1.close();
        }
        return listSong;

    }


    // list song of Folder
    public static ArrayList<SongsMusicStruct> getListSongForFolder(final Context context, String folderSelect) {

        // Matching songs are collected here.
        ArrayList<SongsMusicStruct> listSong = new ArrayList<SongsMusicStruct>();
        // Only rows flagged as music are read; folder matching happens in Java.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
                MediaStore.Audio.Media.ALBUM_ID
        };
        ContentResolver resolver = context.getContentResolver();
        String sort = MediaStore.Audio.Media.TITLE + " ASC";
        // Songs sorted by title, so matches keep that order.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, selection, null, sort);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                SongsMusicStruct data = new SongsMusicStruct();

                long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artistSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String display = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                Long thisId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                // getFolder gives only the last directory name, for example "Music" for a file at
                // /sdcard/Music/a.mp3.
                String thisPath = getFolder(url);

                // Because only the last directory name is compared, files in /a/Music and /b/Music
                // both match "Music".
                if (thisPath.equals(folderSelect)) {

                    data.setDurationSong(duration);
                    data.setDisplay(display);
                    data.setNameArtist(artistSong);
                    data.setSongpath(url);
                    data.setNameSong(nameSong);
                    data.setIdSong(idSong);
                    data.setAlbum(album);
                    data.setIdAbum(thisId);
                    listSong.add(data);
                    // One log line at error level per matching song, with its album id.
                    Log.e("QueryMediaStor99e", "thisId:" + thisId);

                }

            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        return listSong;
    }


    // get url cover of album, or null if no decodable artwork exists
    public static Uri getAlbumartURI(Context context, Long albumId) {
        // Stays null unless the artwork decodes; its value decides the result.
        Bitmap bitmap = null;
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        Uri path = null;
        try {
            // Appends the album id to the albumart content URI, so id 42 gives a URI ending in
            // /42; a null albumId fails unboxing here and ends in the catch.
            path = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"), albumId);
            // Opens the artwork read-only; if the provider has none it throws, which the catch
            // turns into a null result.
            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(path, "r");
            if (pfd != null) {
                // Decoding shows the data is a readable image; the bitmap itself is not returned
                // or kept.
                bitmap = BitmapFactory.decodeFileDescriptor(pfd
                        .getFileDescriptor(), null, bfo);
                // The descriptor is closed right after decoding.
                pfd.close();
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        // The URI is returned only when decoding produced a bitmap; any Exception or Error, for
        // example an OutOfMemoryError while decoding, leaves bitmap null and gives null.
        if (bitmap != null) {
            return path;
        }
        return null;
    }

    /**
     * One FolderMusicStruct per distinct folder name among music files, with the number of music
     * files whose folder has that name.
     */
    public static ArrayList<FolderMusicStruct> getAllFolders(Context context) {
        ArrayList<FolderMusicStruct> result = new ArrayList<FolderMusicStruct>();
        // listTam is deduplicated in place by getListDuplicate, so listTam2 keeps a full copy for
        // counting.
        ArrayList<String> listTam = new ArrayList<String>();
        ArrayList<String> listTam2 = new ArrayList<String>();

        String[] columns = new String[]{
                MediaStore.Audio.Media.DATA
        };
        // Only music rows count toward folders.
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // Title order decides the folder order: each folder appears where its first title-sorted
        // song falls.
        String sort = MediaStore.Audio.Media.TITLE + " ASC";

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sort);
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                do {

                    // DATA is the file path; getFolder reduces it to the name of its directory.
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    String nameFolder = getFolder(data);
                    listTam.add(nameFolder);
                    listTam2.add(nameFolder);

                } while (cursor.moveToNext());


                ArrayList<String> listName = new ArrayList<String>();
                // Example: folders [Music, Download, Music] become [Music, Download]; listTam2
                // still holds all three, so the counts below are 2 and 1.
                listName = getListDuplicate(listTam);

                for (int i = 0; i < listName.size(); i++) {
                    FolderMusicStruct folder = new FolderMusicStruct();
                    folder.setNameFolder(listName.get(i));
                    // A full scan of listTam2 per folder, so the work is names times rows.
                    int number = getNumberMusicFromListDuplicate(listTam2, listName.get(i));
                    folder.setNumberSongOfFolder(number);
                    result.add(folder);
                }

            }
            // The cursor is closed whether or not it had rows.
            cursor.close();
        }

        return result;
    }

    ///Get all composers
    public static ArrayList<ComposerMusicStruct> getAllComposers(Context context) {
        // Same name-collect, dedupe, count scheme as getAllFolders, applied to the COMPOSER
        // column.
        ArrayList<ComposerMusicStruct> result = new ArrayList<ComposerMusicStruct>();
        ArrayList<String> listTam = new ArrayList<String>();
        ArrayList<String> listTam2 = new ArrayList<String>();

        String[] columns = new String[]{
                MediaStore.Audio.Media.COMPOSER
        };
        // Only music rows count toward composers.
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String sort = MediaStore.Audio.Media.TITLE + " ASC";

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sort);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Read as a string; songs with no composer are grouped under "Unknown" just
                    // below.
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.COMPOSER));
                    if (data == null) {
                        data = "Unknown";
                    }
                    listTam.add(data);
                    // Two copies again: listTam is deduplicated in place, listTam2 stays complete
                    // for counting.
                    listTam2.add(data);

                } while (cursor.moveToNext());


                ArrayList<String> listName = new ArrayList<String>();
                // Composer order follows each composer's first song in title order.
                listName = getListDuplicate(listTam);

                for (int i = 0; i < listName.size(); i++) {
                    ComposerMusicStruct composer = new ComposerMusicStruct();
                    composer.setNameComposer(listName.get(i));
                    // Example: [Unknown, Bach, Unknown] yields Unknown with 2 and Bach with 1.
                    int number = getNumberMusicFromListDuplicate(listTam2, listName.get(i));
                    composer.setNumberSongOfComposer(number);
                    result.add(composer);
                }

            }
            // The cursor is closed whether or not it had rows.
            cursor.close();
        }

        return result;
    }

    // removes duplicate entries in place and returns the same list
    private static ArrayList<String> getListDuplicate(ArrayList<String> listTam) {
        // Iterates over an array snapshot because the list shrinks during the loop; each snapshot
        // entry removes at most one later copy, so n copies shrink to one.
        for (Object s : listTam.toArray()) {
            if (listTam.indexOf(s) != listTam.lastIndexOf(s)) {
                // Removing the last copy keeps the first, so order of first appearance is kept;
                // trace [a,b,a,a] gives [a,b,a] then [a,b], and later entries find no duplicates
                // left.
                listTam.remove(listTam.lastIndexOf(s));
            }
        }
        return listTam;
    }

    /**
     * Counts the entries equal to nameFolder; callers pass names taken from the same list, which
     * are never null after getFolder or the "Unknown" substitution.
     */
    private static int getNumberMusicFromListDuplicate(ArrayList<String> listTam2, String nameFolder) {
        int count = 0;
        for (int i = 0; i < listTam2.size(); i++) {
            if (nameFolder.equals(listTam2.get(i))) {
                count = count + 1;
            }
        }
        return count;
    }

    // name of the directory that contains the given file path
    public static String getFolder(String data) {

        String folder;
        try {
            // Cuts the file name off: "/storage/emulated/0/Music/a.mp3" becomes
            // "/storage/emulated/0/Music", then the next line keeps "Music".
            folder = data.substring(0, data.lastIndexOf("/"));
            folder = folder.substring(folder.lastIndexOf("/") + 1, folder.length());
            // A file directly in "/storage/emulated/0" yields "0", which is shown as "External
            // Storage" instead.
            if (folder.equals("0")) {
                folder = "External Storage";
            }
        } catch (Exception ex) {
            // A null path or one without any "/" throws above and ends up here.
            folder = "<unknown>";
        }

        return folder;
    }

    // get total duration
    public String getTotalDuration() {
        // Formats totalDuration as hours, minutes within the hour and seconds within the minute:
        // 3725000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, so "01:02:05"; totals of
        // 100 hours or more print more than two hour digits.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(totalDuration),
                TimeUnit.MILLISECONDS.toMinutes(totalDuration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalDuration)),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration))
        );
    }

    /**
     * Summed duration in milliseconds of the songs in the last list built by
     * getListSongNewlyAdded, kept apart from totalDuration so that list does not overwrite it.
     */
    private static long totalDurationNewlyAdd;

    // get list song added within the last 7 days
    public static ArrayList<SongsMusicStruct> getListSongNewlyAdded(Context context) {
        // Zeroed so the total covers only the list being built now.
        totalDurationNewlyAdd = 0;
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar back seven days; DAY_OF_YEAR arithmetic rolls over year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // Despite the name, the value is converted to seconds on the next step.
        Long millisecond = calendar.getTimeInMillis();
        // DATE_ADDED is stored in seconds
        millisecond = millisecond / 1000;

        ArrayList<SongsMusicStruct> listSongNewly = new ArrayList<SongsMusicStruct>();

        String[] columns = new String[]{
                MediaStore.Audio.Media._ID, //long
                MediaStore.Audio.Media.ARTIST, //String
                MediaStore.Audio.Media.TITLE, //String
                MediaStore.Audio.Media.DATA,//String
                MediaStore.Audio.Media.DISPLAY_NAME, //String
                MediaStore.Audio.Media.DURATION, //long
                MediaStore.Audio.Media.ALBUM,//String some times null
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATE_ADDED//Long
        };
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // Songs sorted by title, so recent songs keep that order.
        String sort = MediaStore.Audio.Media.TITLE + " ASC";

        ContentResolver resolver = context.getContentResolver();
        // The date is not in the selection; every music row is read and compared in Java.
        Cursor c1 = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sort);
        if (c1 != null && c1.moveToFirst()) {
            do {
                SongsMusicStruct data = new SongsMusicStruct();

                long idSong = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artistSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String display = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String url = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = c1.getString(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                Long albumId = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                Long dateadded = c1.getLong(c1.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));

                // Strictly after the cutoff: seven days is 604800 seconds, so a file added 600000
                // seconds ago is kept and one added 605000 seconds ago is not.
                if (millisecond < dateadded) {
                    data.setDurationSong(duration);
                    data.setDisplay(display);
                    data.setNameArtist(artistSong);
                    data.setSongpath(url);
                    data.setNameSong(nameSong);
                    data.setIdSong(idSong);
                    data.setAlbum(album);
                    data.setIdAbum(albumId);
                    // Only kept songs add to the newly added total.
                    totalDurationNewlyAdd += duration;
                    listSongNewly.add(data);
                }
            } while (c1.moveToNext());

        }
        // The cursor is closed only when the query returned one.
        if (c1 != null) {
            c1.close();
        }
        return listSongNewly;
    }


}
