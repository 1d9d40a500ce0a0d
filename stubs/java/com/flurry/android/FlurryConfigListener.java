package com.flurry.android;

/**
 * Stand-in for Flurry's remote settings service (not served here): the outcome of a fetch.
 */
public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchError(boolean isRetrying);
}
