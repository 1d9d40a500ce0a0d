/*
 * Drives the category list screen against the local search server. A tile on the main screen's
 * pager starts ListVideoActivity with a type_music extra, and the screen's rows come from that
 * search. Tapping a row, or the first entry of a row's menu, starts a service whose VID_ID names
 * that video. The second test withholds the overlay permission so that a tap asks for it first,
 * then grants it and checks that the result callback still plays the chosen video.
 */
package com.renvolix.trapmix.activity;

import static com.renvolix.trapmix.TrapMixSteps.awaitRows;
import static com.renvolix.trapmix.TrapMixSteps.clickMenuItem;
import static com.renvolix.trapmix.TrapMixSteps.layout;
import static com.renvolix.trapmix.TrapMixSteps.page;
import static com.renvolix.trapmix.TrapMixSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;

import com.renvolix.trapmix.R;
import com.renvolix.trapmix.TrapMixSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ListVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        TrapMixSteps.startServer();
        // Overlay permission is on by default, so a row tap plays at once instead of asking; the
        // second test turns it off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void discoverTileOpensItsCategory_whoseRowsAndRowMenuPlay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 5 is looked up through the pager's adapter. The click only records the started
        // intent, which is then passed by hand into a new activity.
        page(main.findViewById(R.id.vp_trap_mix), 5).getView().findViewById(R.id.cv_trap_edm).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("trap nation edm", open.getStringExtra("type_music"));

        ListVideoActivity list = Robolectric.buildActivity(ListVideoActivity.class, open).setup().get();
        assertEquals("Trap EDM", ((CollapsingToolbarLayout) list.findViewById(R.id.cls_toolbar)).getTitle().toString());
        // Rows arrive from a network answer, so the test waits for them. The first row's title and
        // the id sent on tap must match what the server returns for this category.
        RecyclerView videos = awaitRows(list.findViewById(R.id.rcv_item_video));
        assertEquals("Trap Nation EDM Festival Mix", text(videos.getChildAt(0), R.id.tv_video_name));
        videos.getChildAt(0).performClick();
        assertEquals("tn0edm00001", shadowOf(list).getNextStartedService().getStringExtra("VID_ID"));

        // The second row's more icon opens a popup, and entry 0 plays that row. The asserted id
        // therefore belongs to the second row, not the first.
        videos.getChildAt(1).findViewById(R.id.lnl_ic_more).performClick();
        clickMenuItem(0);
        assertEquals("tn0tophit01", shadowOf(list).getNextStartedService().getStringExtra("VID_ID"));
    }

    @Test
    public void grantingTheOverlayPermissionPlaysWhatWasAsked() throws Exception {
        // With permission withheld, the tap must start the overlay-permission settings screen
        // rather than the service.
        ShadowSettings.setCanDrawOverlays(false);
        Intent open = new Intent().putExtra("type_music", "trap nation bass");
        ListVideoActivity list = Robolectric.buildActivity(ListVideoActivity.class, open).setup().get();
        awaitRows(list.findViewById(R.id.rcv_item_video)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());

        // Granting before the result arrives lets the permission check in the result handler pass.
        // The service must then carry the id of the row tapped before the detour.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(list).receiveResult(ask.intent, 0, null);
        assertEquals("tn0bass0001", shadowOf(list).getNextStartedService().getStringExtra("VID_ID"));
    }
}
