/*
 * A TextView whose typeface is replaced right after the superclass constructor runs, by the face
 * loaded from fonts/font_lato-regular.ttf in the app's assets.
 */
package com.renvolix.trapmix.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBold extends TextView {

    public TextViewBold(Context context) {
        super(context);
        initType(context);
    }

    public TextViewBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public TextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType(context);
    }

    /**
     * This constructor matches the four-argument TextView constructor, which exists only from API
     * level 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initType(context);
    }

    private void initType(Context context){
        // A new Typeface is created from the asset for each view instance rather than shared
        // between views.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_lato-regular.ttf");
        this.setTypeface(tf);
    }
}
