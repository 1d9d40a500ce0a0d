/*
 * Shows a circular image that spins in steps. A Handler runnable advances an angle and redraws,
 * and onDraw rotates either the bitmap given to setBitmapCircle or a default image about the view
 * centre. getCircularBitmap crops to a centred square, masks it to a circle and scales it to
 * 80sdp, with resizeImageForImageView doing the aspect-keeping scaling. The runnable and onDraw
 * share the angle, and the loop runs until the view is detached.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.renvolix.trapmix.R;

public class ImageViewCircle extends AppCompatImageView {
    private Bitmap mBitmap;
    /**
     * Rotation angle in degrees, advanced by mPercentOffset on each tick.
     */
    private float mPercent = 2;
    private float mPercentOffset = 30;
    /**
     * Milliseconds between ticks.
     */
    private long mPostDelayed = 60;
    private Matrix mMatrix = new Matrix();
    private Bitmap bitmapDefaut = BitmapFactory.decodeResource(getResources(), R.drawable.img_songs);
    private Handler mHandler = new Handler();
    private Context mContext;
    public ImageViewCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The rotation loop starts at construction and reposts itself until the view leaves its
        // window; attaching again restarts it.
        mHandler.postDelayed(mRunnable, mPostDelayed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the callback first keeps a single loop running when attach follows the post
        // made in the constructor.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, mPostDelayed);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    public void setmPostDelayed(long delayed){
        // The new delay applies from the next tick, since the runnable reads mPostDelayed each
        // time it reposts.
        mPostDelayed = delayed;
        invalidate();
        postInvalidate();
    }

    public void setBitmapCircle(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        // getCircularBitmap recycles its input, so the caller's bitmap is unusable afterwards; the
        // first assignment is replaced at once.
        this.mBitmap = getCircularBitmap(mBitmap);
        invalidate();
        postInvalidate();
    }

    protected Bitmap getCircularBitmap(Bitmap bitmap) {
        Bitmap output;
        final Rect rect;
        // The side of the square is the image's shorter side.
        int w = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // make a Square Bitmap of Smallest Value of width or height
        output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        rect = new Rect(0, 0, w, w);
        final RectF rectF = new RectF(rect);
        // Draw Circle
        canvas.drawOval(rectF, paint);

        // Switch the paint to intersect with the round shape drawn above
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Negative margins centre the longer side: a 200x100 image gives w 100 and marginLeft -50,
        // so the middle 100 columns are kept.
        int marginLeft = (w - bitmap.getWidth()) / 2;
        int marginTop = (w - bitmap.getHeight()) / 2;
        canvas.drawBitmap(bitmap, marginLeft, marginTop, paint);
        // The input is recycled here, so callers pass a copy if they still need it.
        bitmap.recycle();
        // The returned image is the source cut to the circle, scaled to _80sdp.
        return resizeImageForImageView(output, (int) mContext.getResources().getDimension(com.intuit.sdp.R.dimen._80sdp));
    }

    public Bitmap resizeImageForImageView(Bitmap bitmap, int size) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        int newWidth = -1;
        int newHeight = -1;
        float multiplier = -1;
        // The longer side becomes size and the other side keeps the ratio, truncated: 400x200 at
        // size 160 gives 160x80. Filtering is off.
        if (sourceHeight > sourceWidth) {
            newHeight = size;
            multiplier = (float) sourceWidth / (float) sourceHeight;
            newWidth = (int) (newHeight * multiplier);
        } else if (sourceWidth > sourceHeight) {
            newWidth = size;
            multiplier = (float) sourceHeight / (float) sourceWidth;
            newHeight = (int) (newWidth * multiplier);
        } else if (sourceHeight == sourceWidth) {
            newHeight = size;
            newWidth = newHeight;
        }
        Bitmap rzBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return rzBitmap;
    }



    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPercent += mPercentOffset;
            // Starting from 2, the angle runs 32, 62 ... 332 and then resets to 0. After that it
            // repeats 0, 30 ... 330, which is twelve ticks per turn, or 720 ms at the default 60
            // ms delay.
            if (mPercent >= 360) {
                mPercent = 0;
            }
            invalidate();
            // Reposting itself keeps the loop going until onDetachedFromWindow removes it.
            mHandler.postDelayed(this, mPostDelayed);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            // Runs every frame, rescaling the default image and then building a new circle from a
            // copy of it, since getCircularBitmap recycles its input.
            bitmapDefaut = resizeImageForImageView(bitmapDefaut, (int) mContext.getResources().getDimension(com.intuit.sdp.R.dimen._80sdp));
            // setTranslate(0,0) resets the matrix so each frame's rotation is absolute rather than
            // added to the last; the bitmap's top-left sits at the view origin and turns about the
            // view centre.
            mMatrix.setTranslate(0, 0);
            mMatrix.preRotate(mPercent, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(getCircularBitmap(bitmapDefaut.copy(Bitmap.Config.ARGB_8888, false)), mMatrix, new Paint());
        } else {
            // mBitmap is already a circle from setBitmapCircle; here it is only rescaled, once per
            // frame.
            mBitmap = resizeImageForImageView(mBitmap,(int) mContext.getResources().getDimension(com.intuit.sdp.R.dimen._80sdp) );
            mMatrix.setTranslate(0, 0);
            mMatrix.preRotate(mPercent, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(mBitmap, mMatrix, new Paint());
        }
    }
}
