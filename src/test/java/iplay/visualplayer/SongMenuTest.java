package iplay.visualplayer;

import android.app.Activity;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.datas.Databases;
import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import iplay.visualplayer.activities.AlbumActivity;
import iplay.visualplayer.model.Song;

import static iplay.visualplayer.Screens.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SongMenuTest {

    @Test
    public void favouritesAddAndRemoveTheSongFromTheQueue() throws Exception {
        Screens.load();
        Activity album = Screens.open(AlbumActivity.class, "iplay.visualplayer.KEY_ALBUM_ID", 10L);
        Song amber = iPlayMusicApplication.getAllSongs().get(0);

        Screens.row(album, 0).performLongClick();
        choose(1);
        assertTrue(iPlayMusicApplication.getQueue().contains(amber));
        assertTrue(Databases.getInstance().getSongFromId(2L).isFavourite());

        Screens.row(album, 0).performLongClick();
        choose(1);
        assertFalse(iPlayMusicApplication.getQueue().contains(amber));
        assertFalse(Databases.getInstance().getSongFromId(2L).isFavourite());
    }

    @Test
    public void detailsDialogShowsTheSong() throws Exception {
        Screens.load();
        Activity album = Screens.open(AlbumActivity.class, "iplay.visualplayer.KEY_ALBUM_ID", 10L);
        Screens.row(album, 1).performLongClick();
        choose(3);
        String shown = "";
        for (int id : new int[]{R.id.title_2, R.id.title_3, R.id.top_hit, R.id.title_4, R.id.title_delete, R.id.trap_house})
            shown += ((TextView) Screens.dialog().findViewById(id)).getText() + "|";
        assertEquals("Ann|First|3:20|2|Jazz|/music/blue.mp3|", shown);
    }
}
