/*
 * Loads the media store's genres as id-and-name Genre objects and installs them as the
 * application's genre list, then reports completion. Downloader later looks genres up in that
 * list.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Genre;

import java.util.ArrayList;

/**
 * Reads the genres of the media store, by name, into the application's genre list; their songs
 * are read by one Downloader each.
 */
public class Fetcher extends CursorProvider {

    public Fetcher(Context context) {
        super(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Here the provider does the sorting (NAME ASC), unlike ContentReader, which sorts in
        // code.
        return new CursorLoader(context, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                null, null, MediaStore.Audio.Genres.NAME + " ASC");
    }

    @Override
    public void handleCursor(Loader<Cursor> loader, Cursor data) {
        ArrayList<Genre> genres = new ArrayList<Genre>();
        if (data != null && data.moveToFirst()) {
            do {
                genres.add(new Genre(data.getLong(0), data.getString(1)));
            } while (data.moveToNext());
        }
        // The list is replaced even when the cursor is null or empty, which leaves no genres.
        iPlayMusicApplication.setGenres(genres);
        finish(loader);
    }
}
