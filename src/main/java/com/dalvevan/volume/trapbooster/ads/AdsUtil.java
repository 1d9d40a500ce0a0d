/*
 * Fetches remote ad and update settings and shows interstitial and native ads from them.
 * configFlurry reads three optional setting groups from the remote config, stores them in mConfig
 * and reports each one to the caller's OnFetchData. The init methods read mConfig to create the
 * interstitials. The show methods then either display an interstitial or run the caller's Callback
 * straight away. Everything is static, so the config, the two interstitials and the time of the
 * last shown ad are shared by every screen in the process.
 */
package com.dalvevan.volume.trapbooster.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Remote ad settings and the ads themselves. Every action waits for its callback, so the callback
 * runs whether or not an ad is shown.
 */
public class AdsUtil {

    /**
     * Starts as a default Config and is replaced once per fetch result in onConfigLoaded. Any init
     * or show call made before the fetch answers reads these defaults.
     */
    private static Config mConfig = new Config();
    /**
     * Null until initAdsFullScreen runs with SHOW_INTER_APP set, and each call to that method
     * replaces it with a newly loading ad.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Created only by initAdsFullScreenOpenApp and only when SHOW_INTER_SYSTEM is set.
     */
    private static InterstitialAd mInterstitialOpenApp;
    /**
     * Time of the last interstitial close, shared by both interstitials, so closing the open-app
     * ad also holds back the in-app one. It starts at 0, so the elapsed time on the first check is
     * the whole clock value and the first loaded ad passes the gap check.
     */
    private static long timeShowInter;

    /**
     * Receives the fetched groups in a fixed order: in-app ads, system ads, update, and then
     * onDataLoaded as the last call. Any group may be null.
     */
    public interface OnFetchData {
        void onAdsInAppLoaded(AdsInApp adsInApp);

        void onAdsSystemLoaded(AdsSystem adsSystem);

        void onUpdateLoaded(Update update);

        void onDataLoaded();
    }

