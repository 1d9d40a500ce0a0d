/*
 * Drives the floating player controls on the library screen through the player service. A row tap
 * starts a song, the play button toggles pause, and next and previous step through the song list.
 * The seek bar's end-of-touch callback seeks the service, and the position and duration labels
 * then refresh. The second test finishes one screen and recreates another, changes the current
 * index, and expects neither old instance to update its label.
 */
package iplay.visualplayer;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import iplay.visualplayer.model.Song;
import iplay.visualplayer.services.PlayerService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    /**
     * Returns the current song and whether the service is playing, for example "Blue true".
     */
    private static String playing(PlayerService service) {
        return iPlayMusicApplication.getCurrentSong() + " " + service.isPlaying();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void controlsPlayPauseStepAndSeekThroughThePlayerService() throws Exception {
        Screens.store();
        Activity library = Screens.library();
        PlayerService service = iPlayMusicApplication.playerService;
        assertEquals("No song selected", text(library, R.id.star_rate_button_text));
        // Registers each song's path with its duration so the media player shadow can prepare it.
        for (Song s : iPlayMusicApplication.getAllSongs())
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(s.filePath), new ShadowMediaPlayer.MediaInfo(s.duration.millis, 0));

        // Row 1 is Blue. Idling lets the start finish before the state is read.
        Screens.row(library, 1).performClick();
        Screens.idle();
        assertEquals("Blue true", playing(service));
        library.findViewById(R.id.player_float_play).performClick();
        assertEquals("Blue false", playing(service));
        library.findViewById(R.id.player_float_play).performClick();
        assertEquals("Blue true", playing(service));
        library.findViewById(R.id.player_float_next).performClick();
        Screens.idle();
        assertEquals("Cold true", playing(service));
        // Two previous presses from Cold go back to Blue and then to Amber.
        library.findViewById(R.id.player_float_prev).performClick();
        library.findViewById(R.id.player_float_prev).performClick();
        Screens.idle();
        assertEquals("Amber true", playing(service));

        // Idling 300 ms lets the periodic refresh set the seek bar's maximum to Amber's 180000 ms
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SeekBar bar = (SeekBar) library.findViewById(R.id.player_fload_seekbar);
        assertEquals(180000, bar.getMax());
        bar.setProgress(60000);
        // No real touch happens, so the stop-tracking callback is called by hand, and the bar's
        // 60000 is passed to the service as the seek position.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.idle();
        assertEquals(60000, service.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 60000 ms shows as 1:00 and 180000 ms as 3:00.
        assertEquals("1:00 3:00 Amber", text(library, R.id.playerFloat_positionText) + " "
                + text(library, R.id.playerFloat_durationText) + " " + text(library, R.id.star_rate_button_text));
    }

    @Test
    public void controlsOfAClosedOrRecreatedScreenStopRefreshing() throws Exception {
        Screens.store();
        Activity recreated = Screens.library();
        Screens.tab(recreated, R.id.iplay_tab_playlists);
        // A playlist row opens a second screen, which is then finished while the first is
        // recreated, so both variables hold instances that are no longer shown.
        Activity closed = Screens.open(Screens.click(Screens.row(recreated, 0), recreated));
        closed.finish();
        recreated.recreate();
        Screens.idle();

        // Setting index 0 and letting the refresh run would name a song on a live screen, so both
        // old instances must keep their initial label.
        iPlayMusicApplication.setIndex(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("No song selected No song selected", text(closed, R.id.star_rate_button_text) + " "
                + text(recreated, R.id.star_rate_button_text));
    }
}
