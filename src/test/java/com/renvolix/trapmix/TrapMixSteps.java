package com.renvolix.trapmix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvolix.trapmix.adapters.ViewPagerAdapter;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import stubs.youtube.YouTubeStubServer;

/** Shared steps of the Trap Mix tests: the stand-in search server, waiting for lists, reading rows. */
public final class TrapMixSteps {

    /** Points RetrofitClient at the local stand-in of the search API (before anything builds it). */
    public static void startServer() throws IOException {
        // Every test's setup calls this and overwrites the property, so the address in use is
        // always that of the server started last.
        System.setProperty("trapmix.base_url", YouTubeStubServer.start(0));
    }

    /**
     * Throws ClassCastException unless the view is a ViewPager whose adapter is a
     * ViewPagerAdapter.
     */
    public static Fragment page(View pager, int position) {
        return ((ViewPagerAdapter) ((ViewPager) pager).getAdapter()).getItem(position);
    }

    /** Runs the main looper until the list has rows (answers arrive on a network thread), then lays it out. */
    public static RecyclerView awaitRows(View view) throws InterruptedException {
        RecyclerView list = (RecyclerView) view;
        // A null adapter counts as empty. At most 300 rounds: about 3 s of real sleep and 6 s of
        // looper time. If no rows come, it returns anyway and the caller's assertion fails.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return layout(list);
    }

    /**
     * Rows become children only after measure and layout. Only rows that fit in 1080×480 px exist,
     * so getChildAt past those returns null.
     */
    public static RecyclerView layout(View view) {
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 480);
        return list;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the row menu (poupup_menu: 0 play, 1 add to playlist) that is showing. */
    public static void clickMenuItem(int position) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The position is also passed as the item id. The null view is accepted by the list's
        // click handling.
        menu.performItemClick(null, position, position);
        // Runs whatever the chosen entry posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
