/*
 * Watches touches as they are dispatched into this LinearLayout and swallows move events once the
 * finger has travelled more than 30 pixels left of where it went down, so child views stop
 * receiving them. Other events pass through to the normal LinearLayout dispatch. A swipe listener
 * can be stored through setMyOnTouchListener.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyRelativeLayout extends LinearLayout {
    private MyOnTouchListenner mMyOnTouchListenner;

    public MyRelativeLayout(Context context) {
        super( context );
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
    }

    boolean isMove = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent( ev );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent( event );
    }

    float x0 = 0;
    /**
     * Position of the last ACTION_DOWN in this view's coordinates; each move is measured against
     * it.
     */
    float y0 = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        // The raw action is compared, so pointer down and up events carrying a pointer index match
        // no case and go straight to super.
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                Log.d( "123123", "onTouchEvent: ACTION_DOWN" );
                x0 = event.getX();
                y0 = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                Log.d( "123123", "onTouchEvent: ACTION_MOVE" );
                // Swallow the event once the finger has moved more than 30px to the left
                float x0s = x0 - event.getX();
                // Example: down at x=200 and a move to x=160 gives 40, which is swallowed; a move
                // to x=180 gives 20 and passes on. Moves to the right give negative values and
                // never trigger this.
                if (x0s > 30) {
                    isMove = true;
                    // Returning without calling super means neither the children nor this layout's
                    // onTouchEvent see this move.
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                Log.d( "123123", "onTouchEvent: ACTION_UP" );

                break;
            case MotionEvent.ACTION_CANCEL:
                isMove = false;
                Log.d( "123123", "onTouchEvent: ACTION_CANCEL" );

                break;
        }

        return super.dispatchTouchEvent( event );
    }


    public void setMyOnTouchListener(MyOnTouchListenner mMyOnTouchListenner) {
        this.mMyOnTouchListenner = mMyOnTouchListenner;
    }

    public interface MyOnTouchListenner {
        void touchSwipe(boolean isDown);
    }
}
