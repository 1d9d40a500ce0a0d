// Stand-in for the device's media store (the MediaStore provider, authority "media"): answers
// MediaStore.Audio.Media queries (content://media/external/audio/media) with the selection and sort
// order the caller passes, from the songs given to it with addSong, and serves each album's art
// (content://media/external/audio/albumart/ID and .../audio/media/ID/albumart) as a small PNG in the
// album's colour. Register it under the authority "media" (under Robolectric:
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
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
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
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
                + " album TEXT, album_id INTEGER, duration INTEGER, _data TEXT, _display_name TEXT,"
                + " is_music INTEGER DEFAULT 1)");
        return true;
    }

    // audio/media or audio/media/ID
    private static boolean isAudioMedia(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() >= 3 && s.size() <= 4 && "audio".equals(s.get(1)) && "media".equals(s.get(2));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!isAudioMedia(uri)) {
            return null;
        }
        if (uri.getPathSegments().size() == 4) {
            selection = "_id = " + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!isAudioMedia(uri)) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, db.insert("audio", null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return isAudioMedia(uri) ? db.update("audio", values, selection, selectionArgs) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return isAudioMedia(uri) ? db.delete("audio", selection, selectionArgs) : 0;
    }

    @Override
    public String getType(Uri uri) {
        return isAudioMedia(uri) ? "audio/*" : null;
    }

    /**
     * Album art: a 300 x 300 PNG in a colour of its own for each album that has songs.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> s = uri.getPathSegments();
        Cursor cursor;
        if (s.size() == 4 && "albumart".equals(s.get(2))) {
            cursor = db.rawQuery("SELECT album_id FROM audio WHERE album_id = ? LIMIT 1", new String[]{s.get(3)});
        } else if (s.size() == 5 && "media".equals(s.get(2)) && "albumart".equals(s.get(4))) {
            cursor = db.rawQuery("SELECT album_id FROM audio WHERE _id = ?", new String[]{s.get(3)});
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
