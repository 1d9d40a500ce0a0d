/*
 * Runs one MediaPlayer for the application's current song. play resumes when the prepared song
 * still sits at the current index; otherwise it resets the player, sets the song's file and
 * prepares it asynchronously, and onPrepared starts playback. The prepared flag guards every query
 * and seek, so position and duration read 0 until preparation ends.
 */
package iplay.visualplayer.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays iPlayMusicApplication's current song. Bound through iPlayMusicApplication.serviceConnection;
 * next and previous step through the song list.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener {
    public boolean prepared = false;
    private MediaPlayer player;
    /**
     * Index of the song last handed to the player, compared with the current index to choose
     * between resuming and reloading; -1 before any load.
     */
    private int preparedIndex = -1;
    private final IBinder binder = new PlayerBinder();

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /**
     * Resumes the loaded song, or loads and starts the current one when another (or none) is
     * loaded.
     */
    public void play() {
        Song song = iPlayMusicApplication.getCurrentSong();
        if (song == null)
            return;
        if (prepared && preparedIndex == iPlayMusicApplication.getCurrentIndex()) {
            player.start();
            return;
        }
        // Cleared before reset, so isPlaying, position, duration and seek leave the player alone
        // until onPrepared sets it again.
        prepared = false;
        preparedIndex = iPlayMusicApplication.getCurrentIndex();
        player.reset();
        try {
            player.setDataSource(song.filePath);
            player.prepareAsync();
        } catch (IOException e) {
            // A failed setDataSource is only logged; prepared stays false, so the next play call
            // tries to load again.
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
    }

    /**
     * Also saves position and duration, which PlayerControls shows while nothing is prepared.
     */
    public void pause() {
        if (isPlaying())
            player.pause();
        iPlayMusicApplication.preferences.edit()
                .putInt("iplay.visualplayer.KEY_PLAYER_POSITION", getCurrentPosition())
                .putInt("iplay.visualplayer.KEY_PLAYER_DURATION", getDuration()).apply();
    }

    public void playNext() {
        step(1);
    }

    public void playPrevious() {
        step(-1);
    }

    // wraps around the ends of the song list
    private void step(int by) {
        ArrayList<Song> songs = iPlayMusicApplication.getAllSongs();
        if (songs == null || songs.isEmpty())
            return;
        // Adding songs.size() keeps the sum non-negative before the modulo: with 5 songs, index 0
        // stepping by -1 gives (0-1+5)%5 = 4, and index 4 stepping by 1 gives 0.
        iPlayMusicApplication.setIndex((iPlayMusicApplication.getCurrentIndex() + by + songs.size()) % songs.size());
        play();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekTo(int position) {
        if (prepared)
            player.seekTo(position);
    }
}
