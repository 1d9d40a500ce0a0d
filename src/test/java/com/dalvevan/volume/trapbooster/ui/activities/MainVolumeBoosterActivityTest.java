/*
 * Checks that the main screen's pager depends on storage permission. With READ_EXTERNAL_STORAGE
 * granted, the adapter is set at once, with the booster page first and the library second, and the
 * buttons switch between them. Without the grant, the screen starts RequestPermActivity for a
 * result. It builds the pager only on RESULT_OK and finishes on a cancel.
 */
package com.dalvevan.volume.trapbooster.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dalvevan.volume.trapbooster.view.LibraryMusic;
import com.dalvevan.volume.trapbooster.view.ViewSlidingBoosterAndEqualizer;
import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainVolumeBoosterActivityTest {

    @Test
    public void pagerShowsBoosterAndLibraryAndTheButtonsTurnIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainVolumeBoosterActivity main = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup().get();
        // Runs the posted work so the pager has created both child pages before they are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpg_main_volume_booster);
        assertEquals(main.mPagerAdapterMain, pager.getAdapter());
        // Child 0 is the booster and equalizer page and child 1 is the library, matching the pager
        // indexes the buttons switch to.
        assertTrue(pager.getChildAt(0) instanceof ViewSlidingBoosterAndEqualizer);
        assertTrue(pager.getChildAt(1) instanceof LibraryMusic);

        pager.findViewById(R.id.rlt_main_booster__button_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        pager.findViewById(R.id.img_library_music_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void withoutStorageItAsksAndActsOnTheAnswer() {
        MainVolumeBoosterActivity main = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup().get();
        // With no grant, the activity started for a result is the permission screen.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RequestPermActivity.class.getName(), request.intent.getComponent().getClassName());
        // The adapter stays null until the permission result arrives.
        assertEquals(null, main.mPagerAdapterMain);

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // After RESULT_OK, the same activity builds its adapter and attaches it to the pager.
        assertEquals(main.mPagerAdapterMain, ((ViewPager) main.findViewById(R.id.vpg_main_volume_booster)).getAdapter());

        MainVolumeBoosterActivity refused = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup().get();
        // A second, separate screen answers the request with RESULT_CANCELED, which must make it
        // finish.
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
    }
}
