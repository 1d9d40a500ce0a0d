/*
 * Static helpers for checking connectivity, hiding the soft keyboard and creating Facebook
 * Audience Network banners. The two isNetworkAvailable overloads differ: the public Activity one
 * scans every network for a connected state, while the private Context one checks only the active
 * network. Both ad factories take a Context, so they use the active-network check, and they return
 * null when offline, so callers must check for null.
 */
package com.renvolix.trapmix.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

public class Funs {

    /**
     * Overload resolution picks this method only for an Activity argument. It returns false when
     * there is no manager, or when no reported network is CONNECTED.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * The listener is set before loadAd, so the asynchronous load reports to it.
     */
    public static NativeBannerAd loadFacebookNativeBanner(Context context, NativeAdListener listener) {
        NativeBannerAd nativeBannerAd = null;
        if (isNetworkAvailable(context)) {
            nativeBannerAd = new NativeBannerAd(context, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            nativeBannerAd.setAdListener(listener);
            nativeBannerAd.loadAd();
        }
        return nativeBannerAd;
    }

    private static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivity != null) {
            info = connectivity.getActiveNetworkInfo();
        }
        // A missing manager leaves info null, which also counts as offline.
        if (info == null || !info.isConnected()) {
            return false;
        }

        return true;
    }

    /**
     * Only constructs the view; no load request is made here.
     */
    public static AdView loadFacebookBanner(Context context) {
        AdView adView = null;
        if (isNetworkAvailable(context)) {
            adView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        }
        return adView;
    }

}
