/*
 * Times the splash screen's steps by advancing the paused main looper's clock, which runs every
 * task due by then. With overlay permission, the waiting view appears between 5900 and 6100 ms,
 * and the main screen starts within a further 500 ms while the splash finishes. Without the
 * permission, a permit panel shows by 6100 ms. Its text or switch opens overlay settings with
 * request code 5552, and the result decides between finishing with a toast and going on.
 */
package com.dalvevan.volume.trapbooster.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.renvolix.trapmix.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityActivityTest {

    private static void idle(long millis) {
        // idleFor moves the looper's clock by the given time and runs each task scheduled up to
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void overlayAllowedOpensMainScreenAfterTheAdStep() {
        ShadowSettings.setCanDrawOverlays(true);
        SplashActivityActivity splash = Robolectric.buildActivity(SplashActivityActivity.class).setup().get();
        // At 5900 ms the waiting view is still hidden, and it shows by 6100 ms, which brackets the
        // moment it appears.
        idle(5900);
        assertEquals(View.GONE, splash.findViewById(R.id.rll_waiting).getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rll_waiting).getVisibility());
        // The main screen must not start as soon as the waiting view appears; it starts within the
        // next 500 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(500);
        assertEquals(MainVolumeBoosterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutOverlayThePermitPanelAsksAndTheResultDecides() {
        SplashActivityActivity splash = Robolectric.buildActivity(SplashActivityActivity.class).setup().get();
        // By 6100 ms, with overlay permission not granted in this test, the permit panel is
        // visible instead.
        idle(6100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rll_permit).getVisibility());
        splash.findViewById(R.id.tv_enable_now).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals(5552, settings.requestCode);

        // Cancelling while overlays are still not allowed shows a toast naming DrawOverlays and
        // finishes the splash.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("DrawOverlays"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void switchOpensSettingsAndComingBackAllowedOpensMainScreen() {
        SplashActivityActivity splash = Robolectric.buildActivity(SplashActivityActivity.class).setup().get();
        idle(6100);
        ((SwitchButton) splash.findViewById(R.id.sw_enable_per)).setChecked(true);
        // Idling 500 ms lets whatever the switch change posted run and start the settings screen.
        idle(500);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(5552, settings.requestCode);
        // The grant is set before the result is delivered, because the splash checks the
        // permission when the result comes back.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle(500);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainVolumeBoosterActivity.class.getName(), main.getComponent().getClassName());
    }
}
