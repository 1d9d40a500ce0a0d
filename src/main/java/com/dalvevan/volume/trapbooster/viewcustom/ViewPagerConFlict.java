/*
 * ViewPager whose touch handling can be switched off in three ways. While it is not attached to a
 * window, every event is consumed and ignored. While the slide-down flag is set, all events are
 * refused, and while paging is disabled, swipes do not turn pages.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerConFlict extends ViewPager {

    private boolean isTouchSlideDown = false;
    private boolean isPagingEnabled = true;

    public ViewPagerConFlict(Context context) {
        super( context );
    }

    public ViewPagerConFlict(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging disabled this returns false before ViewPager can act on the event.
        return this.isPagingEnabled && super.onTouchEvent( ev );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAcceptEvents) {
            if (isTouchSlideDown) {
                return false;
            } else {
                return isPagingEnabled && super.onInterceptTouchEvent( ev );
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAcceptEvents) {
            if (isTouchSlideDown) {
                // Neither the pager nor its pages see the event.
                return false;
            }
            return super.dispatchTouchEvent( ev );
        } else {
            return true;
        }

    }

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow unless changed through
     * setmAcceptEvents; false before the first attach.
     */
    private boolean mAcceptEvents;

    public void setmAcceptEvents(boolean mAcceptEvents) {
        this.mAcceptEvents = mAcceptEvents;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAcceptEvents = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAcceptEvents = false;
    }

    public void setTouchSlideDown(boolean touchSlideDown) {
        isTouchSlideDown = touchSlideDown;
        invalidate();
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        isPagingEnabled = pagingEnabled;
        invalidate();
    }

}
