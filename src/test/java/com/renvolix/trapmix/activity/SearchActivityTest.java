/*
 * Follows a search from the home screen. The search icon starts SearchActivity, and a query typed
 * and run through pastePin fills rows from the local server. A tapped row starts PlayerActivity
 * with the video's id, and the player loads it in its web view as an autoplay embed. A later query
 * with no results must leave the same list's adapter empty once loading ends.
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.renvolix.trapmix.R;
import com.renvolix.trapmix.TrapMixSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void homeSearchBoxOpensSearch_whoseResultPlaysFullScreen_andAQueryWithNoResultEmptiesTheList() throws Exception {
        // Started before any activity is built, so the client already points at the local server.
        TrapMixSteps.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.img_frg_main__img_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText query = (EditText) search.findViewById(R.id.edt_search);
        query.setText("gym workout");
        search.findViewById(R.id.pastePin).performClick();
        RecyclerView rows = awaitRows(search.findViewById(R.id.rcv_search));
        // The server answers "gym workout" with exactly two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Gym Workout Trap Music", text(rows.getChildAt(0), R.id.tv_video_name));

        // From search, a tap starts an activity carrying idVideo, whereas the list screens start a
        // service carrying VID_ID.
        rows.getChildAt(0).performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals("tn0work0002", play.getStringExtra("idVideo"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertEquals("Gym Workout Trap Music", text(player.getWindow().getDecorView(), R.id.tv_player_title));
        assertEquals("https://www.youtube.com/embed/tn0work0002?autoplay=1",
                shadowOf((WebView) player.findViewById(R.id.web_player)).getLastLoadedUrl());

        // The adapter is reused, so awaitRows would return at once while the old rows remain. The
        // loop instead waits for the loading view to leave VISIBLE, for up to 300 rounds of 20 ms
        // idling plus 10 ms sleep.
        query.setText("qwertyuiop");
        search.findViewById(R.id.pastePin).performClick();
        View loading = search.findViewById(R.id.tubiLoadingView);
        for (int i = 0; i < 300 && loading.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The two earlier rows must be cleared, not kept alongside an empty answer.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
