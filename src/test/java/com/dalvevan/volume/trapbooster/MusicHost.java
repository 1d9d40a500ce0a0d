/*
 * Shared fixture for the music tests. open registers a media store stub, adds three songs to it
 * with matching MediaPlayer shadow info, sets the shared playback flags, grants the read
 * permissions and builds the main activity. tap clicks a list row and, if the app asked for the
 * player service, builds and starts that service; close destroys it. The fields are static, so
 * open must run before the other helpers and close must run between tests.
 */
package com.dalvevan.volume.trapbooster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dalvevan.volume.trapbooster.services.PlayMusicBoosterService;
import com.dalvevan.volume.trapbooster.ui.activities.MainVolumeBoosterActivity;
import com.dalvevan.volume.trapbooster.utils.ConstantMusic;
import com.dalvevan.volume.trapbooster.view.LibraryMusic;
import com.renvolix.trapmix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubs.media.MediaStoreStub;

/**
 * What the music tests share: the device's media store with three songs (the stand-in), the
 * main screen as the app opens it, and the player service the app starts.
 */
public class MusicHost {
    public static String amber, blue, cold;
    public static MainVolumeBoosterActivity main;
    public static ServiceController<PlayMusicBoosterService> service;

    /** Store (Amber 3:00, Blue 4:00, Cold 3:20; albums 1-3) and main screen, shuffle off, repeat all. */
    public static void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered under the media authority before the activity is built, so the library
        // queries made during setup reach the stub.
        Robolectric.buildContentProvider(MediaStoreStub.class).create("media");
        amber = song("Amber", "Ann", 1, 180_000);
        blue = song("Blue", "Bob", 2, 240_000);
        cold = song("Cold", "Cid", 3, 200_000);
        ConstantMusic.isShuffle = false;
        ConstantMusic.isRepeat = 1;
        ConstantMusic.click_from_notification = false;
        // Granted before setup, so permission checks made while the activity is created pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup().get();
        // idle(0) runs the main-looper tasks that are already due, such as work posted during
        // setup.
        idle(0);
    }

    private static String song(String title, String artist, long album, int ms) throws Exception {
        String path = MediaStoreStub.addSong(RuntimeEnvironment.getApplication(), title, artist, "Album " + album, album, ms);
        // Registers the same path with the shadow MediaPlayer, with a duration of ms and no
        // preparation delay, so it can be used as a data source; Amber's 180_000 ms is 3:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        return path;
    }

    public static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static ViewPager pager() {
        return (ViewPager) main.findViewById(R.id.vpg_main_volume_booster);
    }

    public static LibraryMusic library() {
        return (LibraryMusic) pager().getChildAt(1);
    }

    public static ListView list() {
        return (ListView) library().findViewById(R.id.lv_library_music__list_music);
    }

    /** Taps the song in row `row` of the list; a service the app starts is created and started. */
    public static void tap(int row) {
        // The list's children begin with its header views, so row 0 is the first child after them;
        // getChildAt only counts laid-out children.
        list().getChildAt(list().getHeaderViewsCount() + row).findViewById(R.id.lnl_item_song).performClick();
        Intent start;
        // Drains the started-service intents until one matches the player service class; other
        // started services are discarded, and filterEquals ignores extras.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !new Intent(RuntimeEnvironment.getApplication(), PlayMusicBoosterService.class).filterEquals(start));
        if (start != null) {
            // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
            service = Robolectric.buildService(PlayMusicBoosterService.class, start).create().startCommand(0, 1);
        }
        // Lets 100 ms of main-looper time pass so the work posted by the click and the service
        // start runs.
        idle(100);
    }

    public static PlayMusicBoosterService player() {
        return PlayMusicBoosterService.getInstance();
    }

    public static void close() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        // Clearing both fields keeps the next open from seeing this test's objects.
        main = null;
    }
}
