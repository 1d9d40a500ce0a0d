/*
 * Shows the songs of one genre, picked by its position in the application's genre list.
 */
package iplay.visualplayer.activities;

import android.os.Bundle;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Genre;

/**
 * Songs of the genre at KEY_GENRE_INDEX of the application's genre list.
 */
public class GenreActivity extends ItemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 stands for a missing extra and finishes the activity before the list is touched.
        int index = getIntent().getIntExtra("iplay.visualplayer.KEY_GENRE_INDEX", -1);
        if (index < 0) {
            finish();
            return;
        }
        Genre genre = iPlayMusicApplication.getGenres().get(index);
        show(genre.name, songAdapter(genre.songs, null));
    }
}
