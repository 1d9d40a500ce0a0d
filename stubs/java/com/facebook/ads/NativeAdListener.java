package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (not served here): what a native ad reports after a
 * load. The stand-in never fills, so onError is the event that arrives.
 */
public interface NativeAdListener {
    void onAdLoaded(NativeAd ad);

    void onError(NativeAd ad, String errorMessage);
}
