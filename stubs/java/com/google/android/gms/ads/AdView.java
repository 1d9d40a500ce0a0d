package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): a banner view that never fills.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    // It never loads, so no event reaches the listener.
    public void setAdListener(AdListener adListener) {
    }
}
