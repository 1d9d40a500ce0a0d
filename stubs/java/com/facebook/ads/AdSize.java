package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (not served here): the banner sizes the code asks for.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
