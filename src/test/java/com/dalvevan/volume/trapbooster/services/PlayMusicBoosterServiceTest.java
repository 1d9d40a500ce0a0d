/*
 * Drives the music playback service from the main screen under Robolectric, covering song order,
 * repeat and shuffle modes, phone-call pausing, the foreground notification's controls and what
 * teardown releases. Each test opens the screen with MusicHost's open(), starts a song with tap(),
 * then steers the service by broadcasting its ConstantMusic action strings through send(). The
 * main looper is then run so receivers act before the assertions read the player. Broadcasts are
 * counted from Robolectric's record of sent intents, which is cleared just before the step being
 * measured.
 */
package com.dalvevan.volume.trapbooster.services;

import static com.dalvevan.volume.trapbooster.MusicHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.MusicHost;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.renvolix.trapmix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.Set;

/**
 * Native graphics are needed so the pixels of the round-cropped album art can be read back with
 * real colour and alpha values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayMusicBoosterServiceTest {

    @After
    public void tearDown() {
        // Closing after every test keeps the opened screen and running service of one test from
        // leaking into the next.
        MusicHost.close();
    }

    private static void send(String action) {
        main.sendBroadcast(new Intent(action));
        // Idling 50 ms lets the receiver handle the broadcast, so the assertions after send() see
        // the state it produced.
        idle(50);
    }

    // plays to the end of the current song
    private static void complete() {
        // Seeking to 10 ms before the end and idling 100 ms lets the player reach completion,
        // which starts the service's repeat, shuffle or advance handling.
        player().getMp().seekTo(player().getMp().getDuration() - 10);
        idle(100);
    }

    /**
     * Counts only intents with exactly this action among those recorded since the last clear, so
     * the result is 0 when none were sent.
     */
    private static int count(String action) {
        int n = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += action.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void playsWithNextPreviousSeekRepeatShuffleAutoAdvanceAndCallPause() throws Exception {
        open();
        // Cleared so count() sees only the broadcasts caused by the tap and what follows it.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        tap(0);
        assertEquals("Amber", player().getmTitleSong());
        assertTrue(player().getMp().isPlaying());
        assertEquals(1, count(ConstantMusic.ACTION_CHANGESONG));
        // one tick per 200 ms (the panel's visualizer thread moves the test clock on as well)
        int ticks = count(ConstantMusic.ACTION_UPDATESEEKBAR);
        long start = SystemClock.uptimeMillis();
        idle(1000);
        // The expected tick count is the elapsed clock divided by 200, with a tolerance of 1,
        // because the clock may move past 1000 ms. For example, 1040 ms elapsed expects 5 ticks
        // and accepts 4 to 6.
        assertEquals((SystemClock.uptimeMillis() - start) / 200, count(ConstantMusic.ACTION_UPDATESEEKBAR) - ticks, 1);
        // the album art, cropped round, on the now-playing panel
        ImageView logo = main.getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic().getImvPlaySongLogo();
        // The art arrives asynchronously, so this polls up to 100 times. Each round sleeps real
        // time for the loader and idles the looper so its result is posted, until the bitmap is
        // 300 px wide.
        for (int i = 0; i < 100 && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() != 300; i++) {
            Thread.sleep(20);
            idle(10);
        }
        Bitmap art = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        // The centre pixel must carry the given HSV colour, while the corner at (2,2) must be
        // fully transparent, since a circle cut from a square leaves its corners empty.
        assertEquals(Color.HSVToColor(new float[]{67, 0.6f, 0.9f}), art.getPixel(150, 150));
        assertEquals(0, Color.alpha(art.getPixel(2, 2)));

        // a call pauses it, the end of the call resumes it
        TelephonyManager phone = (TelephonyManager) player().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow hands the new state to the listener the service registered, so the pause is
        // visible without idling.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player().getMp().isPlaying());
        // Going off-hook must not resume playback; only the return to idle below does.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player().getMp().isPlaying());

        send(ConstantMusic.ACTION_NEXT);
        assertEquals("Blue", player().getmTitleSong());
        // Two previous steps from Blue go Blue to Amber to Cold, so previous wraps from the first
        // song to the last.
        send(ConstantMusic.ACTION_PRE);
        send(ConstantMusic.ACTION_PRE);
        assertEquals("Cold", player().getmTitleSong());
        // The service reads this shared value on ACTION_CHANGESEEKBAR, and 100 puts the player at
        // about 100,000 ms.
        ConstantMusic.progess = 100;
        send(ConstantMusic.ACTION_CHANGESEEKBAR);
        assertEquals(100_000, player().getMp().getCurrentPosition(), 100);

        complete();       // repeat all: the last song is followed by the first
        assertEquals("Amber", player().getmTitleSong());
        // From repeat all, one press gives mode value 2, repeat one, and the next press turns
        // repeat off.
        send(ConstantMusic.ACTION_REPEAT);
        assertEquals(2, ConstantMusic.isRepeat);
        complete();       // repeat one
        assertEquals("Amber", player().getmTitleSong());
        assertTrue(player().getMp().isPlaying());
        send(ConstantMusic.ACTION_REPEAT);
        complete();       // repeat off: the next, and after the last nothing
        assertEquals("Blue", player().getmTitleSong());
        send(ConstantMusic.ACTION_NEXT);
        complete();
        assertEquals("Cold", player().getmTitleSong());
        // With repeat off, completing the last song leaves the player stopped instead of wrapping.
        assertFalse(player().getMp().isPlaying());

        send(ConstantMusic.ACTION_SHUFFLE);
        assertTrue(ConstantMusic.isShuffle);
        Set<String> picked = new HashSet<>();
        // Thirty random next steps over three songs make it near certain that every song comes up
        // at least once.
        for (int i = 0; i < 30; i++) {
            send(ConstantMusic.ACTION_NEXT);
            picked.add(player().getmTitleSong());
        }
        assertEquals(3, picked.size());
        tap(0);
        // Cleared after the tap so that exactly one song change is counted, the one caused by
        // completion under shuffle.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        complete();       // shuffle: one random song follows
        assertTrue(player().getMp().isPlaying());
        assertEquals(1, count(ConstantMusic.ACTION_CHANGESONG));
    }

    @Test
    public void notificationControlsThePlayerOpensTheAppAndCloses() throws Exception {
        open();
        tap(0);
        // The instance is kept because the service's static instance becomes null once the
        // notification closes it.
        PlayMusicBoosterService playing = player();
        ShadowService shadow = shadowOf(playing);
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(PlayMusicBoosterService.STATUS_BAR_NOTIFICATION, shadow.getLastForegroundNotificationId());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist for the notification to show on Android O and later.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(R.layout.notification_music_bar_big, notification.contentView.getLayoutId());
        // Inflating the RemoteViews into a real view tree lets each button's pending intent fire
        // through performClick.
        View bar = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(main));
        assertEquals("Amber", ((TextView) bar.findViewById(R.id.status_bar_track_name)).getText().toString());

        bar.findViewById(R.id.status_bar_next).performClick();
        idle(50);
        assertEquals("Blue", playing.getmTitleSong());
        bar.findViewById(R.id.status_bar_prev).performClick();
        idle(50);
        assertEquals("Amber", playing.getmTitleSong());
        bar.findViewById(R.id.status_bar_play).performClick();
        idle(50);
        assertFalse(playing.getMp().isPlaying());
        // Pausing keeps the service in the foreground under the same notification id.
        assertEquals(PlayMusicBoosterService.STATUS_BAR_NOTIFICATION, shadow.getLastForegroundNotificationId());
        bar.findViewById(R.id.status_bar_play).performClick();
        idle(50);
        assertTrue(playing.getMp().isPlaying());

        bar.findViewById(R.id.layout_notification).performClick();
        // Tapping the notification body starts the main activity directly from its pending intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainVolumeBoosterActivity.class.getName(), opened.getComponent().getClassName());
        // the notification-click broadcast: the service opens the app itself
        send(ConstantMusic.ACTION_CLICK_NOTIFICATION);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainVolumeBoosterActivity.class.getName(), opened.getComponent().getClassName());

        MediaPlayer mp = playing.getMp();
        Equalizer equalizer = playing.getEqualizer();
        assertNotNull(equalizer);
        bar.findViewById(R.id.status_bar_collapse).performClick();
        idle(50);
        assertFalse(mp.isPlaying());
        assertTrue(shadow.isStoppedBySelf());
        assertNull(PlayMusicBoosterService.getInstance());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_main_booster__booster).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_main_booster__name_song).getVisibility());
        // Robolectric does not run the destroy step on stopSelf, so the test drives it through
        // MusicHost's service handle.
        service.destroy();     // what stopSelf leads to
        service = null;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        // A released Equalizer throws IllegalStateException on any query, which shows that destroy
        // released it.
        assertThrows(IllegalStateException.class, equalizer::getEnabled);     // released
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        idle(1000);
        // No seek bar ticks arrive for a full second after destroy, so the update loop has
        // stopped.
        assertEquals(0, count(ConstantMusic.ACTION_UPDATESEEKBAR));
        TelephonyManager phone = (TelephonyManager) playing.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Call-state changes after destroy leave the released player in END, so the call listener
        // no longer acts on it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void oneSongShufflesBackToItselfAndIsTriedOnceWhenThePlayerRejectsIt() throws Exception {
        open();
        // Every store row except Amber is deleted, leaving a one-song library.
        main.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title != ?", new String[]{"Amber"});
        tap(0);
        send(ConstantMusic.ACTION_SHUFFLE);
        // With shuffle on and a single song, previous must land on Amber again and keep playing.
        send(ConstantMusic.ACTION_PRE);
        assertEquals("Amber", player().getmTitleSong());
        assertTrue(player().getMp().isPlaying());

        // The player now throws when Amber's data source is set, so the next step must end with
        // the player stopped rather than playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(amber), new IllegalArgumentException("unplayable"));
        send(ConstantMusic.ACTION_NEXT);
        assertFalse(player().getMp().isPlaying());
    }
}
