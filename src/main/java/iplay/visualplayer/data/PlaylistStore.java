/*
 * Writes user playlist changes to the media store through the context's content resolver. Create
 * inserts a named row into the Playlists table, while rename and delete find the row by the
 * folder's id. Song add and remove work on that playlist's Members table. None of the methods
 * changes the Folder it is given, so keeping f.songs in step is left to the caller.
 */
package iplay.visualplayer.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

/**
 * Keeps the user playlists in the media store, where the ContentReader and Extractor loaders
 * read them back at start-up.
 */
public class PlaylistStore {

    /**
     * Returns the new playlist's id, or -1 when the store did not take it.
     */
    public static long createPlaylist(Context context, Folder f) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, f.name);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        // parseId reads the last path segment of the returned uri as the id, so a uri ending in 42
        // gives 42.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public static void renamePlaylist(Context context, Folder f, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // The id goes in as a selection argument, so only the row whose _ID equals f.id is
        // renamed; an unknown id updates nothing.
        context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(f.id)});
    }

    public static void deletePlaylist(Context context, Folder f) {
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(f.id)});
    }

    /**
     * Appends the song after the playlist's current songs.
     */
    public static void addSong(Context context, Folder f, Song song) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.id);
        // Uses the size of f.songs before the new song is in it, so a playlist of three songs
        // gives play order 3; Extractor later sorts members by this column.
        values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, f.songs.size());
        context.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", f.id), values);
    }

    public static void removeSong(Context context, Folder f, Song song) {
        // Deletes every member row of this playlist with the song's audio id, so a song listed
        // twice leaves the playlist entirely.
        context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", f.id),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(song.id)});
    }
}
