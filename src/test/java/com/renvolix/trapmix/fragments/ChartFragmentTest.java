/*
 * Checks the first page of the home pager, which shows a charts list and an editor's choice list.
 * Both are laid out without waiting, so their rows must exist as soon as setup returns, with fixed
 * first entries. The test then detaches and reattaches the same fragment, rebuilding its view, and
 * expects the two adapters to hold 8 and 6 entries, so building the view again must not add to
 * them.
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

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvolix.trapmix.R;
import com.renvolix.trapmix.TrapMixSteps;
import com.renvolix.trapmix.activity.HomeActivity;
import com.renvolix.trapmix.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    @Test
    public void homeShowsTheChartsAndEditorsChoice() throws Exception {
        // The server starts first because the main screen built below runs its page searches.
        TrapMixSteps.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is reached through the main screen's link, and the recorded intent is passed into a
        // new HomeActivity.
        main.findViewById(R.id.tv_open_home).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View charts = page(home.findViewById(R.id.viewpage), 0).getView();
        // layout is used instead of awaitRows, so the rows are expected at once rather than after
        // a network answer.
        RecyclerView chart = layout(charts.findViewById(R.id.rcv_charts));
        assertTrue(chart.getChildCount() > 0);
        assertEquals("Trap Nation", text(chart.getChildAt(0), R.id.tv_chart));
        RecyclerView choice = layout(charts.findViewById(R.id.rcv_editor_choice));
        assertTrue(choice.getChildCount() > 0);
        assertEquals("Brazilia", text(choice.getChildAt(0), R.id.tv_chart));

        // the tab's view is rebuilt on the same fragment, as a pager does when it is swiped away and back
        Fragment tab = page(home.findViewById(R.id.viewpage), 0);
        // commitNow runs each transaction immediately, so the view is destroyed and recreated
        // before the counts are read. Counts of 8 and 6 after the rebuild mean the lists were not
        // filled a second time on the same fragment.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(8, ((RecyclerView) tab.getView().findViewById(R.id.rcv_charts)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) tab.getView().findViewById(R.id.rcv_editor_choice)).getAdapter().getItemCount());
    }
}
