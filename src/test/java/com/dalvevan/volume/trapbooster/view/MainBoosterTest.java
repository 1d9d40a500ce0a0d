package com.dalvevan.volume.trapbooster.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.android.vending.billing.IInAppBillingService;
import com.dalvevan.volume.trapbooster.controllers.MyConstants;
import com.dalvevan.volume.trapbooster.ui.activities.BoosterActivity;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.view.controltabequalizer.ChangeVolume;
import com.dalvevan.volume.trapbooster.viewcustom.VolumeSeekBarView;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainBoosterTest {
    private ActivityController<MainVolumeBoosterActivity> screen;
    private MainVolumeBoosterActivity main;
    private MainBooster booster;
    private AudioManager audio;

    @Before
    public void startMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0); // of 15
        screen = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup();
        main = screen.get();
        // Idling lets posted setup work finish so the pager adapter and booster page exist.
        idle(100);
        booster = main.mPagerAdapterMain.getmSlidingBoosterAndEqualizer().getmMainBooster();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int gauge() {
        // Reads private fields by name through reflection, so renaming viewEffectBooster or
        // mFinalDegrees breaks every gauge check.
        ViewEffectBooster effect = ReflectionHelpers.getField(booster, "viewEffectBooster");
        return ReflectionHelpers.getField(effect.getWlvViewEffectBooster(), "mFinalDegrees");
    }

    private View click(int id) {
        View view = booster.findViewById(id);
        view.performClick();
        // One second covers the open and close animations of the panels these buttons show.
        idle(1000);
        return view;
    }

    @Test
    public void gaugeShowsMusicVolumeAndFollowsTheVolumeKeys() {
        // The gauge truncates: 7/15 is 46.7, shown as 46; 8/15 gives 53 and 6/15 gives 40 below.
        assertEquals(46, gauge());
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(53, gauge());
        // The down key from 8 lands on 6, not 7, so a key step is not always one volume unit.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(40, gauge());
    }

    @Test
    public void volumeUpReachesFullVolume() {
        for (int i = 0; i < 6; i++) { // 7 of 15, then 8, 9, 11, 12, 14 and 15
            main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        }
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At 15 of 15 the gauge reaches exactly 100.
        assertEquals(100, gauge());
    }

    @Test
    public void comingBackShowsTheVolumesSetWhileAway() {
        // Stopping and restarting the activity checks that resuming re-reads the volumes rather
        // than keeping the old ones.
        screen.pause().stop();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0); // by another app
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);  // of 7
        screen.restart().resume();
        assertEquals(6, gauge());
        // 1 of 15 gives 6 percent on both the gauge and the equalizer page's volume bar.
        assertEquals(6, ((VolumeSeekBarView) main.findViewById(R.id.vsbv_equalizer_view__volume)).getProgess());
        click(R.id.img_main_booster__volume);
        assertEquals(6, ((SeekBar) main.findViewById(R.id.sb_view_changevolume__media)).getProgress());
        // Ring at 3 of 7 is 42.9 percent, truncated to 42.
        assertEquals(42, ((SeekBar) main.findViewById(R.id.sb_view_changevolume__ring)).getProgress());
        // the keys step from there: 1 of 15 down is silent
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumePanelOpensSetsTheFiveStreamsAndCloses() {
        click(R.id.img_main_booster__volume);
        ChangeVolume panel = (ChangeVolume) main.findViewById(R.id.lnl_view_changevolume__layout_parent_seekbar).getParent();
        int[] bars = {R.id.sb_view_changevolume__media, R.id.sb_view_changevolume__system, R.id.sb_view_changevolume__notify,
                R.id.sb_view_changevolume__ring, R.id.sb_view_changevolume__alarm};
        int[] percents = {80, 0, 50, 100, 30};
        for (int i = 0; i < 5; i++) {
            ((SeekBar) panel.findViewById(bars[i])).setProgress(percents[i]);
        }
        // Each bar sets its stream as a percentage of that stream's maximum. Music gets 80% of 15,
        // which is 12; notification gets 50% of 7, which is 3.5 and becomes 4; alarm gets 30% of
        // 7, which is 2.1 and becomes 2.
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // Moving the media bar also updates the gauge and the equalizer volume bar to the same 80.
        assertEquals(80, gauge());
        VolumeSeekBarView equalizerVolume = (VolumeSeekBarView) main.findViewById(R.id.vsbv_equalizer_view__volume);
        assertEquals(80, equalizerVolume.getProgess());

        panel.findViewById(R.id.ibtn_view_changevolume__back).performClick();
        idle(1000);
        assertNull(panel.getParent());
    }

    @Test
    public void settingsOpenAndItsItemsSendFeedbackRateAndShare() {
        click(R.id.img_main_booster__settings);
        ViewSettings settings = (ViewSettings) main.findViewById(R.id.lnl_layout_settings__match_parent).getParent();
        settings.findViewById(R.id.rlt_layout_settings__feedback).performClick();
        // Feedback starts a chooser, and the actual mail intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/email", mail.getType());

        // No store app: the rate item falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.renvolix.trapmix");
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        settings.findViewById(R.id.rl_rate_app_settings).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
        // Turned off again so the share chooser below starts without needing a resolver.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        settings.findViewById(R.id.rl_share_app_settings).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.renvolix.trapmix"));

        // The back button removes the settings view from its parent after the close animation.
        settings.findViewById(R.id.img_layout_settings__back).performClick();
        idle(1000);
        assertNull(settings.getParent());
    }

    @Test
    public void storeOpensTrapMix() {
        click(R.id.rlt_main_booster__button_store);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
    }

    @Test
    public void boostCountsUpRaisesEveryStreamThenTheFinishScreenRatesAndReturnsTheBoostedState() {
        View button = booster.findViewById(R.id.rlt_main_booster__button_booster);
        long now = SystemClock.uptimeMillis();
        // Raw touch events are dispatched instead of performClick so the button's touch handling
        // runs.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(500);
        ShadowActivity.IntentForResult boost = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BoosterActivity.class.getName(), boost.intent.getComponent().getClassName());
        assertEquals(MyConstants.BOOSTER_FINISH_OK, boost.requestCode);
        // Robolectric does not launch the started activity, so it is built here from the same
        // intent.
        BoosterActivity boosting = Robolectric.buildActivity(BoosterActivity.class, boost.intent).setup().get();

        idle(1500);
        int percent = ReflectionHelpers.getField(boosting.findViewById(R.id.wlv_view_effectbooster), "mFinalDegrees");
        // Mid-boost the count is between 20 and 80, music is still 7, and the rate button does not
        // exist yet.
        assertTrue(percent > 20 && percent < 80);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(boosting.findViewById(R.id.btn_rate));
        idle(2000);
        for (int stream : new int[]{AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
                AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_RING}) {
            // After the count finishes, every listed stream is at its maximum.
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        boosting.findViewById(R.id.btn_rate).performClick();
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), shadowOf(boosting).getNextStartedActivity().getData());
        // with no store app and no browser the tap says so instead of crashing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on and no resolver for market or web, the tap shows a toast
        // instead of starting anything.
        boosting.findViewById(R.id.btn_rate).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
        boosting.findViewById(R.id.img_view_fininsh_booster__back).performClick();
        assertEquals(MyConstants.KEY_BOOSTER_FINISH_OK, shadowOf(boosting).getResultCode());
        assertTrue(boosting.isFinishing());

        // Handing the boost screen's result back to the main screen must leave the gauge at 100
        // and the media bar at 100.
        shadowOf(main).receiveResult(boost.intent, shadowOf(boosting).getResultCode(), shadowOf(boosting).getResultIntent());
        assertEquals(100, gauge());
        click(R.id.img_main_booster__volume);
        assertEquals(100, ((SeekBar) main.findViewById(R.id.sb_view_changevolume__media)).getProgress());
    }

    @Test
    public void removeAdsAsksTheStoreWhichAnswersUnpaid() throws Exception {
        // A store that sells nothing stands for Google Play's billing service.
        final List<String> asked = new ArrayList<>();
        // Every method the billing library calls is recorded. Int-returning calls answer 0, and
        // everything else gets a Bundle with RESPONSE_CODE 3.
        IInAppBillingService store = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    asked.add(method.getName());
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", 3); // billing unavailable
                    return method.getReturnType() == int.class ? (Object) 0 : answer;
                });
        Binder binder = new Binder();
        // attachInterface makes queryLocalInterface return the proxy for the billing descriptor,
        // so the library uses it in-process.
        binder.attachInterface(store, "com.android.vending.billing.IInAppBillingService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "Billing"), binder);
        main = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup().get();
        idle(1000);
        booster = main.mPagerAdapterMain.getmSlidingBoosterAndEqualizer().getmMainBooster();
        // The billing library reads the owned purchases on an AsyncTask before it reports ready.
        for (int i = 0; i < 500 && !(boolean) ReflectionHelpers.getField(booster, "readyToPurchase"); i++) {
            Thread.sleep(20);
            idle(20);
        }

        View icon = click(R.id.img_remove_ads);
        assertTrue(asked.contains("getBuyIntent"));
        // With nothing bought, the remove-ads icon stays visible after the purchase attempt.
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
