/*
 * A plain View that stores the given context and second view, then calls initView, whose body is
 * empty, from its constructor.
 */
package com.dalvevan.volume.trapbooster.view.controltabequalizer;

import android.content.Context;
import android.view.View;

public class SurroundMusic extends View {
    private Context mContext;
    private View mView;

    public SurroundMusic(Context context, View view) {
        super(context);
        mContext = context;
        mView = view;
        initView();
    }

    private void initView() {

    }

}
