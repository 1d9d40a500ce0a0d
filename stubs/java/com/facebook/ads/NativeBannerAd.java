package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network (not served here): the banner form of a native ad.
 */
public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
