/*
 * Checks, over the fixed store that Screens.store builds, that each library tab shows the expected
 * title and row count, and that tapping a row opens a screen with the expected title and count.
 */
package iplay.visualplayer;

import android.app.Activity;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static iplay.visualplayer.Screens.click;
import static iplay.visualplayer.Screens.row;
import static iplay.visualplayer.Screens.tab;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Joins the title and the adapter's item count with a space, so one string checks both, e.g.
     * "Songs 3".
     */
    private static String shows(Activity screen) {
        return Screens.title(screen) + " " + Screens.list(screen).getAdapter().getItemCount();
    }

    @Test
    public void theLibraryShowsEachListAndATapOpensItsItemsScreen() throws Exception {
        Screens.store();
        Activity library = Screens.library();
        // Four songs are stored, but the expected 3 leaves out the ringtone, which is stored with
        // is_music 0.
        assertEquals("Songs 3", shows(library));

        tab(library, R.id.iplay_tab_artists);
        assertEquals("Artists 2", shows(library));
        Activity artist = Screens.open(click(row(library, 0), library));
        // Row 0 is Ann. Her screen has 2 rows: All Songs and her one album, First.
        assertEquals("Ann 2", shows(artist));
        // All Songs and First each hold Ann's Blue and Amber, hence 2 in both.
        assertEquals("All Songs 2", shows(Screens.open(click(row(artist, 0), artist))));
        assertEquals("First 2", shows(Screens.open(click(row(artist, 1), artist))));

        tab(library, R.id.iplay_tab_genres);
        // The three genres are Jazz, Rock and Pop. Jazz is expected at row 0 and holds Blue and
        // Amber.
        assertEquals("Genres 3", shows(library));
        assertEquals("Jazz 2", shows(Screens.open(click(row(library, 0), library))));

        tab(library, R.id.iplay_tab_playlists);
        assertEquals("Playlists 1", shows(library));
        // Road holds Cold and Blue.
        assertEquals("Road 2", shows(Screens.open(click(row(library, 0), library))));
    }
}
