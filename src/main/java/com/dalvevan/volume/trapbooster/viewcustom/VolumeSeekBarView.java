/*
 * Layout that hosts one CustomView child and relays progress in both directions: setProgess pushes
 * a value down to the child, and the child's change callback is forwarded up to the listener the
 * parent registered. It also builds a green trapezoid drawable whose bounds follow the view size.
 * While isOnOffQualizer is true, it paints the volume-on icon in a 45sdp by 30sdp box at the
 * top-left. The constructor creates and adds the child, so the progress and update calls can reach
 * it.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvolix.trapmix.R;

public class VolumeSeekBarView extends LinearLayout {
    private Context mContext;
    private ShapeDrawable mTrapezoid;
    private CustomView customView;
    private ChangeProgessToViewParent changeProgessToViewParent;
    private int mScreenWidth;
    private int mScreenHeight;

    private Bitmap bitmapVolumeOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_volume_on);
    private Bitmap bitmapVolumeOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_volme_off);
    private boolean isOnOffQualizer = true;

    /**
     * Reads progress from the child CustomView, which setProgess also sets.
     */
    public int getProgess() {
        return customView.getProgess();
    }

    /**
     * Records the last value passed to setProgess; getProgess does not read it and asks the child
     * instead.
     */
    private int progess = 0;

    public void setProgess(int progess) {
        this.progess = progess;
        // The child stores the value, so getProgess, which reads from the child, returns it;
        // invalidate then requests a redraw of this layout.
        customView.setProgess(progess);
        invalidate();
    }

    /**
     * Builds the same child and trapezoid as the XML constructor.
     */
    public VolumeSeekBarView(Context context) {
        this(context, null);
    }

    public VolumeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        Path mPath = new Path();
        // The path uses a 100 by 100 unit space, from (0,50) up to (100,5), down to (100,95), then
        // back along the bottom, so the shape grows taller from left to right.
        mPath.moveTo(0, 50);
        mPath.lineTo(100, 5);
        mPath.lineTo(100, 95);
        mPath.lineTo(0, 95);
        mPath.lineTo(0, 50);

        // Standard width and height of 100 match the path's coordinates, so with bounds w by h the
        // point (100,5) lands at (w, 0.05h).
        mTrapezoid = new ShapeDrawable(new PathShape(mPath, 100, 100));
        mTrapezoid.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        mTrapezoid.getPaint().setStrokeWidth(1);
        mTrapezoid.getPaint().setColor(Color.GREEN);
        customView = new CustomView(mContext);
        addView(customView);
        // Progress changes from the child reach the parent only if a listener is set; changes made
        // before setChangeProgessToViewParent are dropped.
        customView.setProgessChange(new CustomView.ProgessChange() {
            @Override
            public void change(int progess) {
                if (changeProgessToViewParent != null) {
                    changeProgessToViewParent.changeProgess(progess);
                }
            }
        });
        // Icon box size in pixels, read once here and reused by onDraw.
        mScreenWidth = (int) getContext().getResources().getDimension(com.intuit.sdp.R.dimen._45sdp);
        mScreenHeight = (int) getContext().getResources().getDimension(com.intuit.sdp.R.dimen._30sdp);
        Canvas canvas = new Canvas();
        canvas.drawBitmap(bitmapVolumeOn, null, new RectF(0 , 0, mScreenWidth, mScreenHeight), new Paint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the trapezoid bounds equal to the view size, so PathShape rescales it on every
        // resize.
        mTrapezoid.setBounds(0, 0, w, h);
    }

    public void updateVolumeView(String bundle) {
        // Does nothing when there is no child; otherwise the string goes to the child unchanged.
        if (customView != null) {
            customView.updateVolumeView(bundle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The icon is drawn beneath any children, because dispatchDraw paints them after onDraw.
        if (isOnOffQualizer) {
            canvas.drawBitmap(bitmapVolumeOn, null, new RectF(0 , 0, mScreenWidth, mScreenHeight), new Paint());
        }
    }

    /**
     * Lets the hosting code hear progress changes that come from the child CustomView.
     */
    public interface ChangeProgessToViewParent {
        void changeProgess(int progess);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, since the relay checks for
     * null.
     */
    public void setChangeProgessToViewParent(ChangeProgessToViewParent changeProgessToViewParent) {
        this.changeProgessToViewParent = changeProgessToViewParent;
    }
}
