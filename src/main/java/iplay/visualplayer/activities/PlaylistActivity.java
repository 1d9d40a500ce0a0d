package iplay.visualplayer.activities;

import android.os.Bundle;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;

/**
 * Songs of the user playlist KEY_PLAYLIST_ID, in playlist mode (a song can be removed).
 */
public class PlaylistActivity extends ItemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id extra arrives as -1. When no playlist is found, the activity closes before
        // show is called.
        Folder playlist = iPlayMusicApplication.findPlaylist(
                getIntent().getLongExtra("iplay.visualplayer.KEY_PLAYLIST_ID", -1));
        if (playlist == null) {
            finish();
            return;
        }
        // The rows get a copy: removing a song takes it out of the playlist, then out of the rows.
        show(playlist.name, songAdapter(new ArrayList<Song>(playlist.songs), new long[]{1, playlist.id}));
    }
}