    /**
     * Fetches the remote settings. When they can't be fetched, every settings object is null and
     * Config keeps its defaults.
     */
    public static void configFlurry(Activity activity, final OnFetchData onFetchData) {
        final FlurryConfig flurryConfig = FlurryConfig.getInstance();
        flurryConfig.fetchConfig(new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                onConfigLoaded(readAdsInApp(flurryConfig), readAdsSystem(flurryConfig), readUpdate(flurryConfig), onFetchData);
            }

            @Override
            public void onFetchError(boolean isRetrying) {
                // A failed fetch still completes the caller's flow: mConfig is rebuilt from three
                // nulls and every callback fires with null.
                onConfigLoaded(null, null, null, onFetchData);
            }
        });
    }

    private static void onConfigLoaded(AdsInApp adsInApp, AdsSystem adsSystem, Update update, OnFetchData onFetchData) {
        // mConfig is replaced before any callback runs, so a listener that calls initAdsFullScreen
        // from a callback already sees the new settings.
        mConfig = new Config(adsInApp, adsSystem, update);
        onFetchData.onAdsInAppLoaded(adsInApp);
        onFetchData.onAdsSystemLoaded(adsSystem);
        onFetchData.onUpdateLoaded(update);
        onFetchData.onDataLoaded();
    }

    private static AdsInApp readAdsInApp(FlurryConfig flurryConfig) {
        // The null default is a probe for whether the group exists remotely. If ads_platform is
        // absent, the whole group is null even when its other keys are set.
        if (flurryConfig.getString(Constants.ads_platform, null) == null) {
            return null;
        }
        AdsInApp adsInApp = new AdsInApp();
        // After the probe, missing keys read as empty strings, except inter_delay, which reads as
        // "0".
        adsInApp.setAds_platform(flurryConfig.getString(Constants.ads_platform, ""));
        adsInApp.setShow_banner(flurryConfig.getString(Constants.show_banner, ""));
        adsInApp.setShow_inter(flurryConfig.getString(Constants.show_inter, ""));
        adsInApp.setShow_native(flurryConfig.getString(Constants.show_native, ""));
        adsInApp.setShow_reward(flurryConfig.getString(Constants.show_reward, ""));
        adsInApp.setInter_start(flurryConfig.getString(Constants.inter_start, ""));
        adsInApp.setInter_delay(flurryConfig.getString(Constants.inter_delay, "0"));
        adsInApp.setBanner_id(flurryConfig.getString(Constants.banner_id, ""));
        adsInApp.setInter_id(flurryConfig.getString(Constants.inter_id, ""));
        adsInApp.setNative_id(flurryConfig.getString(Constants.native_id, ""));
        adsInApp.setReward_id(flurryConfig.getString(Constants.reward_id, ""));
        adsInApp.setAds_id(flurryConfig.getString(Constants.ads_id, ""));
        return adsInApp;
    }

    private static AdsSystem readAdsSystem(FlurryConfig flurryConfig) {
        // Same probe as readAdsInApp: s_ads_platform decides whether the system-ads group exists
        // at all.
        if (flurryConfig.getString(Constants.s_ads_platform, null) == null) {
            return null;
        }
        AdsSystem adsSystem = new AdsSystem();
        adsSystem.setS_ads_platform(flurryConfig.getString(Constants.s_ads_platform, ""));
        adsSystem.setS_show_banner(flurryConfig.getString(Constants.s_show_banner, ""));
        adsSystem.setS_show_inter(flurryConfig.getString(Constants.s_show_inter, ""));
        adsSystem.setS_show_native(flurryConfig.getString(Constants.s_show_native, ""));
        adsSystem.setS_show_reward(flurryConfig.getString(Constants.s_show_reward, ""));
        adsSystem.setS_banner_id(flurryConfig.getString(Constants.s_banner_id, ""));
        adsSystem.setS_inter_id(flurryConfig.getString(Constants.s_inter_id, ""));
        adsSystem.setS_native_id(flurryConfig.getString(Constants.s_native_id, ""));
        adsSystem.setS_reward_id(flurryConfig.getString(Constants.s_reward_id, ""));
        return adsSystem;
    }

    private static Update readUpdate(FlurryConfig flurryConfig) {
        // update_mode decides whether any update data is reported.
        if (flurryConfig.getString(Constants.update_mode, null) == null) {
            return null;
        }
        Update update = new Update();
        update.setUpdate_mode(flurryConfig.getString(Constants.update_mode, ""));
        update.setUpdate_title(flurryConfig.getString(Constants.update_title, ""));
        update.setUpdate_icon(flurryConfig.getString(Constants.update_icon, ""));
        update.setUpdate_is_ad(flurryConfig.getString(Constants.update_is_ad, ""));
        update.setUpdate_link(flurryConfig.getString(Constants.update_link, ""));
        update.setUpdate_message(flurryConfig.getString(Constants.update_message, ""));
        update.setUpdate_action_title(flurryConfig.getString(Constants.update_action_title, ""));
        return update;
    }

    public static void initAdsFullScreen(Activity activity) {
        // Does nothing when inter ads are off, so mInterstitialAd keeps any earlier ad or stays
        // null.
        if (mConfig.SHOW_INTER_APP) {
            mInterstitialAd = newInterstitial(activity, mConfig.ADS_INTER_ID);
        }
    }

    public static void initAdsFullScreenOpenApp(Activity activity) {
        if (mConfig.SHOW_INTER_SYSTEM) {
            mInterstitialOpenApp = newInterstitial(activity, mConfig.ADS_INTER_OPEN_APP_ID);
        }
    }

    /**
     * Loading starts at once, but isLoaded stays false until the ad arrives, so an early show call
     * just runs the action.
     */
    private static InterstitialAd newInterstitial(Context context, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    public static boolean isInterLoaded() {
        // False before initAdsFullScreen has created an ad, and while the ad is still loading.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public static void showAdsFullBeforeDoAction(Context context, Callback callback) {
        // Both public show methods differ only in which shared interstitial they pass.
        showInterBeforeDoAction(mInterstitialAd, callback);
    }

    public static void showAdsFullOpenAppBeforeDoAction(Activity activity, Callback callback) {
        showInterBeforeDoAction(mInterstitialOpenApp, callback);
    }

    /**
     * Shows a loaded interstitial at most once per TIME_LOAD_ADs and runs the action when it is
     * closed; otherwise the action runs at once.
     */
    private static void showInterBeforeDoAction(final InterstitialAd interstitialAd, final Callback callback) {
        // Three conditions must hold to show: an ad exists, it has loaded, and more than
        // TIME_LOAD_ADs milliseconds have passed since the last close. For example, with a gap of
        // 30000 ms and a close at time t, a call at t + 20000 runs the action without an ad.
        if (interstitialAd != null && interstitialAd.isLoaded()
                && System.currentTimeMillis() - timeShowInter > mConfig.TIME_LOAD_ADs) {
            // The listener is set again on every show so that the close runs this call's callback.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The gap is measured from the close, not from the show.
                    timeShowInter = System.currentTimeMillis();
                    // The next ad starts loading right after the close, so a later call can show
                    // it once it is ready.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    // The action runs only after the ad is dismissed, never while it covers the
                    // screen.
                    callback.callBack(null, 0);
                }
            });
            interstitialAd.show();
        } else {
            // Every case that shows no ad runs the action right away with the same arguments as
            // the close path.
            callback.callBack(null, 0);
        }
    }

    public static void loadNativeControlCenter(RelativeLayout container, Context context) {
        loadNative(container, context);
    }

    public static void loadNativeSetting(RelativeLayout container, Context context) {
        loadNative(container, context);
    }

    /**
     * The container stays hidden until a native ad is loaded into it.
     */
    private static void loadNative(final RelativeLayout container, Context context) {
        // The container is hidden first so that nothing shows when native ads are off or the load
        // fails.
        container.setVisibility(View.GONE);
        if (!mConfig.SHOW_NATIVE_APP) {
            return;
        }
        // Both public native loaders use the same ADS_NATIVE_ID_SEARCH unit.
        NativeAd nativeAd = new NativeAd(context, mConfig.ADS_NATIVE_ID_SEARCH);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                // The container becomes visible only once an ad has arrived.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(NativeAd ad, String errorMessage) {
                container.setVisibility(View.GONE);
            }
        });
        nativeAd.loadAd();
    }
}
