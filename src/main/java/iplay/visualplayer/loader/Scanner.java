/*
 * Queries the music rows of the media store audio table, sorted by title, and builds one Song per
 * row. Each Song gets its artist, duration, album title, an id-only album, track number and file
 * path. Songs whose artist is equal share the first Artist object made for it. Both lists then
 * replace the application's song and artist lists, which the later loaders search.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.model.TimeFormatter;

import java.util.ArrayList;

/**
 * Reads every music file of the media store into the song list, by title, and collects their
 * artists. Each song gets an id-only Album that the Sorter replaces with the full album.
 */
public class Scanner extends CursorProvider {

    public Scanner(Context context) {
        super(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // handleCursor reads by index, so this order matters: 0 id, 1 title, 2 artist, 3 album, 4
        // album id, 5 track, 6 duration, 7 file path.
        return new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TRACK,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
    }

    @Override
    public void handleCursor(Loader<Cursor> loader, Cursor data) {
        ArrayList<Song> songs = new ArrayList<Song>();
        ArrayList<Artist> artists = new ArrayList<Artist>();
        if (data != null && data.moveToFirst()) {
            do {
                Artist artist = new Artist(data.getString(2));
                // When an equal Artist was already collected, that object is used instead of the
                // new one, so all songs of one artist point at it and Sorter can fill its album
                // list.
                int known = artists.indexOf(artist);
                if (known >= 0)
                    artist = artists.get(known);
                else
                    artists.add(artist);
                Song song = new Song(data.getLong(0), data.getString(1), artist,
                        new TimeFormatter(data.getInt(6)), null);
                song.artistName = data.getString(2);
                song.albumTitle = data.getString(3);
                // Holds only the id; Sorter matches it against the read albums and replaces it
                // with the full Album.
                song.album = new Album(data.getLong(4));
                song.trackNumber = data.getInt(5);
                song.filePath = data.getString(7);
                songs.add(song);
            } while (data.moveToNext());
        }
        iPlayMusicApplication.setAllSongs(songs);
        iPlayMusicApplication.setArtists(artists);
        finish(loader);
    }
}
