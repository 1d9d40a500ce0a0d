/*
 * An editable text field drawn in the light italic Lato face; every constructor calls the
 * superclass first and then swaps in the typeface read from the assets, overriding any font set
 * through attributes or style.
 */
package com.renvolix.trapmix.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomView_EditTextLightItalic extends EditText {
    public CustomView_EditTextLightItalic(Context context) {
        super(context);
        initType(context);
    }

    public CustomView_EditTextLightItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public CustomView_EditTextLightItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType(context);
    }

    public CustomView_EditTextLightItalic(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initType(context);
    }

    private void initType(Context context){
        // The asset path must match the file name exactly, including case and the hyphen; a wrong
        // path makes createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_lato-lightItalic.ttf");
        this.setTypeface(tf);
    }
}
