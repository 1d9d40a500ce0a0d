package iplay.visualplayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;

import static org.robolectric.Shadows.shadowOf;

/** Opens iplay screens and works their rows and dialogs. */
@SuppressWarnings({"unchecked", "rawtypes"})
class Screens {

    static <T extends Activity> T open(Class<T> screen, String key, Serializable value) throws Exception {
        return (T) open((Class) screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    static Activity open(Intent intent) throws Exception {
        return open((Class) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        FakeMediaStore.idle();
        return activity;
    }

    static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.iplay_list);
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.iplay_title)).getText().toString();
    }

    /** The laid-out row of a screen's list. */
    static View row(Activity screen, int position) {
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row of an adapter shown outside a screen, on host. */
    static View row(RecyclerView.Adapter adapter, Activity host, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static Intent click(View row, Activity host) {
        row.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks item which of the latest list dialog. */
    static void choose(int which) throws Exception {
        dialog().getListView().performItemClick(null, which, which);
        FakeMediaStore.idle();
    }
}
