/*
 * Robolectric tests of the equalizer page that slides up under the booster. Each test starts the
 * main activity with the effect switch preset and a PlayMusicBoosterService built beside it; the
 * page drives that service's Equalizer, BassBoost and PresetReverb. Tests dispatch touches and
 * clicks and advance the main looper by hand. They then compare the page's widgets, the saved
 * switch and the service's effects. DeviceEqualizer is installed as a Robolectric shadow for every
 * test.
 */
package com.dalvevan.volume.trapbooster.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.media.audiofx.Equalizer;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.utils.AppUtils;
import com.dalvevan.volume.trapbooster.view.slide.SlidingUpPanelLayout;
import com.dalvevan.volume.trapbooster.viewcustom.CrazyView;
import com.dalvevan.volume.trapbooster.viewcustom.Croller;
import com.dalvevan.volume.trapbooster.viewcustom.VolumeSeekBarView;
import com.renvolix.trapmix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The equalizer page under the booster, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ViewEqualizerTest {
    private MainVolumeBoosterActivity main;
    private ViewSlidingBoosterAndEqualizer sliding;
    /**
     * Kept across start calls within a test, so a second start reuses the running service; null
     * makes the next start create one.
     */
    private ServiceController<PlayMusicBoosterService> player;

    /** The main screen; with effects on, a song's player (the service) made its effects. */
    private void start(boolean effectsOn) {
        // The permission and the saved switch are both set before the activity is built, so its
        // setup sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppUtils.setOnOffEqualizer(RuntimeEnvironment.getApplication(), effectsOn);
        // setup runs create, start and resume; the 100 ms idle lets posted work finish before the
        // page is read.
        main = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup().get();
        idle(100);
        sliding = main.mPagerAdapterMain.getmSlidingBoosterAndEqualizer();
        if (player == null) {
            player = Robolectric.buildService(PlayMusicBoosterService.class).create();
        }
    }

    /**
     * Destroys the service after every test so the next test's start creates its own.
     */
    @After
    public void stopPlayer() {
        if (player != null) {
            player.destroy();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns whether the view consumed the event; down time and event time are the same instant,
     * with meta state 0.
     */
    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Sends a down, ten evenly spaced moves with a 10 ms idle after each, then an up; from 800 to
     * 100 the moves land at 730, 660, ... 100.
     */
    private static void drag(View view, float x, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10);
            idle(10);
        }
        touch(view, MotionEvent.ACTION_UP, x, toY);
    }

    /** Lets the panel settle, as frames drawn over this time would. */
    private static void settle(View panel) {
        // Sixty 16 ms steps, about 0.96 s, each followed by computeScroll so the panel's scroller
        // advances once per step.
        for (int i = 0; i < 60; i++) {
            idle(16);
            panel.computeScroll();
        }
    }

    /**
     * Unchecked cast to the caller's type; a wrong type fails with ClassCastException at the
     * assignment.
     */
    private <T extends View> T find(int id) {
        return (T) sliding.findViewById(id);
    }

    @Test
    public void panelSlidesUpToTheEqualizerAndTheSlideDownButtonBringsTheBoosterBack() {
        start(true);
        SlidingUpPanelLayout panel = find(R.id.sliding_layout);
        // The panel starts expanded; dragging from 80% to 10% of its height collapses it and
        // leaves the equalizer untranslated.
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        drag(panel, panel.getWidth() / 2f, panel.getHeight() * 0.8f, panel.getHeight() * 0.1f);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        ViewEqualizer viewEqualizer = (ViewEqualizer) ((ViewGroup) find(R.id.frl_activity_main_app__parent_viewbooster)).getChildAt(0);
        assertEquals(0f, viewEqualizer.getTranslationY(), 0);

        // The slide-down button re-expands the panel, and the equalizer ends shifted 100 px down.
        find(R.id.btn_equalizer_view__slide_down).performClick();
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        assertEquals(100f, viewEqualizer.getTranslationY(), 0);
        // and the booster can be slid up again
        drag(panel, panel.getWidth() / 2f, panel.getHeight() * 0.8f, panel.getHeight() * 0.1f);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void aPresetTappedWhileEffectsAreOnGoesToTheEqualizerAndTheCurveFollows() {
        start(true);
        Equalizer equalizer = PlayMusicBoosterService.getInstance().getEqualizer();
        RecyclerView list = find(R.id.rcv_equalizer_view__listmode);
        // Ten presets are listed; the second row is Dance, which becomes preset 2 after 3 s of
        // idling.
        assertEquals(10, list.getAdapter().getItemCount());
        View dance = list.getChildAt(1);
        assertEquals("Dance", ((TextView) dance.findViewById(R.id.tv_item_recyclerview_listmode__title)).getText().toString());
        dance.performClick();
        idle(3000);
        assertEquals(2, equalizer.getCurrentPreset());
        CrazyView graph = find(R.id.crv_view_changeequalizer__graph);
        List<Point> points = ReflectionHelpers.getField(graph, "mPointList");
        for (short band = 1; band <= 3; band++) {
            // A band level in millibels maps linearly from -1500..1500 onto 0..height, with band b
            // at point b+1; for height 600 and level 300 that is 600*1800/3000 = 360.
            assertEquals(graph.getHeight() * (equalizer.getBandLevel(band) + 1500) / 3000, points.get(band + 1).y);
        }

        // With the switch off, tapping another preset leaves the equalizer on preset 2.
        AppUtils.setOnOffEqualizer(main, false);
        list.getChildAt(2).performClick();
        assertEquals(2, equalizer.getCurrentPreset());
    }

    @Test
    public void theDraggedCurveSetsTheBandsIsSavedAndComesBackAtTheNextStart() {
        start(true);
        CrazyView graph = find(R.id.crv_view_changeequalizer__graph);
        List<Point> points = ReflectionHelpers.getField(graph, "mPointList");
        int height = graph.getHeight();
        int y = height * 3 / 4;
        // Drags band 2's point, at index 3, to three quarters of the height.
        drag(graph, points.get(3).x, points.get(3).y, y);
        // Inverse of the curve mapping: for height 400 and y 300, level = -1500 + 3000*300/400 =
        // 750.
        int level = -1500 + 3000 * y / height;
        assertEquals(level, PlayMusicBoosterService.getInstance().getEqualizer().getBandLevel((short) 2));

        // Destroying the service and clearing the field makes start build a new service as well as
        // a new activity, so the curve and band level come back from what was saved; the
        // tolerances allow about 1% of the height and 30 mB.
        player.destroy();
        player = null;
        start(true);
        points = ReflectionHelpers.getField(find(R.id.crv_view_changeequalizer__graph), "mPointList");
        assertEquals(y, points.get(3).y, height / 100 + 1);
        assertEquals(level, PlayMusicBoosterService.getInstance().getEqualizer().getBandLevel((short) 2), 30);
    }

    @Test
    public void theEffectSwitchIsSavedAndTurnsTheEffectsAndTheControlsOnAndOff() {
        // Starts with effects off, so the first click turns them on and the second turns them off.
        // Each round checks the saved switch, all three effects, the label, the first preset
        // title's colour, and whether the bass knob and the curve take a touch.
        start(false);
        PlayMusicBoosterService effects = PlayMusicBoosterService.getInstance();
        View onOff = find(R.id.img_equalizer_view__onoffequalizer);
        RecyclerView list = find(R.id.rcv_equalizer_view__listmode);
        for (boolean on : new boolean[]{true, false}) {
            onOff.performClick();
            idle(100);
            assertEquals(on, AppUtils.getOnOffEqualizer(main));
            assertEquals(on, effects.getEqualizer().getEnabled());
            assertEquals(on, effects.getBassBoost().getEnabled());
            assertEquals(on, effects.getPresetReverb().getEnabled());
            assertEquals(on ? "Effect ON" : "Effect OFF", ((TextView) find(R.id.tv_equalizer_view__on_off_effect)).getText().toString());
            TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_item_recyclerview_listmode__title);
            assertEquals(Color.parseColor(on ? "#182C6B" : "#162F58"), title.getCurrentTextColor());
            // dispatchTouchEvent returns true only while effects are on, so both controls ignore
            // touches when off.
            assertEquals(on, touch(find(R.id.croller_frm_equalizer__bass), MotionEvent.ACTION_DOWN, 1, 1));
            assertEquals(on, touch(find(R.id.crv_view_changeequalizer__graph), MotionEvent.ACTION_DOWN, 1, 1));
        }
    }

    @Test
    public void theBassKnobSetsTheBassBoostStrength() {
        start(true);
        Croller bass = find(R.id.croller_frm_equalizer__bass);
        // A tap at the knob's top centre gives a rounded strength of 500.
        touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth() / 2f, 0);
        touch(bass, MotionEvent.ACTION_UP, bass.getWidth() / 2f, 0);
        assertEquals(20 * 25, PlayMusicBoosterService.getInstance().getBassBoost().getRoundedStrength());
    }

    @Test
    public void theReverbKnobSetsThePresetReverbAndAScreenOpenedLaterStartsFromIt() {
        start(true);
        PlayMusicBoosterService.getInstance().getBassBoost().setStrength((short) 0);
        Croller reverb = find(R.id.croller_frm_equalizer__chess);
        // A tap at the right edge, halfway down; the expected preset is (short)(32*0.15f) =
        // (short)4.8 = 4.
        touch(reverb, MotionEvent.ACTION_DOWN, reverb.getWidth(), reverb.getHeight() / 2f);
        touch(reverb, MotionEvent.ACTION_UP, reverb.getWidth(), reverb.getHeight() / 2f);
        assertEquals((short) (32 * 0.15f), PlayMusicBoosterService.getInstance().getPresetReverb().getPreset());

        // A second start builds a new activity but keeps the same service; its reverb knob's
        // progress field must read 4*40/6 = 26 in integer division.
        start(true);
        assertEquals(4 * 40 / 6, (int) ReflectionHelpers.getField(find(R.id.croller_frm_equalizer__chess), "progress"));
    }

    @Test
    public void theMusicSliderSetsMusicWhileDraggingAndTheBoosterFollowsOnRelease() {
        start(true);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Turns on the view_volume entry in the pager adapter before the slider is used.
        main.mPagerAdapterMain.setTranslateVisiabilityInAdapter("view_volume", true);
        SeekBar media = find(R.id.sb_view_changevolume__media);
        int before = media.getProgress();
        View slider = ((VolumeSeekBarView) find(R.id.vsbv_equalizer_view__volume)).getChildAt(0);
        touch(slider, MotionEvent.ACTION_DOWN, 1, 1);
        // Moving to the slider's right edge sets the music stream to its maximum at once, while
        // the media seek bar keeps its old progress.
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth(), 1);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(before, media.getProgress());
        // The media seek bar follows only on release, reaching 100.
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth(), 1);
        assertEquals(100, media.getProgress());
    }
}
