/*
 * Turns optional AdsInApp and AdsSystem settings into flat public ad IDs and show flags. Both
 * constructors run the same steps in the same order: assign default IDs, derive the eight SHOW_*
 * flags, overwrite IDs from whichever settings object is present, then set IS_ADMOB and
 * TIME_LOAD_ADs. The no-argument constructor has no settings to read, so it always yields the
 * defaults. Every value is computed once in the constructor, and the fields stay public and
 * writable afterwards.
 */
package com.dalvevan.volume.trapbooster.ads;

public class Config {
    /**
     * References to the settings passed in; later changes to those objects do not update the
     * derived fields below.
     */
    public AdsInApp mAdsInApp;
    public AdsSystem mAdsSystem;
    public Update mUpdate;


    /**
     * ADS_INTER_ID, ADS_BANNER_ID_APP and ADS_NATIVE_ID_SEARCH come from AdsInApp, while the
     * launcher banner, open-app inter and notification native IDs come from AdsSystem.
     */
    public String ADS_INTER_ID;
    public String ADS_BANNER_ID_APP;
    public String ADS_NATIVE_ID_SEARCH;
    public String ADS_NATIVE_ID_NOTI;
    public String ADS_BANNER_ID_LAUNCHER;
    public String ADS_INTER_OPEN_APP_ID;
    /**
     * APP flags follow AdsInApp show_* values and SYSTEM flags follow AdsSystem s_show_* values.
     */
    public boolean SHOW_INTER_APP;
    public boolean SHOW_BANNER_APP;
    public boolean SHOW_NATIVE_APP;
    public boolean SHOW_REWARD_APP;
    public boolean SHOW_INTER_SYSTEM;
    public boolean SHOW_BANNER_SYSTEM;
    public boolean SHOW_NATIVE_SYSTEM;
    public boolean SHOW_REWARD_SYSTEM;
    public int TIME_LOAD_ADs;
    /**
     * True only when AdsInApp is present and its platform is exactly "admob"; AdsSystem plays no
     * part.
     */
    public boolean IS_ADMOB;

    /**
     * Trace: both settings are null, so every SHOW_* flag is true, all six IDs keep the literals
     * assigned below, IS_ADMOB is false and TIME_LOAD_ADs is 60000.
     */
    public Config() {
        this.mAdsInApp = null;
        this.mAdsSystem = null;
        this.mUpdate = null;

        if (mAdsInApp != null) {
            mAdsInApp.getAds_platform().equals("admob");
        }

        if (mAdsInApp != null) {
            mAdsInApp.getAds_platform().equals("admob");
        }

        if (mAdsInApp != null) {
            mAdsInApp.getAds_platform().equals("admob");
        }


        //DEF ADMOB
        ADS_INTER_ID = "YOUR_ADMOB_INTER_ID";
        ADS_INTER_OPEN_APP_ID = "YOUR_ADMOB_INTER_OPEN_APP_ID";

        ADS_BANNER_ID_APP = "YOUR_ADMOB_BANNER_ID";
        ADS_BANNER_ID_LAUNCHER = "";
        ADS_NATIVE_ID_SEARCH = "YOUR_ADMOB_NATIVE_ID";
        ADS_NATIVE_ID_NOTI = "";

        //SHOW BLOCK LOAD ADS THEO IN APP CONFIG
        SHOW_INTER_APP = mAdsInApp == null || !mAdsInApp.getShow_inter().equals("0");
        SHOW_BANNER_APP = mAdsInApp == null || !mAdsInApp.getShow_banner().equals("0");
        SHOW_NATIVE_APP = mAdsInApp == null || !mAdsInApp.getShow_native().equals("0");
        SHOW_REWARD_APP = mAdsInApp == null || !mAdsInApp.getShow_reward().equals("0");

        //SHOW BLOCK LOAD ADS THEO SYSTEM CONFIG
        SHOW_INTER_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_inter().equals("0");
        SHOW_BANNER_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_banner().equals("0");
        SHOW_NATIVE_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_native().equals("0");
        SHOW_REWARD_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_reward().equals("0");

        //UPDATE ADS APP
        ADS_BANNER_ID_APP = mAdsInApp != null ? mAdsInApp.getBanner_id() : ADS_BANNER_ID_APP;
        ADS_INTER_ID = mAdsInApp != null ? mAdsInApp.getInter_id() : ADS_INTER_ID;
        ADS_NATIVE_ID_SEARCH = mAdsInApp != null ? mAdsInApp.getNative_id() : ADS_NATIVE_ID_SEARCH;

        //UPDATE ADS SYSTEM
        ADS_BANNER_ID_LAUNCHER = mAdsSystem != null ? mAdsSystem.getS_banner_id() : ADS_BANNER_ID_LAUNCHER;
        ADS_INTER_OPEN_APP_ID = mAdsSystem != null ? mAdsSystem.getS_inter_id() : ADS_INTER_OPEN_APP_ID;
        ADS_NATIVE_ID_NOTI = mAdsSystem != null ? mAdsSystem.getS_native_id() : ADS_NATIVE_ID_NOTI;

        IS_ADMOB = mAdsInApp != null && mAdsInApp.getAds_platform().equals("admob");

        //ADS_DELAY
        int ADS_DELAY = mAdsInApp != null ? Integer.parseInt(mAdsInApp.getInter_delay()) : 0;
        TIME_LOAD_ADs = 60000;
    }

