package iplay.visualplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvolix.trapmix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import iplay.visualplayer.activities.LibraryActivity;
import iplay.visualplayer.services.PlayerService;

import stubs.media.MediaStoreStub;

import static org.robolectric.Shadows.shadowOf;

/** Supplies the media store, opens iplay screens and works their rows and dialogs. */
@SuppressWarnings("unchecked")
class Screens {

    /**
     * The media store (the stand-in) with songs 1 Blue (Ann, First #2), 2 Amber (Ann, First #1), 3 Cold
     * (Bob, Second #1), 4 a ringtone; playlist 5 Road = Cold, Blue; genres Jazz = Blue, Amber; Pop = Amber;
     * Rock = Cold.
     */
    static void store() {
        // Registers the provider under the authority media; it must come before any add, since add
        // goes through the content resolver.
        Robolectric.buildContentProvider(MediaStoreStub.class).create("media");
        // Ids follow insert order, and the tests rely on them: Blue 1, Amber 2, Cold 3, Ring 4.
        long blue = song("Blue", "Ann", "First", 10, 2, 200000, 1), amber = song("Amber", "Ann", "First", 10, 1, 180000, 1);
        long cold = song("Cold", "Bob", "Second", 20, 1, 240000, 1);
        // is_music 0 keeps it out of the library's songs, which count 3.
        song("Ring", "Phone", "Tones", 30, 1, 3000, 0);
        // The id is set to 5 because the tests address Road's members by it.
        add(Audio.Playlists.EXTERNAL_CONTENT_URI, "_id", 5, "name", "Road");
        add(Audio.Playlists.Members.getContentUri("external", 5), "audio_id", cold, "play_order", 0);
        add(Audio.Playlists.Members.getContentUri("external", 5), "audio_id", blue, "play_order", 1);
        genre("Jazz", blue, amber);
        genre("Rock", cold);
        genre("Pop", amber);
    }

    /** The media store of store(), then the application's start-up load on it. */
    static void load() throws InterruptedException {
        store();
        startUp();
    }

    /**
     * The player's launcher entry, started as in a new process: the system binds its PlayerService,
     * and the user allows storage reading when asked; returns once the library shows.
     */
    static LibraryActivity library() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        // Must come before the launch so the activity's bind gets this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        // Setting initialized to false makes ready() wait for this launch's own load, not one left
        // over from an earlier test.
        iPlayMusicApplication.initialized = false;
        iPlayMusicApplication.setIndex(-1);
        // Takes the package's second launcher activity, so at least two must be declared.
        LibraryActivity library = (LibraryActivity) open(new Intent().setClassName(app, launchers.get(1).activityInfo.name));
        ShadowActivity.IntentForResult permission = shadowOf(library).getNextStartedActivityForResult();
        // Granted before the result is delivered, so the activity's check sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(library).receiveResult(permission.intent, Activity.RESULT_OK, null);
        ready();
        return library;
    }

    /** Shows a tab of the library. */
    static void tab(Activity library, int tab) throws InterruptedException {
        library.findViewById(tab).performClick();
        idle();
    }

    static long song(String title, String artist, String album, int albumId, int track, int ms, int music) {
        return add(Audio.Media.EXTERNAL_CONTENT_URI, "title", title, "artist", artist, "album", album, "album_id", albumId,
                "track", track, "duration", ms, "_data", "/music/" + title.toLowerCase() + ".mp3", "is_music", music);
    }

    static void genre(String name, long... songs) {
        Uri members = Audio.Genres.Members.getContentUri("external", add(Audio.Genres.EXTERNAL_CONTENT_URI, "name", name));
        for (long song : songs)
            add(members, "audio_id", song);
    }

    private static long add(Uri uri, Object... columnsAndValues) {
        return MediaStoreStub.add(RuntimeEnvironment.getApplication(), uri, columnsAndValues);
    }

    /** The number of the store's rows at uri that match where. */
    static int count(Uri uri, String where, String... args) {
        // uri must be one the store answers; other URIs give a null cursor, and getCount then
        // throws.
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, args, null)) {
            return rows.getCount();
        }
    }

    /** Runs the application's start-up load, with the storage permission, until it is ready. */
    static void startUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        iPlayMusicApplication.initialized = false;
        iPlayMusicApplication.init(app);
        ready();
    }

    private static void ready() throws InterruptedException {
        // At most 500 rounds of 10 ms or more, about 5 s. It returns without failing, so a load
        // that never ends shows up in the asserts.
        for (int i = 0; i < 500 && !iPlayMusicApplication.initialized; i++)
            idle();
    }

    static void idle() throws InterruptedException {
        // The pause gives background work time to run; idle then runs whatever it posted to the
        // main thread.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity open(Intent intent) throws Exception {
        // The intent must name its class; setup() takes the activity through create, start and
        // resume.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle();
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
        // Only laid-out rows have a holder; for any other position this throws.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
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
        idle();
    }
}
