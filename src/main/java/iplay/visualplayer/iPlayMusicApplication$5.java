package iplay.visualplayer;

import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.listener.PlaylistChangeListener;

/**
 * Playlist listener whose change handler does nothing; type is passed to the base class unchanged.
 */
final class iPlayMusicApplication$5 extends PlaylistChangeListener {

    @Override
    public void onPlaylistChanged(Folder newPlaylist, Song song, int index) {
    }

    iPlayMusicApplication$5(String type)
    {
        super(type);
    }
}
