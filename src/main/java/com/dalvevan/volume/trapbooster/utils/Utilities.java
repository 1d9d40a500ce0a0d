package com.dalvevan.volume.trapbooster.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Album art and bitmap helpers for the player and its notification.
 */
public class Utilities {

    private static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

    // MediaStore album art of an album; Glide loads it and shows its error image when there is none.
    public static Uri getAlbumartURI(Long albumId) {
        return ContentUris.withAppendedId(sArtworkUri, albumId);
    }

    /**
     * Album art decoded at about w x h (sampled, then scaled to exactly w x h), or null when the
     * album has no art.
     */
    public static Bitmap getArtworkQuick(Context context, long albumId, int w, int h) {
        ParcelFileDescriptor fd = null;
        try {
            fd = context.getContentResolver().openFileDescriptor(getAlbumartURI(albumId), "r");
            if (fd == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass only reads the image size into options and decodes no pixels.
            BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
            // For example, 1000x1000 art requested at 200x200 gets a sample size of 4 and decodes
            // at 250x250.
            options.inSampleSize = calculateInSampleSize(options, w, h);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
            // After the second decode, outWidth and outHeight hold the sampled size. A bitmap
            // already at w x h is kept as it is.
            if (bitmap != null && (options.outWidth != w || options.outHeight != h)) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                // createScaledBitmap can return the same bitmap, so only a separate original is
                // recycled.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            // When the album has no art, the method returns null instead of throwing.
            return null;
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // The source drawn inside a circle on a square of its shorter side; the source is left as it is.
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        // For example, a 300x200 source gives a 200 square taken from left 50, top 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The circle is drawn first. SRC_IN then keeps source pixels only where the circle is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * The result is only sampled, not scaled, so it can be up to twice the requested size on each
     * side.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    // Largest power of two that keeps both sides at or above the requested size.
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The result is always at least 1, so a source smaller than requested decodes at full
        // size.
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
