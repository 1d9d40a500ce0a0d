package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.intuit.sdp.R;

import iplay.visualplayer.views.VisualizerSurfaceView;

/**
 * Visualizer surface view that adds a fixed extra size to the sizes of both incoming measure specs
 * before measuring.
 */
public class ViewVisualizer extends VisualizerSurfaceView {
    private Context mContext;
    private float mPlus;

    public ViewVisualizer(Context context) {
        super(context);
        this.mContext = context;
    }

    public ViewVisualizer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        mPlus = mContext.getResources().getDimension(R.dimen._50sdp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mPlus is only set by the attribute constructor, so views built from code alone add
        // nothing.
        int width = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) + (int) this.mPlus, View.MeasureSpec.getMode(widthMeasureSpec));
        int height = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + (int) this.mPlus, View.MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(width, height);
    }
}
