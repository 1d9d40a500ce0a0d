/*
 * A touch is turned into an angle around the centre, the angle into an offset along the arc, and
 * the offset into a progress step. The listener hears only about steps that differ from the
 * current one. setProgress clamps the value and never calls the listener. Each frame is drawn in
 * the same order: the track arc, the filled arc over it, the knob, its indicator line, and the
 * label. Every colour and label setter redraws.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rotary knob: a round knob with an indicator line inside a 300 degree progress arc that opens at
 * the bottom, where the label is written. Turning it with a finger sets the progress 0..max (40).
 */
public class Croller extends View {

    // Canvas angles: 0 is three o'clock, clockwise. The arc runs from 120 (lower left) over the
    // top to 60 (lower right).
    private static final float START_ANGLE = 120;
    private static final float SWEEP_ANGLE = 300;

    /**
     * Progress runs from 0 to 40, so each step is 7.5 degrees of the 300 degree arc.
     */
    private final int max = 40;
    private int progress = 0;
    private String label = "";
    private boolean canChange = true;

    private int backCircleColor = Color.parseColor("#214A7A");
    private int progressPrimaryColor = Color.parseColor("#21BF8E");
    private int progressSecondaryColor = Color.parseColor("#214A7A");
    private int indicatorColor = Color.parseColor("#21BF8E");
    private int labelColor = Color.WHITE;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mArcRect = new RectF();

    private onProgressChangedListener mProgressChangeListener;

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by a full stroke width, which keeps the round-capped stroke
        // inside the view's shorter side.
        float strokeWidth = Math.min(getWidth(), getHeight()) / 14f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        // The knob is smaller than the arc radius, which leaves a ring of space between the knob
        // and the progress arc.
        float knobRadius = radius * 0.7f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(progressSecondaryColor);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        // For example, progress 20 gives a sweep of 150, so the filled arc ends at 270, which is
        // twelve o'clock.
        float sweep = SWEEP_ANGLE * progress / max;
        mPaint.setColor(progressPrimaryColor);
        canvas.drawArc(mArcRect, START_ANGLE, sweep, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backCircleColor);
        canvas.drawCircle(cx, cy, knobRadius, mPaint);

        // The indicator points at the end of the filled arc. It runs from 40% to 85% of the knob
        // radius.
        double angle = Math.toRadians(START_ANGLE + sweep);
        mPaint.setStrokeWidth(strokeWidth / 2);
        mPaint.setColor(indicatorColor);
        canvas.drawLine((float) (cx + knobRadius * 0.4f * Math.cos(angle)), (float) (cy + knobRadius * 0.4f * Math.sin(angle)),
                (float) (cx + knobRadius * 0.85f * Math.cos(angle)), (float) (cy + knobRadius * 0.85f * Math.sin(angle)), mPaint);

        mPaint.setColor(labelColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // The baseline sits at the outer bottom edge of the arc's stroke, so the text rises into
        // the gap between the arc's ends.
        canvas.drawText(label, cx, cy + radius + strokeWidth / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canChange) {
            // Returning false lets the gesture go to other views and leaves the progress
            // unchanged.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking the drag. The lock is lifted again on
                // up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                changeProgressFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                changeProgressFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void changeProgressFromTouch(float x, float y) {
        // With y pointing down, atan2 gives degrees clockwise from three o'clock in -180..180, the
        // same frame as the canvas arc angles.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Adding 720 keeps the value positive before the modulo. A touch at twelve o'clock (-90)
        // gives 510 % 360 = 150.
        double fromStart = (angle - START_ANGLE + 720) % 360;
        // A touch in the gap at the bottom goes to the nearer end of the arc.
        if (fromStart > SWEEP_ANGLE) {
            // The gap covers 300..360. Above its midpoint of 330 the touch is nearer the start and
            // maps to 0; otherwise it maps to the end. A touch straight below gives exactly 330
            // and maps to max.
            fromStart = fromStart > (SWEEP_ANGLE + 360) / 2 ? 0 : SWEEP_ANGLE;
        }
        // For example, 150 degrees from the start gives 150 * 40 / 300 = 20.
        int newProgress = (int) Math.round(fromStart * max / SWEEP_ANGLE);
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (mProgressChangeListener != null) {
                mProgressChangeListener.onProgressChanged(progress);
            }
        }
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..max. The listener is not called.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    // false makes the knob ignore touches
    public void setCanChange(boolean canChange) {
        // No redraw is needed, because this flag changes nothing that is drawn.
        this.canChange = canChange;
    }

    /**
     * Each colour setter redraws, so the next onDraw uses the new colour.
     */
    public void setBackCircleColor(int backCircleColor) {
        this.backCircleColor = backCircleColor;
        invalidate();
    }

    public void setProgressPrimaryColor(int progressPrimaryColor) {
        this.progressPrimaryColor = progressPrimaryColor;
        invalidate();
    }

    public void setProgressSecondaryColor(int progressSecondaryColor) {
        this.progressSecondaryColor = progressSecondaryColor;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        invalidate();
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        // Passing null stops the reports.
        mProgressChangeListener = listener;
    }

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
