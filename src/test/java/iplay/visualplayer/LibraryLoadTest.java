/*
 * Checks the start-up chain that fills iPlayMusicApplication's static library from the media
 * store: songs, artists, albums with counts, playlists and genres. It includes songs shared
 * between genres and the genre names a song reports. Every test ends with initialized set. A store
 * holding one genre yields that single genre, and with no media store provider every list comes
 * back empty.
 */
package iplay.visualplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;

import stubs.media.MediaStoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryLoadTest {

    @Test
    public void startUpChainFillsTheLibraryFromTheMediaStore() throws Exception {
        // Everything below is read from the application's static lists after Screens.load returns.
        Screens.load();

        assertTrue(iPlayMusicApplication.initialized);
        assertEquals("[Amber, Blue, Cold]", iPlayMusicApplication.getAllSongs().toString());
        assertEquals("[Ann, Bob]", iPlayMusicApplication.getArtists().toString());
        Album first = iPlayMusicApplication.getAlbums().get(0);
        assertEquals(2, iPlayMusicApplication.getAlbums().size());
        // The first album holds two songs, and its songCount agrees with that list.
        assertEquals("First [Amber, Blue] 2", first.title + " " + first.songs + " " + first.songCount);
        Artist ann = iPlayMusicApplication.getArtists().get(0);
        assertEquals("[Amber, Blue]", ann.albums.get(0).songs.toString());
        // Ann's second album must equal the first album in the full album list.
        assertEquals(first, ann.albums.get(1));
        assertEquals("Road [Cold, Blue]", iPlayMusicApplication.getPlaylists().get(0).name + " "
                + iPlayMusicApplication.getPlaylists().get(0).songs);
        // There are three genres. Jazz holds Blue and Amber in that order, the third holds only
        // Cold, and Amber reports both Jazz and Pop.
        assertEquals(3, iPlayMusicApplication.getGenres().size());
        assertEquals("Jazz [Blue, Amber]", iPlayMusicApplication.getGenres().get(0).name + " "
                + iPlayMusicApplication.getGenres().get(0).songs);
        assertEquals("[Cold]", iPlayMusicApplication.getGenres().get(2).songs.toString());
        assertEquals("Jazz, Pop", iPlayMusicApplication.getAllSongs().get(0).getGenreNames());
    }

    @Test
    public void startUpChainEndsWithASingleGenre() throws Exception {
        // Registers the media store provider under the media authority, then files one song under
        // Jazz before start-up runs.
        Robolectric.buildContentProvider(MediaStoreStub.class).create("media");
        Screens.genre("Jazz", Screens.song("Blue", "Ann", "First", 10, 2, 200000, 1));
        Screens.startUp();

        assertTrue(iPlayMusicApplication.initialized);
        assertEquals("Jazz [Blue]", iPlayMusicApplication.getGenres().get(0).name + " "
                + iPlayMusicApplication.getGenres().get(0).songs);
    }

    @Test
    public void startUpChainEndsWithEmptyListsWithoutAMediaStore() throws Exception {
        // No provider is built here, yet start-up must still finish and set initialized.
        Screens.startUp();

        assertTrue(iPlayMusicApplication.initialized);
        assertTrue(iPlayMusicApplication.getAllSongs().isEmpty());
        assertTrue(iPlayMusicApplication.getAlbums().isEmpty());
        assertTrue(iPlayMusicApplication.getPlaylists().isEmpty());
        assertTrue(iPlayMusicApplication.getGenres().isEmpty());
    }
}
