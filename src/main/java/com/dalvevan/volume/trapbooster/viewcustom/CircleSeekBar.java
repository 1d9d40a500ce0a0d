package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular seek bar: a ring filled clockwise from twelve o'clock up to curProcess of maxProcess,
 * with a pointer at the end. Dragging along the ring sets the value and reports it; a touch
 * anywhere else is left to the views below.
 */
public class CircleSeekBar extends View {

    private int mMaxProcess = 100;
    private int mCurProcess = 0;
    private boolean mTracking = false;

    private int mReachedColor = Color.parseColor("#21BF8E");
    private int mUnreachedColor = Color.parseColor("#33FFFFFF");

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    private OnSeekBarChangeListener mChangeListener;
    private OnTouchChangeConflict mTouchChangeConflict;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float getRingWidth() {
        // For example, a 300 px view gets a ring width of 11 and a radius of 128.
        return Math.min(getWidth(), getHeight()) / 30f + 1;
    }

    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - getRingWidth() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getRadius();
        float ringWidth = getRingWidth();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(mUnreachedColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // For example, 25 of 100 gives 90 degrees. Starting at -90 (twelve o'clock), the arc then
        // ends at three o'clock.
        float sweep = 360f * mCurProcess / mMaxProcess;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(mReachedColor);
        canvas.drawArc(mRect, -90, sweep, false, mPaint);

        // Canvas angles start at three o'clock, so the pointer sits at the arc's end only with the
        // 90 degree offset.
        double angle = Math.toRadians(sweep - 90);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)), ringWidth * 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the ring (within a few ring widths of it) starts a drag.
                double distance = Math.sqrt(dx * dx + dy * dy);
                // In a 300 px view this accepts touches within 44 px of the ring's centre line.
                if (Math.abs(distance - getRadius()) > getRingWidth() * 4) {
                    // Declining the down means no later event of this gesture reaches this view.
                    return false;
                }
                mTracking = true;
                // Parents such as the sliding panel stop intercepting, so they cannot take the
                // drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mTouchChangeConflict != null) {
                    mTouchChangeConflict.onConflict(true);
                }
                changeProcessFromTouch(dx, dy);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    changeProcessFromTouch(dx, dy);
                }
                return mTracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (mTouchChangeConflict != null) {
                        mTouchChangeConflict.onConflict(false);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void changeProcessFromTouch(float dx, float dy) {
        // degrees clockwise from twelve o'clock
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        // atan2 counts from three o'clock in -180..180. The +90 moves zero to twelve o'clock, and
        // +360 with %360 keeps it in 0..360. A touch straight left gives 270, i.e. 75 of 100.
        int process = (int) Math.round(angle * mMaxProcess / 360);
        // Dragging across twelve o'clock stops at the end instead of jumping to the other end.
        if (mCurProcess > mMaxProcess * 3 / 4 && process < mMaxProcess / 4) {
            process = mMaxProcess;
        } else if (mCurProcess < mMaxProcess / 4 && process > mMaxProcess * 3 / 4) {
            process = 0;
        }
        // The listener hears only real changes, not every move.
        if (process != mCurProcess) {
            mCurProcess = process;
            invalidate();
            if (mChangeListener != null) {
                mChangeListener.onChanged(this, mCurProcess);
            }
        }
    }

    public void setMaxProcess(int maxProcess) {
        // This does not touch the current value.
        mMaxProcess = maxProcess;
        invalidate();
    }

    // Set from code (playback position); does not report to the listener.
    public void setCurProcess(int curProcess) {
        // The value is clamped to 0..max.
        mCurProcess = Math.max(0, Math.min(mMaxProcess, curProcess));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mChangeListener = listener;
    }

    public void setOnTouchChangeConflict(OnTouchChangeConflict touchChangeConflict) {
        mTouchChangeConflict = touchChangeConflict;
    }

    public interface OnSeekBarChangeListener {
        void onChanged(CircleSeekBar seekbar, int curValue);
    }

    // true when a drag on the ring starts, false when it ends
    public interface OnTouchChangeConflict {
        void onConflict(boolean touch);
    }
}
