package iplay.visualplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import iplay.visualplayer.activities.AlbumActivity;
import iplay.visualplayer.activities.PlaylistActivity;
import iplay.visualplayer.adapter.PlaylistAdapter;
import iplay.visualplayer.model.Folder;

import static iplay.visualplayer.Screens.choose;
import static iplay.visualplayer.Screens.count;
import static iplay.visualplayer.Screens.dialog;
import static iplay.visualplayer.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {

    @Test
    public void createRenameAndDeleteAPlaylist() throws Exception {
        Screens.load();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlaylistAdapter adapter = new PlaylistAdapter(iPlayMusicApplication.getPlaylists(), R.layout.iplay_row_playlist);

        assertTrue(iPlayMusicApplication.addToPlaylist(host, new Folder(-1, "Chill"), adapter));
        assertFalse(iPlayMusicApplication.addToPlaylist(host, new Folder(-1, "road"), adapter));
        Folder chill = iPlayMusicApplication.getPlaylists().get(0);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, count(Playlists.EXTERNAL_CONTENT_URI, "_id = ? AND name = 'Chill'", "" + chill.id));

        row(adapter, host, 0).performLongClick();
        choose(0);
        ((EditText) dialog().getCurrentFocus()).setText("CHILL");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("CHILL", chill.name);
        assertEquals(1, count(Playlists.EXTERNAL_CONTENT_URI, "name = 'CHILL'"));

        row(adapter, host, 0).performLongClick();
        choose(1);
        assertEquals(1, iPlayMusicApplication.getPlaylists().size());
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, count(Playlists.EXTERNAL_CONTENT_URI, "_id = ?", "" + chill.id));
    }

    @Test
    public void addASongToAPlaylistAndRemoveSongsFromIt() throws Exception {
        Screens.load();
        Activity album = Screens.open(AlbumActivity.class, "iplay.visualplayer.KEY_ALBUM_ID", 10L);
        Screens.row(album, 0).performLongClick();
        choose(2);
        choose(0);
        Folder road = iPlayMusicApplication.getPlaylists().get(0);
        assertEquals("[Cold, Blue, Amber]", road.songs.toString());
        assertEquals(1, count(Playlists.Members.getContentUri("external", 5), "audio_id = 2"));

        Activity screen = Screens.open(PlaylistActivity.class, "iplay.visualplayer.KEY_PLAYLIST_ID", 5L);
        Screens.row(screen, 0).performLongClick();
        choose(2);
        Screens.row(screen, 1).performLongClick();
        choose(2);
        assertEquals("[Blue]", road.songs.toString());
        assertEquals(1, Screens.list(screen).getAdapter().getItemCount());
        assertEquals(1, count(Playlists.Members.getContentUri("external", 5), "audio_id = 1"));
        assertEquals(1, count(Playlists.Members.getContentUri("external", 5), null));
    }
}
