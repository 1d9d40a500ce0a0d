// Stand-in for the device's media store (the MediaStore provider, authority "media"): answers queries,
// inserts, updates and deletes on content://media/external/audio/{media,playlists,genres} (a row: .../ID;
// a playlist's or genre's songs: .../playlists/ID/members, .../genres/ID/members) and queries on
// .../audio/albums (one row per album_id of the songs), with the selection and sort order the caller
// passes, over the rows given to it with addSong / add; and serves each album's art
// (content://media/external/audio/albumart/ID and .../audio/media/ID/albumart) as a small PNG in the
// album's colour. Other URIs get no cursor. Register it under the authority "media" (under Robolectric:
// Robolectric.buildContentProvider(MediaStoreStub.class).create("media")).
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MediaStoreStub extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Adds a song to the store: writes a short silent WAV file for it under Music/ on the external
     * storage (the app checks that the file exists) and its row. Returns the file's path.
     */
    public static String addSong(Context context, String title, String artist, String album, long albumId,
                                 long durationMs) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File file = new File(dir, title + ".wav");
        writeSilentWav(file);
        add(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", title, "artist", artist, "album", album,
                "album_id", albumId, "duration", durationMs, "_data", file.getPath(), "_display_name", file.getName());
        return file.getPath();
    }

    /**
     * Inserts a row at uri (see above) from column, value pairs, e.g. add(c, uri, "name", "Road");
     * returns its id.
     */
    public static long add(Context context, Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return ContentUris.parseId(context.getContentResolver().insert(uri, values));
    }

    // 0.1 s of 8 kHz 8-bit mono silence
    private static void writeSilentWav(File file) throws IOException {
        int samples = 800;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples));
            for (int i = 0; i < samples; i++) {
                out.writeByte(128);
            }
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
                + " album TEXT, album_id INTEGER, track INTEGER, duration INTEGER, _data TEXT, _display_name TEXT,"
                + " is_music INTEGER DEFAULT 1)");
        // Albums here carry only _id and album, unlike the real albums table, which also has
        // columns such as artist and numsongs.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album FROM media GROUP BY album_id");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        // Members point to their playlist or genre through owner here; the real tables name that
        // column playlist_id and genre_id.
        db.execSQL("CREATE TABLE playlists_members (_id INTEGER PRIMARY KEY, owner INTEGER, audio_id INTEGER,"
                + " play_order INTEGER)");
        db.execSQL("CREATE TABLE genres_members (_id INTEGER PRIMARY KEY, owner INTEGER, audio_id INTEGER)");
        return true;
    }

    // audio/<table>, audio/<table>/ID or audio/<table>/ID/members: the table, or null
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        String table = s.size() < 3 || s.size() > 5 || !"audio".equals(s.get(1)) ? null
                : s.size() == 5 ? s.get(2) + "_" + s.get(4) : s.get(2);
        return TABLES.contains(table) ? table : null;
    }

    private static final List<String> TABLES = Arrays.asList("media", "albums", "playlists", "genres",
            "playlists_members", "genres_members");

    // the selection, narrowed to the row (.../ID) or owner (.../ID/members) the uri names
    private static String where(Uri uri, String selection) {
        int n = uri.getPathSegments().size();
        return n == 3 ? selection : (n == 4 ? "_id" : "owner") + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] args) {
        List<String> s = uri.getPathSegments();
        if (s.size() == 3) {
            return args;
        }
        List<String> all = new ArrayList<>(Arrays.asList(s.get(3)));
        if (args != null) {
            all.addAll(Arrays.asList(args));
        }
        return all.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        return table == null ? null : db.query(table, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        if (uri.getPathSegments().size() == 5) {
            values.put("owner", uri.getPathSegments().get(3));
        }
        Uri row = ContentUris.withAppendedId(uri, db.insert(table, null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    /**
     * Unlike insert, update and delete here send no change notice; the real media store notifies
     * observers of both.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        return table == null ? 0 : db.update(table, values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        return table == null ? 0 : db.delete(table, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return "media".equals(table(uri)) ? "audio/*" : null;
    }

    /**
     * Album art: a 300 x 300 PNG in a colour of its own for each album that has songs.
     */
    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> s = uri.getPathSegments();
        Cursor cursor;
        if (s.size() == 4 && "albumart".equals(s.get(2))) {
            cursor = db.rawQuery("SELECT album_id FROM media WHERE album_id = ? LIMIT 1", new String[]{s.get(3)});
        } else if (s.size() == 5 && "media".equals(s.get(2)) && "albumart".equals(s.get(4))) {
            cursor = db.rawQuery("SELECT album_id FROM media WHERE _id = ?", new String[]{s.get(3)});
        } else {
            throw new FileNotFoundException(uri.toString());
        }
        long albumId;
        try {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("no album art: " + uri);
            }
            albumId = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        File file = new File(getContext().getCacheDir(), "albumart_" + albumId + ".png");
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png(300, Color.HSVToColor(new float[]{(albumId * 67) % 360, 0.6f, 0.9f})));
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    // A size x size PNG of one RGB colour, encoded here so it is a real PNG however bitmaps are drawn.
    private static byte[] png(int size, int rgb) throws IOException {
        byte[] row = new byte[1 + size * 3];
        for (int x = 0; x < size; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                zip.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
