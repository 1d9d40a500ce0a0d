package iplay.visualplayer;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.renvolix.trapmix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import iplay.visualplayer.adapter.AlbumAdapter;
import iplay.visualplayer.adapter.ArtistAdapter;
import iplay.visualplayer.adapter.GenreAdapter;
import iplay.visualplayer.adapter.PlaylistAdapter;

import static iplay.visualplayer.Screens.click;
import static iplay.visualplayer.Screens.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String shows(Activity screen) {
        return Screens.title(screen) + " " + Screens.list(screen).getAdapter().getItemCount();
    }

    @Test
    public void eachAdapterOpensItsItemsScreen() throws Exception {
        Screens.load();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        assertEquals("First 2", shows(Screens.open(click(row(new AlbumAdapter(
                iPlayMusicApplication.getAlbums(), R.layout.iplay_row_album), host, 0), host))));
        Activity artist = Screens.open(click(row(new ArtistAdapter(
                iPlayMusicApplication.getArtists(), R.layout.iplay_row_artist), host, 0), host));
        assertEquals("Ann 2", shows(artist));
        assertEquals("All Songs 2", shows(Screens.open(click(Screens.row(artist, 0), artist))));
        assertEquals("Jazz 2", shows(Screens.open(click(row(new GenreAdapter(
                iPlayMusicApplication.getFolders(), R.layout.iplay_row_genre), host, 0), host))));
        assertEquals("Road 2", shows(Screens.open(click(row(new PlaylistAdapter(
                iPlayMusicApplication.getPlaylists(), R.layout.iplay_row_playlist), host, 0), host))));
    }
}
