/*
 * Full-screen splash overlay inflated from a layout that shows a fixed version label and a loading
 * bar and swallows clicks. fromXML inflates it, remembers it in a static field for getInstance,
 * and records the container it will be added to. openLayout and closeLayout then attach and detach
 * it there and keep the isShow flag in step.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvolix.trapmix.R;

public class SplashView extends RelativeLayout {

    /**
     * Holds the instance from the latest fromXML call; getInstance returns null before the first
     * one.
     */
    private static SplashView mSplashView;
    private ViewGroup mRootView;
    private TextView tvViewSplashVersion;
    private ProgressBar prbViewSplashLoading;

    public static SplashView getInstance() {
        return mSplashView;
    }

    private boolean isShow = false;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public SplashView(Context context, AttributeSet attrs) {
        super( context, attrs );
        mContext = context;
    }

    public static SplashView fromXML(Context context, ViewGroup viewRootContain) {
        mSplashView = (SplashView) LayoutInflater.from( context ).inflate( R.layout.view_splash, null );
        // The container travels through setTag, which is what fills mRootView.
        mSplashView.setTag( viewRootContain );
        return mSplashView;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag( tag );
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prbViewSplashLoading = findViewById( R.id.prb_view_splash__loading );
        tvViewSplashVersion = findViewById( R.id.tv_view_splash__version );
        tvViewSplashVersion.setText( "Version: 2.2" );
        // Consume clicks so they don't reach the views underneath the splash
        setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        } );

    }

    private Context mContext;

    public void openLayout() {
        // The parent check keeps a second call from adding the view again while it is already
        // attached.
        if (getParent() == null && mRootView != null) {
            isShow = true;
            mRootView.addView( this );
        }
    }

    public void closeLayout() {
        if (mRootView != null) {
            isShow = false;
            mRootView.removeView( this );
        }

    }
}
