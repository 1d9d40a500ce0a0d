/*
 * Tests playlist jobs on the library screen against the media store. A playlist is created,
 * renamed and deleted through dialogs, and songs are added or removed through a row's long-press
 * menu. Each change is checked in iPlayMusicApplication's playlists, in the shown adapter, and by
 * counting rows of the store's playlist or member tables.
 */
package iplay.visualplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.MediaStore.Audio.Playlists;
import android.widget.EditText;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import iplay.visualplayer.model.Folder;

import static iplay.visualplayer.Screens.choose;
import static iplay.visualplayer.Screens.click;
import static iplay.visualplayer.Screens.count;
import static iplay.visualplayer.Screens.dialog;
import static iplay.visualplayer.Screens.row;
import static iplay.visualplayer.Screens.tab;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {

    /**
     * Types into the showing dialog's focused field, presses its positive button, and idles so the
     * store write and list refresh finish.
     */
    private static void name(String name) throws Exception {
        ((EditText) dialog().getCurrentFocus()).setText(name);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void createRenameAndDeleteAPlaylist() throws Exception {
        Screens.store();
        Activity library = Screens.library();
        tab(library, R.id.iplay_tab_playlists);

        library.findViewById(R.id.iplay_new_playlist).performClick();
        name("Chill");
        library.findViewById(R.id.iplay_new_playlist).performClick();
        // "road" clashes with the existing Road playlist despite the different case, so a toast
        // refuses it. That leaves two playlists: Chill and the one already in the store.
        name("road");
        assertEquals("Playlist with same name already exists!", ShadowToast.getTextOfLatestToast());
        Folder chill = iPlayMusicApplication.getPlaylists().get(0);
        assertEquals("Chill 2", chill.name + " " + Screens.list(library).getAdapter().getItemCount());
        assertEquals(1, count(Playlists.EXTERNAL_CONTENT_URI, "_id = ? AND name = 'Chill'", "" + chill.id));

        // Long-press entry 0 renames. The same Folder object must carry the new name, and the
        // store must hold it too.
        row(library, 0).performLongClick();
        choose(0);
        name("CHILL");
        assertEquals("CHILL", chill.name);
        assertEquals(1, count(Playlists.EXTERNAL_CONTENT_URI, "name = 'CHILL'"));

        // Entry 1 deletes, leaving one playlist and no store row with Chill's id.
        row(library, 0).performLongClick();
        choose(1);
        assertEquals(1, iPlayMusicApplication.getPlaylists().size());
        assertEquals(1, Screens.list(library).getAdapter().getItemCount());
        assertEquals(0, count(Playlists.EXTERNAL_CONTENT_URI, "_id = ?", "" + chill.id));
    }

    @Test
    public void addASongToAPlaylistAndRemoveSongsFromIt() throws Exception {
        Screens.store();
        Activity library = Screens.library();
        // On the song list, long-press entry 2 and then entry 0 adds row 0's song to the first
        // playlist, appended after Cold and Blue.
        row(library, 0).performLongClick();
        choose(2);
        choose(0);
        Folder road = iPlayMusicApplication.getPlaylists().get(0);
        assertEquals("[Cold, Blue, Amber]", road.songs.toString());
        assertEquals(1, count(Playlists.Members.getContentUri("external", 5), "audio_id = 2"));

        tab(library, R.id.iplay_tab_playlists);
        Activity screen = Screens.open(click(row(library, 0), library));
        // In the playlist screen, entry 2 removes a song. Removing row 0 from [Cold, Blue, Amber]
        // gives [Blue, Amber], and then removing row 1 leaves [Blue].
        row(screen, 0).performLongClick();
        choose(2);
        row(screen, 1).performLongClick();
        choose(2);
        assertEquals("[Blue]", road.songs.toString());
        assertEquals(1, Screens.list(screen).getAdapter().getItemCount());
        // The store must keep exactly one member row, for audio_id 1.
        assertEquals(1, count(Playlists.Members.getContentUri("external", 5), "audio_id = 1"));
        assertEquals(1, count(Playlists.Members.getContentUri("external", 5), null));
    }
}
