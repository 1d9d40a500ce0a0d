/*
 * The percent text and the filled arc are set separately, through setFinalDegrees and
 * setScanDegrees. A Runnable on a Handler moves the bright mark one step each time, then posts
 * itself again. The loop is started in onAttachedToWindow and removed in onDetachedFromWindow.
 * mPostDelayed is read at every repost, so a new delay takes effect from the next step.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Volume gauge: the percent in the middle and a 270 degree arc, open at the bottom, filled up to
 * the scan degrees. A bright mark runs along the filled part, one step every mPostDelayed ms
 * (fast while boosting), for as long as the view is attached.
 */
public class VolumeView extends View {

    /**
     * 135 is lower left; the 270 degree arc ends at 45, lower right, which leaves a 90 degree
     * opening at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float FULL_SWEEP = 270;
    /**
     * The mark's head moves 6 degrees per step, and its tail trails the head by up to 20 degrees.
     */
    private static final int SCAN_STEP = 6;
    private static final int SCAN_LENGTH = 20;

    private int mFinalDegrees = 0;
    private int mScanDegrees = 0;
    private int mScanPosition = 0;
    private long mPostDelayed = 60;

    private int mTrackColor = Color.parseColor("#214A7A");
    private int mFilledColor = Color.parseColor("#21BF8E");

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private Handler mHandler = new Handler();

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the percent written in the middle, 0..100
    public void setFinalDegrees(int finalDegrees) {
        mFinalDegrees = finalDegrees;
        invalidate();
    }

    // the filled part of the arc, 0..270
    public void setScanDegrees(int scanDegrees) {
        // Values outside 0..270 are clamped, so the fill never runs past the track.
        mScanDegrees = Math.max(0, Math.min((int) FULL_SWEEP, scanDegrees));
        invalidate();
    }

    public void setmPostDelayed(long delayed) {
        mPostDelayed = delayed;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mScanPosition += SCAN_STEP;
            // The head wraps to 0 once it passes the filled part. With 100 filled degrees it goes
            // 6, 12, ..., 96, then 102 wraps to 0.
            if (mScanPosition > mScanDegrees) {
                mScanPosition = 0;
            }
            invalidate();
            // The Runnable keeps rescheduling itself until removeCallbacks takes it off the queue.
            mHandler.postDelayed(this, mPostDelayed);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any pending run first keeps a second attach from starting a second loop.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, mPostDelayed);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float strokeWidth = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(mTrackColor);
        canvas.drawArc(mRect, START_ANGLE, FULL_SWEEP, false, mPaint);
        if (mScanDegrees > 0) {
            mPaint.setColor(mFilledColor);
            canvas.drawArc(mRect, START_ANGLE, mScanDegrees, false, mPaint);
            // The tail is clamped to 0 so the mark never starts before the arc does. At position
            // 12 the mark covers 0..12.
            float scanStart = Math.max(0, mScanPosition - SCAN_LENGTH);
            mPaint.setColor(Color.WHITE);
            canvas.drawArc(mRect, START_ANGLE + scanStart, mScanPosition - scanStart, false, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(radius / 2.5f);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on cy.
        canvas.drawText(mFinalDegrees + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
