package iplay.visualplayer;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The media store a test supplies: content://media/external/audio/{media,albums,playlists,genres}
 * and .../{playlists,genres}/ID/members over an in-memory database. Songs: 1 Blue (Ann, First #2),
 * 2 Amber (Ann, First #1), 3 Cold (Bob, Second #1), 4 a ringtone; playlist 5 Road = Cold, Blue;
 * genres Jazz = Blue, Amber; Pop = Amber; Rock = Cold.
 */
public class FakeMediaStore extends ContentProvider {
    SQLiteDatabase db;

    /** Supplies the store and runs the application's start-up load on it. */
    public static FakeMediaStore load() throws InterruptedException {
        FakeMediaStore store = Robolectric.buildContentProvider(FakeMediaStore.class).create("media").get();
        startUp();
        return store;
    }

    /** Runs the application's start-up load, with the storage permission, until it is ready. */
    public static void startUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        iPlayMusicApplication.playing = false;
        iPlayMusicApplication.init(app);
        for (int i = 0; i < 500 && !iPlayMusicApplication.playing; i++)
            idle();
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public long count(String table, String where, String... args) {
        return android.database.DatabaseUtils.queryNumEntries(db, table, where, args);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : new String[]{
                "CREATE TABLE media (_id INTEGER PRIMARY KEY, title, artist, album, album_id, track, duration, _data, is_music)",
                "CREATE TABLE albums (_id INTEGER PRIMARY KEY, album)",
                "CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name)",
                "CREATE TABLE genres (_id INTEGER PRIMARY KEY, name)",
                "CREATE TABLE playlists_members (_id INTEGER PRIMARY KEY, owner INTEGER, audio_id INTEGER, play_order INTEGER)",
                "CREATE TABLE genres_members (_id INTEGER PRIMARY KEY, owner INTEGER, audio_id INTEGER)",
                "INSERT INTO media VALUES (1, 'Blue', 'Ann', 'First', 10, 2, 200000, '/music/blue.mp3', 1)",
                "INSERT INTO media VALUES (2, 'Amber', 'Ann', 'First', 10, 1, 180000, '/music/amber.mp3', 1)",
                "INSERT INTO media VALUES (3, 'Cold', 'Bob', 'Second', 20, 1, 240000, '/music/cold.mp3', 1)",
                "INSERT INTO media VALUES (4, 'Ring', 'Phone', 'Tones', 30, 1, 3000, '/tones/ring.ogg', 0)",
                "INSERT INTO albums VALUES (10, 'First'), (20, 'Second'), (30, 'Tones')",
                "INSERT INTO playlists VALUES (5, 'Road')",
                "INSERT INTO playlists_members (owner, audio_id, play_order) VALUES (5, 3, 0), (5, 1, 1)",
                "INSERT INTO genres VALUES (7, 'Jazz'), (8, 'Rock'), (9, 'Pop')",
                "INSERT INTO genres_members (owner, audio_id) VALUES (7, 1), (7, 2), (9, 2), (8, 3)"})
            db.execSQL(sql);
        return true;
    }

    // audio/<table> or audio/<table>/<owner>/members
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() > 3 ? s.get(2) + "_members" : s.get(2);
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() <= 3)
            return selection;
        return "owner = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] args) {
        if (uri.getPathSegments().size() <= 3)
            return args;
        String[] all = new String[1 + (args == null ? 0 : args.length)];
        all[0] = uri.getPathSegments().get(3);
        if (args != null)
            System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPathSegments().size() > 3)
            values.put("owner", uri.getPathSegments().get(3));
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
