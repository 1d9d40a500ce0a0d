package iplay.visualplayer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import iplay.visualplayer.activities.AlbumActivity;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.services.PlayerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    private static String playing(PlayerService service) {
        return iPlayMusicApplication.getCurrentSong() + " " + service.isPlaying();
    }

    @Test
    public void controlsPlayPauseStepAndSeekThroughThePlayerService() throws Exception {
        Screens.load();
        for (Song s : iPlayMusicApplication.getAllSongs())
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(s.filePath), new ShadowMediaPlayer.MediaInfo(s.duration.millis, 0));
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        app.bindService(new Intent(app, PlayerService.class), iPlayMusicApplication.serviceConnection, Context.BIND_AUTO_CREATE);
        Screens.idle();
        assertSame(service, iPlayMusicApplication.playerService);

        Activity album = Screens.open(AlbumActivity.class, "iplay.visualplayer.KEY_ALBUM_ID", 10L);
        Screens.row(album, 1).performClick();
        Screens.idle();
        assertEquals("Blue true", playing(service));
        album.findViewById(R.id.player_float_play).performClick();
        assertEquals("Blue false", playing(service));
        album.findViewById(R.id.player_float_play).performClick();
        assertEquals("Blue true", playing(service));
        album.findViewById(R.id.player_float_next).performClick();
        Screens.idle();
        assertEquals("Cold true", playing(service));
        album.findViewById(R.id.player_float_prev).performClick();
        album.findViewById(R.id.player_float_prev).performClick();
        Screens.idle();
        assertEquals("Amber true", playing(service));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SeekBar bar = (SeekBar) album.findViewById(R.id.player_fload_seekbar);
        assertEquals(180000, bar.getMax());
        bar.setProgress(60000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.idle();
        assertEquals(60000, service.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("1:00 3:00 Amber", ((TextView) album.findViewById(R.id.playerFloat_positionText)).getText() + " "
                + ((TextView) album.findViewById(R.id.playerFloat_durationText)).getText() + " "
                + ((TextView) album.findViewById(R.id.star_rate_button_text)).getText());
    }
}
