package iplay.visualplayer.listener;

import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

/**
 * Told when a song is added to or removed from a playlist. Listeners with the same tag are the
 * same listener, so registering one replaces the earlier one of that tag.
 */
public abstract class PlaylistChangeListener {
    public final String tag;

    /**
     * tag must not be null, or equals and hashCode throw.
     */
    public PlaylistChangeListener(String tag) {
        this.tag = tag;
    }

    /**
     * index is the position the song had (removed) or got (added) in the playlist.
     */
    public abstract void onPlaylistChanged(Folder playlist, Song song, int index);

    @Override
    public boolean equals(Object o) {
        // Only the tag counts, so contains or remove on a list finds another instance with that
        // tag.
        return o instanceof PlaylistChangeListener && tag.equals(((PlaylistChangeListener) o).tag);
    }

    @Override
    public int hashCode() {
        // Hashes the tag alone, matching equals.
        return tag.hashCode();
    }
}
