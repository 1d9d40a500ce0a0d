/*
 * For one genre id, reads the audio ids of that genre's members and links each to an already
 * loaded song. The song gets the genre's name and the genre in its genres list, and the genre gets
 * the song. It relies on getGenres and getAllSongs already holding the loaded lists.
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
import iplay.visualplayer.model.Song;

import java.util.ArrayList;

/**
 * Reads the members of one genre into that genre's songs, and marks each song with the genre.
 */
public class Downloader extends CursorProvider {
    private final long genreId;

    public Downloader(Context context, long genreId) {
        super(context);
        this.genreId = genreId;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                new String[]{MediaStore.Audio.Genres.Members.AUDIO_ID}, null, null, null);
    }

    @Override
    public void handleCursor(Loader<Cursor> loader, Cursor data) {
        ArrayList<Genre> genres = iPlayMusicApplication.getGenres();
        // Looks the genre up with a Genre built from the id alone; when none is found, g is -1 and
        // no row is read.
        int g = genres.indexOf(new Genre(genreId, null));
        ArrayList<Song> songs = iPlayMusicApplication.getAllSongs();
        if (g >= 0 && data != null && data.moveToFirst()) {
            Genre genre = genres.get(g);
            do {
                int index = songs.indexOf(new Song(data.getLong(0)));
                if (index >= 0) {
                    Song song = songs.get(index);
                    // A song in several genres keeps the name of the last genre read, while
                    // song.genres collects all of them.
                    song.genre = genre.name;
                    song.genres.add(genre);
                    genre.songs.add(song);
                }
            } while (data.moveToNext());
        }
        finish(loader);
    }
}
