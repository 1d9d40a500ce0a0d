/*
 * Draws a row of outlined circles as a page indicator. setNumberPager sets how many circles appear
 * and setNumberSelect which one is drawn blue instead of black. Each setter triggers a redraw, and
 * onDraw recomputes the centre, radius and spacing from the canvas size on every pass.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.intuit.sdp.R;

public class ViewSelectInViewPager extends RelativeLayout {
    private Context mContext;

    public ViewSelectInViewPager(Context context) {
        super( context );
        mContext = context;
    }

    public ViewSelectInViewPager(Context context, AttributeSet attrs) {
        super( context, attrs );
        mContext = context;
    }

    public ViewSelectInViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        mContext = context;
    }

    private int numberPager = 0;
    private int numberSelect = 0;
    private int mWidth;
    private int mCenterX;
    private int mCenterY;
    private int mHeight;
    private int radius;

    public void setNumberPager(int numberPager) {
        this.numberPager = numberPager;
        invalidate();
        // postInvalidate also queues a redraw and, unlike invalidate, may be called from a thread
        // other than the UI thread.
        postInvalidate();
    }

    public void setNumberSelect(int numberSelect) {
        this.numberSelect = numberSelect;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        Paint mPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        // Stroke width and radius come from sdp dimensions, so they scale with screen size.
        mPaint.setStrokeWidth( (int) mContext.getResources().getDimension( R.dimen._2sdp ) );
        mPaint.setAntiAlias( true );
        mPaint.setColor( Color.BLACK );
        mPaint.setStyle( Paint.Style.STROKE );

        Paint mPaintSelect = new Paint( Paint.ANTI_ALIAS_FLAG );
        mPaintSelect.setStrokeWidth( (int) mContext.getResources().getDimension( R.dimen._2sdp ) );
        mPaintSelect.setAntiAlias( true );
        mPaintSelect.setColor( Color.BLUE );
        mPaintSelect.setStyle( Paint.Style.STROKE );

        mWidth = canvas.getWidth();
        mCenterX = mWidth / 2;
        mHeight = canvas.getHeight();
        mCenterY = mHeight / 2;

        radius = (int) mContext.getResources().getDimension( R.dimen._4sdp );

        // Circles are spaced 4 radii apart and centred horizontally
        int spaces_distance = (numberPager * 2 - 2) * radius;
        int start = mCenterX - spaces_distance;

        for (int i = 0; i < numberPager; i++) {
            // A numberSelect outside 0..numberPager-1 leaves every circle black, and with
            // numberPager 0 nothing is drawn.
            if (numberSelect == i) {
                canvas.drawCircle( start + i * (4 * radius), mCenterY, radius, mPaintSelect );
            } else {
                canvas.drawCircle( start + i * (4 * radius), mCenterY, radius, mPaint );
            }
        }
    }
}
