/*
 * Loads every row of the media store's Playlists table as an id-and-name Folder, sorts them and
 * installs them as the application's playlist list, then reports completion.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the user playlists of the media store into the playlist list, by name; their songs are
 * read by one Extractor each.
 */
public class ContentReader extends CursorProvider {

    public ContentReader(Context context) {
        super(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only _ID and NAME are read, as columns 0 and 1, and no sort order is asked of the
        // provider because sorting happens in code.
        return new CursorLoader(context, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                null, null, null);
    }

    @Override
    public void handleCursor(Loader<Cursor> loader, Cursor data) {
        ArrayList<Folder> playlists = new ArrayList<Folder>();
        if (data != null && data.moveToFirst()) {
            do {
                playlists.add(new Folder(data.getLong(0), data.getString(1)));
            } while (data.moveToNext());
        }
        // Uses Folder's own ordering; a null or empty cursor still installs an empty list.
        Collections.sort(playlists);
        iPlayMusicApplication.setPlaylists(playlists);
        finish(loader);
    }
}
