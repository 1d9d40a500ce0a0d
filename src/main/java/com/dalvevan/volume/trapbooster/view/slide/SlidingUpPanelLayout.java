package com.dalvevan.volume.trapbooster.view.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The booster screen's sliding panel: com.sothree.slidinguppanel's layout (PanelState,
 * PanelSlideListener and the panel methods come from it) with one switch added.
 * setCheckTouchOnTouchEvent(true), set while the equalizer under the panel is open, makes the
 * panel leave gestures to the views instead of dragging, so only the slide-down button brings the
 * panel back; false (the booster page shown, or sliding) lets it be dragged. The switch is read
 * when a gesture starts, so a drag under way is never cut off.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    private boolean mCheckTouchOnTouchEvent = false;
    private boolean mCheckTouchInGesture = false;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCheckTouchOnTouchEvent(boolean checkTouchOnTouchEvent) {
        mCheckTouchOnTouchEvent = checkTouchOnTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The switch is latched here, before super dispatches this down, so
            // onInterceptTouchEvent already sees it for this gesture.
            mCheckTouchInGesture = mCheckTouchOnTouchEvent;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves every event of the gesture to the child views.
        return !mCheckTouchInGesture && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This check stops a touch that no child consumed from still dragging the panel.
        return !mCheckTouchInGesture && super.onTouchEvent(ev);
    }
}
