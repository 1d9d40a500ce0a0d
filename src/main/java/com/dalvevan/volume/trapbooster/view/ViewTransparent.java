/*
 * Inflates a plain LinearLayout from the transparent layout resource and attaches it to a root
 * given at creation. fromXML passes the root through setTag, and openLayout adds the view only
 * when it has no parent and a root was recorded, so repeated calls do not add it twice.
 */
package com.dalvevan.volume.trapbooster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvolix.trapmix.R;

public class ViewTransparent extends LinearLayout {

    private Context mContext;

    private ViewGroup mRootView;

    public ViewTransparent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public static ViewTransparent fromXML(Context context, ViewGroup rootView) {
        ViewTransparent layout = (ViewTransparent) LayoutInflater.from(context).inflate(R.layout.view_transparent, null);
        layout.setTag(rootView);
        return layout;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Tags that are not a ViewGroup are stored but never become the root.
        if (tag != null && tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    public void openLayout() {
        if (getParent() == null && mRootView != null) {
            mRootView.addView(this);
        }
    }
}
