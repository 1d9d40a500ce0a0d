package iplay.visualplayer.data;

import android.content.Context;

import com.dalvevan.volume.trapbooster.datas.Databases;
import com.dalvevan.volume.trapbooster.model.SongGeneral;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Stores the queue (shown as "Favourites") as the favourite flag of the app's song database
 * (trapbooster Databases), the same rows the booster's favourite button writes.
 */
public class SongDatabase {

    public SongDatabase(Context context) {
        // Databases is a shared instance; it gets the context before any other call here.
        Databases.getInstance().init(context);
    }

    /**
     * The whole queue was replaced: exactly its songs are favourites now.
     */
    public void onQueueSet() {
        // Clears all current favourites first, so songs that left the queue lose the flag, then
        // marks each queued song.
        ArrayList<SongGeneral> favourites = Databases.getInstance().getListSongFavourite();
        for (SongGeneral s : favourites)
            Databases.getInstance().updateFavourite(s.getIdSong(), false);
        for (Song s : iPlayMusicApplication.getQueue())
            onSongAdded(s);
    }

    public void onSongAdded(Song s) {
        // A song missing from the table is inserted already flagged (last argument true); a known
        // one only gets the flag set.
        if (Databases.getInstance().getSongFromId(s.id) == null) {
            Databases.getInstance().insertSong(s.id, text(s.filePath), text(s.title), text(s.artistName),
                    s.duration == null ? 0L : s.duration.millis, text(s.albumTitle),
                    s.album == null ? 0L : s.album.id, "NULL", Calendar.getInstance().getTimeInMillis(), true);
        } else {
            Databases.getInstance().updateFavourite(s.id, true);
        }
    }

    /**
     * The play order is not kept: the song database has no place for an order.
     */
    public void onOriginalQueueSet() {
    }

    /**
     * The loaded songs that are stored as favourites, in the library's (title) order.
     */
    public ArrayList<Song> readQueue() {
        // The library list is walked, so the result follows its order. Favourites that are not
        // among the loaded songs are left out.
        ArrayList<Long> favourites = new ArrayList<>();
        for (SongGeneral s : Databases.getInstance().getListSongFavourite())
            favourites.add(s.getIdSong());
        ArrayList<Song> queue = new ArrayList<>();
        for (Song s : iPlayMusicApplication.getAllSongs())
            if (favourites.contains(s.id))
                queue.add(s);
        return queue;
    }

    public void onSongRemoved(Song s) {
        Databases.getInstance().updateFavourite(s.id, false);
    }

    // every column of the song table is NOT NULL
    private static String text(String s) {
        // Turns null into an empty string so that no column gets a null.
        return s == null ? "" : s;
    }
}
