package iplay.visualplayer.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import iplay.visualplayer.adapter.SongAdapter;
import iplay.visualplayer.controls.PlayerControls;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.listener.SongClickListener;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;

/**
 * Screen of one album, artist, genre or playlist: its name over the rows of the given adapter,
 * and the player controls while a PlayerService is bound.
 */
abstract class ItemActivity extends AppCompatActivity {

    /**
     * Replaces the whole content view on each call; LibraryActivity passes no title or adapter and
     * fills both per tab.
     */
    protected void show(String title, RecyclerView.Adapter<?> adapter) {
        setContentView(R.layout.iplay_activity_list);
        ((TextView) findViewById(R.id.iplay_title)).setText(title);
        RecyclerView list = (RecyclerView) findViewById(R.id.iplay_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // PlayerControls is built only for its effect on the layout; without a bound service the
        // controls are hidden.
        if (iPlayMusicApplication.playerService != null)
            new PlayerControls(this, iPlayMusicApplication.playerService);
        else
            findViewById(R.id.player_float_controllers).setVisibility(View.GONE);
    }

    /**
     * Song rows; a tap (or Play) makes the song current and plays it when the service is bound.
     */
    protected SongAdapter songAdapter(ArrayList<Song> songs, long[] mode) {
        // mode is handed to the adapter unchanged.
        SongAdapter adapter = new SongAdapter(songs, R.layout.iplay_row_song, mode);
        adapter.setSongListener(new SongClickListener() {
            @Override
            public void onSongClick(Context context, Song song) {
                // The song becomes current even with no bound service; nothing is played from here
                // then.
                iPlayMusicApplication.playSong(song);
                if (iPlayMusicApplication.playerService != null)
                    iPlayMusicApplication.playerService.play();
            }
        });
        return adapter;
    }
}
