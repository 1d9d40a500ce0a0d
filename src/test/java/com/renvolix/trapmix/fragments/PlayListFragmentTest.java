/*
 * Covers playlists kept in Preferences. Page 7 of the main pager creates one through a name
 * dialog, a category screen's row menu adds a video to it, and tapping it opens ListVideoActivity
 * showing the stored video. The remove icon deletes it after a confirm dialog. The second test
 * destroys the section before the playlist screen is built, so that screen must get its title from
 * the intent alone.
 */
package com.renvolix.trapmix.fragments;

import static com.renvolix.trapmix.TrapMixSteps.awaitRows;
import static com.renvolix.trapmix.TrapMixSteps.clickMenuItem;
import static com.renvolix.trapmix.TrapMixSteps.layout;
import static com.renvolix.trapmix.TrapMixSteps.page;
import static com.renvolix.trapmix.TrapMixSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvolix.trapmix.R;
import com.renvolix.trapmix.TrapMixSteps;
import com.renvolix.trapmix.activity.ListVideoActivity;
import com.renvolix.trapmix.activity.MainActivity;
import com.renvolix.trapmix.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {

    @Test
    public void createAddToOpenAndDeleteAPlaylist() throws Exception {
        TrapMixSteps.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = page(main.findViewById(R.id.vp_trap_mix), 7).getView();
        // The create row opens a MaterialDialog; typing into its input and pressing the positive
        // button stores a playlist named Gym with 0 musics.
        tab.findViewById(R.id.rll_create_play_list).performClick();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("Gym");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        RecyclerView lists = layout(tab.findViewById(R.id.rcv_play_list));
        assertEquals("Gym", text(lists.getChildAt(0), R.id.tv_video_name));
        assertEquals("0 musics", text(lists.getChildAt(0), R.id.tv_channel_name));

        // The category screen is opened directly with a type_music extra, without going through
        // the main screen.
        Intent workout = new Intent().putExtra("type_music", "trap nation workout");
        ListVideoActivity category = Robolectric.buildActivity(ListVideoActivity.class, workout).setup().get();
        awaitRows(category.findViewById(R.id.rcv_item_video)).getChildAt(0).findViewById(R.id.lnl_ic_more).performClick();
        // Menu entry 1 adds to a playlist. The picker dialog must list exactly the one playlist
        // made above, and tapping it adds the row's video.
        clickMenuItem(1);
        MaterialDialog pick = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, pick.getItems().size());
        layout(pick.getRecyclerView()).getChildAt(0).performClick();
        // The playlist tab was not touched, yet after a fresh layout it must read 1 musics, so
        // adding from another screen updates this tab's list.
        lists = layout(tab.findViewById(R.id.rcv_play_list));
        assertEquals("1 musics", text(lists.getChildAt(0), R.id.tv_channel_name));

        lists.getChildAt(0).performClick();
        // Tapping the playlist starts ListVideoActivity from the main activity. Its rows are laid
        // out without waiting, so the stored video is expected at once.
        ListVideoActivity opened = Robolectric.buildActivity(ListVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView stored = layout(opened.findViewById(R.id.rcv_item_video));
        assertEquals("Trap Nation Workout Motivation Mix", text(stored.getChildAt(0), R.id.tv_video_name));

        lists.getChildAt(0).findViewById(R.id.ic_remove).performClick();
        // Remove asks first. Only pressing the Delete button must empty both the adapter and the
        // stored playlists.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", confirm.getActionButton(DialogAction.POSITIVE).getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, lists.getAdapter().getItemCount());
        assertTrue(new Preferences().getPlayList(main).isEmpty());
    }

    @Test
    public void aPlaylistScreenOpensAgainAfterTheSectionIsGone() throws Exception {
        TrapMixSteps.startServer();
        ActivityController<MainActivity> section = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = page(section.get().findViewById(R.id.vp_trap_mix), 7).getView();
        tab.findViewById(R.id.rll_create_play_list).performClick();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("Gym");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // Tapping the new playlist records the intent that would open it.
        layout(tab.findViewById(R.id.rcv_play_list)).getChildAt(0).performClick();
        Intent open = shadowOf(section.get()).getNextStartedActivity();

        // the system ended the section while the playlist screen was away; that screen is rebuilt on its own
        section.pause().stop().destroy();
        // The intent captured before the destroy is passed into a new screen, and its toolbar
        // title must still read Gym.
        ListVideoActivity opened = Robolectric.buildActivity(ListVideoActivity.class, open).setup().get();
        assertEquals("Gym", ((CollapsingToolbarLayout) opened.findViewById(R.id.cls_toolbar)).getTitle().toString());
    }
}
