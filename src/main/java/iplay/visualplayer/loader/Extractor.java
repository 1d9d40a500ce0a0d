/*
 * For one playlist id, reads that playlist's member audio ids in play order and appends the
 * matching loaded songs to the Folder that findPlaylist returns. It needs the playlist list and
 * the song list to be loaded first.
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
import iplay.visualplayer.model.Song;

import java.util.ArrayList;

/**
 * Reads the members of one user playlist, in play order, into that playlist's songs.
 */
public class Extractor extends CursorProvider {
    private final long playlistId;

    public Extractor(Context context, long playlistId) {
        super(context);
        this.playlistId = playlistId;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID},
                null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER + " ASC");
    }

    @Override
    public void handleCursor(Loader<Cursor> loader, Cursor data) {
        // When the id is no longer in the playlist list, the rows are skipped and only finish
        // runs.
        Folder playlist = iPlayMusicApplication.findPlaylist(playlistId);
        ArrayList<Song> songs = iPlayMusicApplication.getAllSongs();
        if (playlist != null && data != null && data.moveToFirst()) {
            do {
                // Each member is found with a linear search; ids with no loaded song, such as
                // files the scan left out because they are not music, are dropped, so
                // playlist.songs can be shorter than the member table.
                int index = songs.indexOf(new Song(data.getLong(0)));
                if (index >= 0)
                    playlist.songs.add(songs.get(index));
            } while (data.moveToNext());
        }
        finish(loader);
    }
}
