/*
 * Shows one artist's albums, found by name in the application's artist list.
 */
package iplay.visualplayer.activities;

import android.os.Bundle;

import com.renvolix.trapmix.R;

import iplay.visualplayer.adapter.AlbumAdapter;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Artist;

/**
 * Albums of the artist KEY_ARTIST_NAME, starting with the artist's "All Songs" album.
 */
public class ArtistActivity extends ItemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // indexOf compares the list entries with an Artist holding only the name, using Artist's
        // equals; no match gives -1 and the activity finishes.
        int index = iPlayMusicApplication.getArtists().indexOf(
                new Artist(getIntent().getStringExtra("iplay.visualplayer.KEY_ARTIST_NAME")));
        if (index < 0) {
            finish();
            return;
        }
        Artist artist = iPlayMusicApplication.getArtists().get(index);
        show(artist.name, new AlbumAdapter(artist.albums, R.layout.iplay_row_album));
    }
}
