/*
 * Starts the music player: binds PlayerService and, once connected, loads and shows the library.
 * Loading first ensures storage read permission through RequestPermActivity. It then either shows
 * an already scanned library or waits for the application's scan to complete. The library screen
 * reuses ItemActivity.show plus a tab row whose buttons swap the list adapter between songs,
 * artists, genres and playlists and set the title to the button's label. onDestroy unbinds and
 * clears the application's playerService.
 */
package iplay.visualplayer.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.volume.trapbooster.ui.activities.RequestPermActivity;
import com.renvolix.trapmix.R;

import iplay.visualplayer.adapter.ArtistAdapter;
import iplay.visualplayer.adapter.GenreAdapter;
import iplay.visualplayer.adapter.PlaylistAdapter;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.listener.CompletionCallback;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.services.PlayerService;
import iplay.visualplayer.util.ListUtil;

/**
 * The player's start: binds the PlayerService, then shows the library (all songs, artists, genres
 * or playlists, switched by the tab row) over the player controls.
 */
public class LibraryActivity extends ItemActivity implements View.OnClickListener {
    /**
     * Request code that identifies the permission screen's answer in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 1000;
    /**
     * The four tab buttons; onClick enables all of them except the one just pressed.
     */
    private static final int[] TABS = {R.id.iplay_tab_songs, R.id.iplay_tab_artists, R.id.iplay_tab_genres, R.id.iplay_tab_playlists};

    // Hands the service to the application's connection, then loads the library.
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Forwarded first and loaded after, so whatever the application's connection records
            // is in place before the library is shown.
            iPlayMusicApplication.serviceConnection.onServiceConnected(name, service);
            load();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iPlayMusicApplication.serviceConnection.onServiceDisconnected(name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iPlayMusicApplication.serviceIntent = new Intent(this, PlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed. No content view is set until
        // showLibrary, so the screen stays empty until the service connects.
        bindService(iPlayMusicApplication.serviceIntent, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bind in onCreate; clearing playerService makes other item screens hide
        // their controls instead of using an unbound service.
        unbindService(connection);
        iPlayMusicApplication.playerService = null;
        super.onDestroy();
    }

    /**
     * The library is read from the media store, so storage reading is asked for first; a library
     * that the application is still loading is shown once it is ready.
     */
    private void load() {
        // The permission screen answers in onActivityResult, which calls load again on success.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, RequestPermActivity.class), REQUEST_PERMISSION);
        } else if (iPlayMusicApplication.initialized) {
            showLibrary();
        } else {
            // The listener removes itself before showing, so the library is shown once per scan
            // completion.
            iPlayMusicApplication.setStateListener(new CompletionCallback() {
                @Override
                public void onComplete() {
                    iPlayMusicApplication.setStateListener(null);
                    showLibrary();
                }
            });
            // A scan that is already running is not started again; the listener just waits for it
            // to finish.
            if (!iPlayMusicApplication.scanning)
                iPlayMusicApplication.init(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION) {
            // Without storage reading there is no library to show.
            if (resultCode == Activity.RESULT_OK) {
                load();
            } else {
                finish();
            }
        }
    }

    private void showLibrary() {
        // Null title and adapter: the songs tab click below fills in both.
        show(null, null);
        findViewById(R.id.iplay_tabs).setVisibility(View.VISIBLE);
        for (int tab : TABS)
            findViewById(tab).setOnClickListener(this);
        findViewById(R.id.iplay_new_playlist).setOnClickListener(this);
        // Opens on the songs tab by running its click handler directly.
        onClick(findViewById(R.id.iplay_tab_songs));
    }

    @Override
    public void onClick(View v) {
        RecyclerView list = (RecyclerView) findViewById(R.id.iplay_list);
        // The new playlist button is visible only on the playlists tab, so the cast to
        // PlaylistAdapter holds. It returns early, leaving the title and tab states unchanged.
        switch (v.getId()) {
            case R.id.iplay_new_playlist:
                newPlaylist((PlaylistAdapter) list.getAdapter());
                return;
            case R.id.iplay_tab_artists:
                list.setAdapter(new ArtistAdapter(iPlayMusicApplication.getArtists(), R.layout.iplay_row_artist));
                break;
            case R.id.iplay_tab_genres:
                list.setAdapter(new GenreAdapter(iPlayMusicApplication.getGenres(), R.layout.iplay_row_genre));
                break;
            case R.id.iplay_tab_playlists:
                list.setAdapter(new PlaylistAdapter(iPlayMusicApplication.getPlaylists(), R.layout.iplay_row_playlist));
                break;
            // Any other id, the songs tab included, shows all songs.
            default:
                list.setAdapter(songAdapter(iPlayMusicApplication.getAllSongs(), null));
        }
        ((TextView) findViewById(R.id.iplay_title)).setText(((Button) v).getText());
        // The shown tab is the one that can't be pressed.
        for (int tab : TABS)
            findViewById(tab).setEnabled(tab != v.getId());
        // The new playlist button shows only with the playlists tab.
        findViewById(R.id.iplay_new_playlist).setVisibility(v.getId() == R.id.iplay_tab_playlists ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the new playlist's name; a name that is already taken is refused, as on renaming.
     */
    private void newPlaylist(final PlaylistAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        builder.setTitle(R.string.iplay_new_playlist);
        builder.setView(input, 30, 30, 30, 0);
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A false return means the name already exists, so only the message appears; the
                // typed name is taken as it is, empty included.
                if (!iPlayMusicApplication.addToPlaylist(LibraryActivity.this, new Folder(-1, input.getText().toString()), adapter))
                    Toast.makeText(LibraryActivity.this, "Playlist with same name already exists!",
                            Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel", null);
        ListUtil.showAndFocus(builder.show(), input);
    }
}
