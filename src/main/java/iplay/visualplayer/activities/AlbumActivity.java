/*
 * Shows an album's songs. An artist index of 0 or more picks that artist's first album; otherwise
 * findAlbum looks up the album id.
 */
package iplay.visualplayer.activities;

import android.os.Bundle;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;

/**
 * Songs of the album KEY_ALBUM_ID, or, for an artist's "All Songs" album, of the artist at
 * KEY_ALLSONGS_ALBUM_ARTIST_INDEX.
 */
public class AlbumActivity extends ItemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks a missing index extra and sends the lookup to the album id; a null album
        // finishes the activity before anything is shown.
        int artistIndex = getIntent().getIntExtra("iplay.visualplayer.KEY_ALLSONGS_ALBUM_ARTIST_INDEX", -1);
        Album album = artistIndex >= 0
                ? iPlayMusicApplication.getArtists().get(artistIndex).albums.get(0)
                : iPlayMusicApplication.findAlbum(getIntent().getLongExtra("iplay.visualplayer.KEY_ALBUM_ID", -1));
        if (album == null) {
            finish();
            return;
        }
        show(album.title, songAdapter(album.songs, null));
    }
}
