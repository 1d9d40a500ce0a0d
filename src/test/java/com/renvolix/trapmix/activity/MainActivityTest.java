/*
 * Exercises the main section screen: its tab strip, the pager pages that each list search results
 * from the local server, and a recently-watched list on page 6 that playback fills and Preferences
 * stores. One test checks that a row tap both starts the playing service and adds the video to the
 * recent list, and that the remove icon clears it from the list and from storage. Another tears
 * the activity down, builds it again and compares row counts. The last plays a video from the
 * search screen and expects the section to show it on return.
 */
package com.renvolix.trapmix.activity;

import static com.renvolix.trapmix.TrapMixSteps.awaitRows;
import static com.renvolix.trapmix.TrapMixSteps.layout;
import static com.renvolix.trapmix.TrapMixSteps.page;
import static com.renvolix.trapmix.TrapMixSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renvolix.trapmix.R;
import com.renvolix.trapmix.TrapMixSteps;
import com.renvolix.trapmix.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TrapMixSteps.startServer();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void tabsListTheirSearches_aTapPlaysAndIsRecentlyWatched() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_trap_mix);
        // There are nine tabs, with fixed first and last titles. The pages checked below are
        // positions 0 to 4 and position 6.
        assertEquals(9, tabs.getTabCount());
        assertEquals("Top Hits", tabs.getTabAt(0).getText().toString());
        assertEquals("More Apps", tabs.getTabAt(8).getText().toString());

        View pager = activity.findViewById(R.id.vp_trap_mix);
        // Each of the first five pages must show a first title containing its word; for example,
        // page 3's first row contains "EDM". Its loading view must also be gone once rows arrive.
        String[] words = {"Top Hit", "House", "Remix", "EDM", "Bass"};
        for (int i = 0; i < words.length; i++) {
            RecyclerView list = awaitRows(page(pager, i).getView().findViewById(R.id.rcv_fm_house));
            assertTrue(text(list.getChildAt(0), R.id.tv_video_name).contains(words[i]));
            assertEquals(View.GONE, page(pager, i).getView().findViewById(R.id.tubiLoadingView).getVisibility());
        }

        RecyclerView top = (RecyclerView) page(pager, 0).getView().findViewById(R.id.rcv_fm_house);
        assertEquals("Trap Nation", text(top.getChildAt(0), R.id.tv_channel_name));
        // Playback here goes through a started service, not an activity, carrying the playing-web
        // action and the row's video id.
        top.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals("com.renvolix.trapmix.action.playingweb", play.getAction());
        assertEquals("tn0tophit01", play.getStringExtra("VID_ID"));

        // Page 6 must now hold exactly this one video, so the tap must also have recorded it.
        // Removing it has to empty both the adapter and the stored list.
        RecyclerView recent = awaitRows(page(pager, 6).getView().findViewById(R.id.rcv_fm_house));
        assertEquals(1, recent.getAdapter().getItemCount());
        assertEquals("Trap Nation Top Hit Mix 2018", text(recent.getChildAt(0), R.id.tv_video_name));
        recent.getChildAt(0).findViewById(R.id.ic_remove).performClick();
        assertEquals(0, recent.getAdapter().getItemCount());
        assertTrue(new Preferences().getRecentlys(activity).isEmpty());
    }

    @Test
    public void openingTheSectionAgain_listsEachVideoOnce() throws Exception {
        // Row counts of the first two pages are saved so they can be compared with a fresh
        // instance. If the second screen appended rows kept from the first, its counts would come
        // out larger.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        int[] rows = new int[2];
        for (int i = 0; i < 2; i++) {
            rows[i] = awaitRows(page(first.get().findViewById(R.id.vp_trap_mix), i).getView().findViewById(R.id.rcv_fm_house)).getAdapter().getItemCount();
        }
        // The first activity goes through pause, stop and destroy in lifecycle order before the
        // second is built.
        first.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            assertEquals(rows[i], awaitRows(page(again.findViewById(R.id.vp_trap_mix), i).getView().findViewById(R.id.rcv_fm_house)).getAdapter().getItemCount());
        }
    }

    @Test
    public void aVideoPlayedFromSearch_isRecentlyWatchedOnComingBack() throws Exception {
        ActivityController<MainActivity> section = Robolectric.buildActivity(MainActivity.class).setup();
        // The home link starts HomeActivity. The section is only stopped, not destroyed, so it can
        // be restarted later.
        section.get().findViewById(R.id.tv_open_home).performClick();
        section.pause().stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(section.get()).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.img_frg_main__img_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("gym workout");
        // pastePin runs the search typed into edt_search; tapping the first result plays it.
        search.findViewById(R.id.pastePin).performClick();
        awaitRows(search.findViewById(R.id.rcv_search)).getChildAt(0).performClick();

        // Restart and resume give the section its chance to reload the recent list. Page 6 is laid
        // out without waiting, so the reloaded row must be in place as soon as resume returns.
        section.restart().resume();
        RecyclerView recent = layout(page(section.get().findViewById(R.id.vp_trap_mix), 6).getView().findViewById(R.id.rcv_fm_house));
        assertEquals(1, recent.getAdapter().getItemCount());
        assertEquals("Gym Workout Trap Music", text(recent.getChildAt(0), R.id.tv_video_name));
    }
}
