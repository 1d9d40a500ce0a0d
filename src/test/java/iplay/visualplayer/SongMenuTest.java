/*
 * Drives the song menu that a long press on a library row opens. One test toggles a song's
 * favourite mark with menu item 1 and checks both the queue and the database. It also checks that
 * the queue is rebuilt by a start-up reload and that a second pick undoes the mark. The other test
 * opens the details dialog with item 3 and reads its fields.
 */
package iplay.visualplayer;

import android.app.Activity;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.datas.Databases;
import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static iplay.visualplayer.Screens.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SongMenuTest {

    @Test
    public void favouritesAddAndRemoveTheSongFromTheQueueAndComeBackAfterARestart() throws Exception {
        Screens.store();
        Activity library = Screens.library();

        // Row 0 is expected to be Amber, which is song id 2 because Amber was the second song
        // inserted.
        Screens.row(library, 0).performLongClick();
        choose(1);
        assertEquals("[Amber]", iPlayMusicApplication.getQueue().toString());
        assertTrue(Databases.getInstance().getSongFromId(2L).isFavourite());

        // A new process starts with an empty queue and loads the library again.
        iPlayMusicApplication.getQueue().clear();
        // startUp clears initialized and runs init again, so "[Amber]" can only come from the
        // favourite saved in the database.
        Screens.startUp();
        assertEquals("[Amber]", iPlayMusicApplication.getQueue().toString());

        // The activity from before the reload is reused, and its row 0 is still Amber.
        Screens.row(library, 0).performLongClick();
        choose(1);
        assertTrue(iPlayMusicApplication.getQueue().isEmpty());
        assertFalse(Databases.getInstance().getSongFromId(2L).isFavourite());
    }

    @Test
    public void detailsDialogShowsTheSong() throws Exception {
        Screens.store();
        Activity library = Screens.library();
        // Row 1 is expected to be Blue (song id 1), as the path in the expected string shows.
        Screens.row(library, 1).performLongClick();
        choose(3);
        String shown = "";
        // Reads six text fields in a fixed order and ends each with "|", so one equality checks
        // them all.
        for (int id : new int[]{R.id.title_2, R.id.title_3, R.id.top_hit, R.id.title_4, R.id.title_delete, R.id.trap_house})
            shown += ((TextView) Screens.dialog().findViewById(id)).getText() + "|";
        // 3:20 is Blue's 200000 ms, which is 200 s or 3 min 20 s. Here 2 is its track number, Jazz
        // is its only genre, and the path is the one Screens.song builds from the title.
        assertEquals("Ann|First|3:20|2|Jazz|/music/blue.mp3|", shown);
    }
}
