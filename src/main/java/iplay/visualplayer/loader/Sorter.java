/*
 * Reads every media store album with an album-art uri built from its id, then walks the loaded
 * songs. Each song goes into its artist's first album, and when its id-only album matches a read
 * one, the song takes that Album and artist and album are linked both ways. Albums left empty are
 * removed, the songs of each album are sorted, and the list becomes the application's album list.
 */
package iplay.visualplayer.loader;

import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the media store albums and sorts the scanned songs into them (and into their artist's
 * albums and "All Songs" album), each album ordered by track number.
 */
public class Sorter extends CursorProvider {
    /**
     * withAppendedId adds an album's id as the last path segment of this base to form that album's
     * art uri.
     */
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public Sorter(Context context) {
        super(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM},
                null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
    }

    @Override
    public void handleCursor(Loader<Cursor> loader, Cursor data) {
        ArrayList<Album> albums = new ArrayList<Album>();
        if (data != null && data.moveToFirst()) {
            do {
                long id = data.getLong(0);
                albums.add(new Album(id, data.getString(1), ContentUris.withAppendedId(ALBUM_ART, id),
                        new ArrayList<Artist>(), 0));
            } while (data.moveToNext());
        }
        for (Song song : iPlayMusicApplication.getAllSongs()) {
            // Runs before the album match, so a song whose album is not found still lands in the
            // artist's album at index 0, the one the class comment calls All Songs.
            song.artist.albums.get(0).addSong(song);
            // Matches the id-only Album set by Scanner; if the id is not among the read albums,
            // the song keeps that placeholder.
            int index = albums.indexOf(song.album);
            if (index < 0)
                continue;
            Album album = albums.get(index);
            song.album = album;
            album.addSong(song);
            if (!album.artists.contains(song.artist))
                album.artists.add(song.artist);
            if (!song.artist.albums.contains(album))
                song.artist.albums.add(album);
        }
        // albums without music (e.g. only ringtones) are left out
        for (int i = albums.size() - 1; i >= 0; i--)
            if (albums.get(i).songs.isEmpty())
                albums.remove(i);
        // Sorting runs only on the albums that remain; the backwards removal loop above lets
        // remove(i) run without skipping the album that follows.
        for (Album album : albums)
            Collections.sort(album.songs);
        for (Artist artist : iPlayMusicApplication.getArtists())
            Collections.sort(artist.albums.get(0).songs);
        iPlayMusicApplication.setAlbums(albums);
        finish(loader);
    }
}
