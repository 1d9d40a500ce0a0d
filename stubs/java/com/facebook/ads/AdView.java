package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network (not served here): a banner view that never fills.
 */
public class AdView extends View {
    /**
     * placementId and adSize are dropped here; the real AdView requests its ad with them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }
}
