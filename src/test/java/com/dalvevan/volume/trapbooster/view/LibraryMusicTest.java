/*
 * Exercises the library page of the main screen opened through MusicHost. It covers the
 * empty-store text, song rows and thumbnails, the now-playing marker, title search, the sort
 * spinner, and the shuffle toggle kept in step with ConstantMusic.isShuffle and the now-playing
 * panel. It also covers tapping a row to play on page zero. The list carries a header view at
 * position 0, so song rows start at child 1 and adapter counts include it: three songs give 4.
 * tearDown closes the host after each test.
 */
package com.dalvevan.volume.trapbooster.view;

import static com.dalvevan.volume.trapbooster.MusicHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvevan.volume.trapbooster.MusicHost;
import com.dalvevan.volume.trapbooster.model.ItemSpinner;
import com.dalvevan.volume.trapbooster.model.SongsMusicStruct;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.renvolix.trapmix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.media.MediaStoreStub;

@RunWith(RobolectricTestRunner.class)
public class LibraryMusicTest {

    @After
    public void tearDown() {
        MusicHost.close();
    }

    @Test
    public void listShowsTheStoreSongsOrNoSongText() throws Exception {
        // an empty store: the "no song" text
        Robolectric.buildContentProvider(MediaStoreStub.class).create("media");
        // Built before open(), so it reads the store while it is empty, unlike the library shown
        // by the screen opened afterwards.
        LibraryMusic empty = LibraryMusic.fromXML(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_library_music__text_no_song).getVisibility());
        assertEquals(View.GONE, library().findViewById(R.id.tv_library_music__text_no_song).getVisibility());
        assertTrue(list().getChildAt(0) instanceof ViewHeaderListView);
        // The header plus the three songs.
        assertEquals(4, list().getAdapter().getCount());
        View row = list().getChildAt(1);
        assertEquals("Amber", ((TextView) row.findViewById(R.id.txv_item_song__name)).getText().toString());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txv_item_song__artist)).getText().toString());
        // Thumbnails load asynchronously, so this polls up to 100 times. Each round sleeps real
        // time for the loader and idles the looper so the bitmap is posted to the row.
        for (int i = 0; i < 100 && !(((ImageView) row.findViewById(R.id.img_item_song__avatar)).getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(((ImageView) row.findViewById(R.id.img_item_song__avatar)).getDrawable() instanceof BitmapDrawable);
        // the now-playing bars mark the song that plays
        tap(1);
        // tap(1) plays the second song, Blue, whose row is child 2 after the header, so Amber's
        // row at child 1 loses the bars.
        assertEquals(View.GONE, list().getChildAt(1).findViewById(R.id.avl_item_song_now_song).getVisibility());
        assertEquals(View.VISIBLE, list().getChildAt(2).findViewById(R.id.avl_item_song_now_song).getVisibility());
    }

    @Test
    public void searchOpensWithKeyboardFiltersByTitleClearsAndCloses() throws Exception {
        open();
        library().findViewById(R.id.img_library_music_search).performClick();
        // One second of idling lets the search bar open and the keyboard show before the checks.
        idle(1000);
        EditText text = (EditText) library().findViewById(R.id.edt_view_search_sing__text_search);
        assertNotNull(text);
        assertEquals(View.GONE, library().findViewById(R.id.img_library_music_search).getVisibility());
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // "BL" leaves only Blue, so the count is 2 with the header, which shows the filter ignores
        // case.
        text.setText("BL");
        idle(100);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Blue", ((TextView) list().getChildAt(1).findViewById(R.id.txv_item_song__name)).getText().toString());
        library().findViewById(R.id.img_view_search_sing__delete_text).performClick();
        idle(100);
        // Deleting the text clears the field and brings back the full list of header plus three.
        assertEquals("", text.getText().toString());
        assertEquals(4, list().getAdapter().getCount());
        library().findViewById(R.id.tv_view_search_sing__icon_back).performClick();
        idle(1000);
        // After closing, the search field is no longer in the view tree and the search icon is
        // shown again.
        assertNull(library().findViewById(R.id.edt_view_search_sing__text_search));
        assertEquals(View.VISIBLE, library().findViewById(R.id.img_library_music_search).getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static String titleAt(int row) {
        // getItemAtPosition counts header views, so the header count is added to reach song number
        // row.
        return ((SongsMusicStruct) list().getItemAtPosition(list().getHeaderViewsCount() + row)).getNameSong();
    }

    @Test
    public void headerSpinnerSortsAToZOrByTime() throws Exception {
        open();
        Spinner sort = (Spinner) list().findViewById(R.id.spn_view_header_listview__sort_by);
        assertEquals("Time", ((ItemSpinner) sort.getItemAtPosition(1)).getTitle());
        sort.setSelection(1);
        idle(100);
        // Time order gives Blue, Cold, Amber, unlike the alphabetical order of spinner item 0.
        assertEquals("Blue Cold Amber", titleAt(0) + " " + titleAt(1) + " " + titleAt(2));
        // The first visible row follows the new order too, not only the adapter.
        assertEquals("Blue", ((TextView) list().getChildAt(1).findViewById(R.id.txv_item_song__name)).getText().toString());
        sort.setSelection(0);
        idle(100);
        assertEquals("Amber Blue Cold", titleAt(0) + " " + titleAt(1) + " " + titleAt(2));
    }

    @Test
    public void headerShuffleTogglesWithAndWithoutTheService() throws Exception {
        open();
        ImageView icon = (ImageView) list().findViewById(R.id.img_view_header_listview__random);
        // Before any song plays, a click flips the shared flag and the icon at once, with no
        // idling.
        icon.performClick();
        assertTrue(ConstantMusic.isShuffle);
        assertEquals(R.drawable.ic_random_on_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertFalse(ConstantMusic.isShuffle);
        assertEquals(R.drawable.ic_random_off_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(0);
        // Once a song plays, the toggle needs a short idle before the flag and icon change.
        icon.performClick();
        idle(10);
        assertTrue(ConstantMusic.isShuffle);
        assertEquals(R.drawable.ic_random_on_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The text label next to the icon toggles shuffle as well.
        list().findViewById(R.id.tv_view_header_listview__random).performClick();
        idle(10);
        assertFalse(ConstantMusic.isShuffle);
    }

    @Test
    public void headerShuffleFollowsTheNowPlayingPanel() throws Exception {
        open();
        tap(0);
        main.findViewById(R.id.imv_play_song__shuffle).performClick();
        // Idling 400 ms lets the panel's change reach the library header.
        idle(400);
        assertTrue(ConstantMusic.isShuffle);
        ImageView icon = (ImageView) list().findViewById(R.id.img_view_header_listview__random);
        assertEquals(R.drawable.ic_random_on_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // With shuffle on, the header label turns the colour 0xFF00D28F.
        assertEquals(0xFF00D28F, ((TextView) list().findViewById(R.id.tv_view_header_listview__random)).getCurrentTextColor());
    }

    @Test
    public void tapGoesToPageZeroAndPlaysThroughANewOrTheRunningService() throws Exception {
        open();
        pager().setCurrentItem(1);
        // Tapping switches the pager back to page 0 and starts the service on Blue.
        tap(1);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(blue, player().getmLinkSong());
        assertTrue(player().getMp().isPlaying());
        pager().setCurrentItem(1);
        tap(2);
        // A second tap reuses the running service instance rather than starting another.
        assertSame(service.get(), player());
        assertEquals(0, pager().getCurrentItem());
        assertEquals(cold, player().getmLinkSong());
        assertEquals("Cold", player().getmTitleSong());
        assertTrue(player().getMp().isPlaying());
    }
}
