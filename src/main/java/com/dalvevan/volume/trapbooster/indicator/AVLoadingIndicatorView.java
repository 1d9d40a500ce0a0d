/*
 * Draws the "now playing" bars of a LineScalePulseOutIndicator and ties its animators to the
 * view's lifecycle. Animators are built the first time the view is both attached and visible,
 * ended when the view is hidden, and cancelled when it is detached. They are restarted when the
 * view is attached or shown again.
 */
package com.dalvevan.volume.trapbooster.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renvolix.trapmix.R;

/**
 * The "now playing" bars of a song row: draws a LineScalePulseOutIndicator and runs its
 * animators only while the view is attached and visible.
 */
public class AVLoadingIndicatorView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseIndicatorController mIndicatorController;
    private boolean mHasAnimation;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_21BF8E));
        mIndicatorController = new LineScalePulseOutIndicator();
        mIndicatorController.setTarget(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the layout, the view asks for 30 dp square. resolveSize keeps an
        // exact size from the layout and lowers 30 dp to an at-most limit.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change acts, so repeated setVisibility calls with the same value don't
        // restart or end the animators.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == VISIBLE) {
                // A view that isn't attached yet has no window token. In that case
                // onAttachedToWindow starts the animation later.
                if (getWindowToken() != null) {
                    startAnimation();
                }
            } else {
                // END rather than CANCEL, so the animators jump to their final values while
                // hidden.
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden waits for setVisibility(VISIBLE) to start.
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    private void startAnimation() {
        // The first start builds the animators through initAnimation. After that, START restarts
        // only the animators that aren't running, so the animators are never built twice.
        if (!mHasAnimation) {
            mHasAnimation = true;
            mIndicatorController.initAnimation();
        } else {
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
        }
    }
}
