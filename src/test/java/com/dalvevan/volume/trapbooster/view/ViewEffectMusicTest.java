/*
 * Robolectric tests of the music panel inside the main booster page, reached through MusicHost's
 * main activity and its static helpers. The first test taps the first song, then drives the
 * panel's buttons and ring. It checks the player, the repeat and shuffle flags in ConstantMusic,
 * and the drawable each icon was made from. The second test checks that the visualizer view
 * measures, is enabled and draws the logo beat from the shared Visualizer's FFT.
 */
package com.dalvevan.volume.trapbooster.view;

import static com.dalvevan.volume.trapbooster.MusicHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.EffectFactory;
import com.dalvevan.volume.trapbooster.MusicHost;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.dalvevan.volume.trapbooster.viewcustom.ViewVisualizer;
import com.renvolix.trapmix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVisualizer;

import iplay.visualplayer.effect.LogoBeatEffect;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewEffectMusicTest {

    /**
     * Runs after every test, failed ones included, so each test's open() begins from a closed
     * MusicHost.
     */
    @After
    public void tearDown() {
        MusicHost.close();
    }

    /**
     * Looks the panel up again on every call through the pager adapter's getters, so each helper
     * sees the panel the activity holds at that moment.
     */
    private static ViewEffectMusic panel() {
        return main.getmPagerAdapterMain().getmSlidingBoosterAndEqualizer().getmMainBooster().getViewEffectMusic();
    }

    /**
     * Returns the resource id the ImageView's current drawable was created from, read through
     * Robolectric's shadow, so tests compare against R.drawable ids rather than images.
     */
    private static int icon(int id) {
        return shadowOf(((ImageView) panel().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks, then lets MusicHost idle 400 ms so the posted UI updates land before the asserts.
     */
    private static void click(int id) {
        panel().findViewById(id).performClick();
        idle(400);
    }

    @Test
    public void buttonsAndRingDriveThePlayerAndTheTickUpdatesThePanel() throws Exception {
        open();
        tap(0);
        idle(400);
        assertEquals("Amber", ((TextView) panel().findViewById(R.id.txv_play_song__tittle)).getText().toString());
        assertEquals("Ann", ((TextView) panel().findViewById(R.id.txv_play_song__artist)).getText().toString());
        assertEquals(R.drawable.ic_pause_music, icon(R.id.imv_play_song__play_pause));
        click(R.id.imv_play_song__next_song);
        assertEquals("Blue", ((TextView) panel().findViewById(R.id.txv_play_song__tittle)).getText().toString());
        click(R.id.imv_play_song__back_song);
        assertEquals("Amber", player().getmTitleSong());
        click(R.id.imv_play_song__play_pause);
        assertFalse(player().getMp().isPlaying());
        assertEquals(R.drawable.ic_play_music, icon(R.id.imv_play_song__play_pause));
        click(R.id.imv_play_song__play_pause);
        assertTrue(player().getMp().isPlaying());
        // One click sets the repeat flag to 2 and shows the repeat-one icon.
        click(R.id.imv_play_song__repeat);
        assertEquals(2, ConstantMusic.isRepeat);
        assertEquals(R.drawable.ic_repeat_one, icon(R.id.imv_play_song__repeat));
        // Turning shuffle on also switches the repeat icon to off, as the assert after it shows.
        click(R.id.imv_play_song__shuffle);
        assertTrue(ConstantMusic.isShuffle);
        assertEquals(R.drawable.ic_random_on_music, icon(R.id.imv_play_song__shuffle));
        assertEquals(R.drawable.ic_repeat_off_music, icon(R.id.imv_play_song__repeat));

        // a touch at three o'clock on the ring seeks to a quarter of the song
        View ring = panel().findViewById(R.id.skb_play_song_efect_1);
        // x lies three thirtieths of the width in from the right edge, on the ring's horizontal
        // midline; for a 300 px ring that is 300 - 30 = 270.
        float x = ring.getWidth() - ring.getWidth() / 30f * 3, y = ring.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
        // Allows 500 ms either side of 45 s.
        assertEquals(45_000, player().getMp().getCurrentPosition(), 500);

        // closed from the notification: no tick any more, the play/pause icon follows the list update
        click(R.id.imv_play_song__play_pause);
        click(R.id.imv_play_song__play_pause);
        assertEquals(R.drawable.ic_pause_music, icon(R.id.imv_play_song__play_pause));
        // Sent as an app broadcast; after 10 ms the play/pause icon is back to play.
        main.sendBroadcast(new android.content.Intent(ConstantMusic.ACTION_CLOSE_NOTIFICATION));
        idle(10);
        assertEquals(R.drawable.ic_play_music, icon(R.id.imv_play_song__play_pause));
    }

    @Test
    public void visualizerDrawsTheLogoBeatOnThePlayersCapture() throws Exception {
        open();
        tap(0);
        idle(400);
        ViewVisualizer view = (ViewVisualizer) panel().findViewById(R.id.view_visualizer);
        // Both specs are EXACTLY 200 px, yet the measured width comes out 50sdp wider, so the view
        // adds that much to the width it is given.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        int plus = main.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._50sdp);
        assertEquals(200 + plus, view.getMeasuredWidth());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(EffectFactory.visualizer.getEnabled());
        LogoBeatEffect effect = (LogoBeatEffect) view.getEffect();

        final byte[] level = {0};
        // Replaces the shadow's capture source so every FFT byte equals level[0], letting the test
        // set the loudness.
        shadowOf(EffectFactory.visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                java.util.Arrays.fill(fft, level[0]);
                return Visualizer.SUCCESS;
            }
        });
        byte[] fft = new byte[128];
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Reads the FFT through the same Visualizer the panel uses, then draws one frame directly
        // through the effect instead of through the view.
        EffectFactory.visualizer.getFft(fft);
        effect.draw(0, 0, 200, 200, new Canvas(frame), fft);
        // With all-zero input, the pixel right of centre stays fully transparent.
        assertEquals(0, frame.getPixel(170, 100));
        // loud bass: the halo in the panel's key colour grows past the logo
        level[0] = 100;
        EffectFactory.visualizer.getFft(fft);
        effect.draw(0, 0, 200, 200, new Canvas(frame), fft);
        // Drawn again onto the same bitmap, that pixel now has alpha 0x1C.
        assertEquals(0x1C, Color.alpha(frame.getPixel(170, 100)));
    }
}
