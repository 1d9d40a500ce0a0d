/*
 * Plain ViewPager subclass that adds no behaviour of its own; its two constructors only pass the
 * context and attributes to ViewPager.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerMoreApp extends ViewPager {
    public ViewPagerMoreApp(@NonNull Context context) {
        super( context );
    }

    public ViewPagerMoreApp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs );
    }
}
