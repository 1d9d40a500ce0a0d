/*
 * Shows text in the Lato light face. Each of the four constructors first lets TextView apply its
 * attributes and style, then replaces the typeface with one read from the app's assets, so any
 * typeface set in XML is overridden.
 */
package com.renvolix.trapmix.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

public class CusotmView_TextViewLatoLight extends TextView {

    public CusotmView_TextViewLatoLight(Context context) {
        super(context);
        initType(context);
    }

    public CusotmView_TextViewLatoLight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public CusotmView_TextViewLatoLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType(context);
    }

    /**
     * This constructor matches the four-argument TextView constructor, which exists only from API
     * level 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CusotmView_TextViewLatoLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initType(context);
    }

    private void initType(Context context){
        // Reads the font file again for every view created; Typeface.createFromAsset throws a
        // RuntimeException if the asset path is not found.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_lato_light.ttf");
        this.setTypeface(tf);
    }
}