    /**
     * Any argument may be null; a null AdsInApp or AdsSystem keeps its related IDs at the defaults
     * and turns its four flags on.
     */
    public Config(AdsInApp adsInApp, AdsSystem adsSystem, Update adsUpdate) {
        this.mAdsInApp = adsInApp;
        this.mAdsSystem = adsSystem;
        // The Update argument is only stored; no step below reads it.
        this.mUpdate = adsUpdate;

        if (mAdsInApp != null) {
            mAdsInApp.getAds_platform().equals("admob");
        }

        if (mAdsInApp != null) {
            mAdsInApp.getAds_platform().equals("admob");
        }

        if (mAdsInApp != null) {
            mAdsInApp.getAds_platform().equals("admob");
        }


        //DEF ADMOB
        ADS_INTER_ID = "YOUR_ADMOB_INTER_ID";
        ADS_INTER_OPEN_APP_ID = "YOUR_ADMOB_INTER_OPEN_APP_ID";

        ADS_BANNER_ID_APP = "YOUR_ADMOB_BANNER_ID";
        ADS_BANNER_ID_LAUNCHER = "";
        ADS_NATIVE_ID_SEARCH = "YOUR_ADMOB_NATIVE_ID";
        ADS_NATIVE_ID_NOTI = "";

        //SHOW BLOCK LOAD ADS THEO IN APP CONFIG
        SHOW_INTER_APP = mAdsInApp == null || !mAdsInApp.getShow_inter().equals("0");
        // Each in-app flag, SHOW_INTER_APP above included, is false only for the exact string "0",
        // so "1", "" or "no" all give true; a present AdsInApp with a null show value throws
        // NullPointerException here.
        SHOW_BANNER_APP = mAdsInApp == null || !mAdsInApp.getShow_banner().equals("0");
        SHOW_NATIVE_APP = mAdsInApp == null || !mAdsInApp.getShow_native().equals("0");
        SHOW_REWARD_APP = mAdsInApp == null || !mAdsInApp.getShow_reward().equals("0");

        //SHOW BLOCK LOAD ADS THEO SYSTEM CONFIG
        SHOW_INTER_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_inter().equals("0");
        SHOW_BANNER_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_banner().equals("0");
        SHOW_NATIVE_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_native().equals("0");
        SHOW_REWARD_SYSTEM = mAdsSystem == null || !mAdsSystem.getS_show_reward().equals("0");

        //UPDATE ADS APP
        ADS_BANNER_ID_APP = mAdsInApp != null ? mAdsInApp.getBanner_id() : ADS_BANNER_ID_APP;
        // The defaults must be assigned before these lines, because each one keeps the current
        // value only when its settings object is null. A present object always overwrites the
        // default, even with null: banner_id "abc" gives "abc", and a null banner_id leaves
        // ADS_BANNER_ID_APP null.
        ADS_INTER_ID = mAdsInApp != null ? mAdsInApp.getInter_id() : ADS_INTER_ID;
        ADS_NATIVE_ID_SEARCH = mAdsInApp != null ? mAdsInApp.getNative_id() : ADS_NATIVE_ID_SEARCH;

        //UPDATE ADS SYSTEM
        ADS_BANNER_ID_LAUNCHER = mAdsSystem != null ? mAdsSystem.getS_banner_id() : ADS_BANNER_ID_LAUNCHER;
        ADS_INTER_OPEN_APP_ID = mAdsSystem != null ? mAdsSystem.getS_inter_id() : ADS_INTER_OPEN_APP_ID;
        ADS_NATIVE_ID_NOTI = mAdsSystem != null ? mAdsSystem.getS_native_id() : ADS_NATIVE_ID_NOTI;

        // The comparison is case-sensitive, so "AdMob" gives false, and a present AdsInApp with a
        // null platform throws NullPointerException.
        IS_ADMOB = mAdsInApp != null && mAdsInApp.getAds_platform().equals("admob");

        //ADS_DELAY
        int ADS_DELAY = mAdsInApp != null ? Integer.parseInt(mAdsInApp.getInter_delay()) : 0;
        // Fixed at 60000 whatever the settings hold.
        TIME_LOAD_ADs = 60000;

    }
}
