/*
 * Holds the system-level ad settings as plain strings, mirroring AdsInApp with an s_ prefix but
 * with no start, delay or generic ID fields. Config reads the four s_show_* values into its
 * SHOW_*_SYSTEM flags and copies the banner, inter and native IDs into its launcher, open-app and
 * notification ID fields.
 */
package com.dalvevan.volume.trapbooster.ads;

public class AdsSystem {
    /**
     * Config never reads this value; IS_ADMOB depends only on the AdsInApp platform.
     */
    private String s_ads_platform;
    /**
     * As with AdsInApp, only the exact string "0" turns the matching system flag off, and a null
     * value here throws NullPointerException when Config derives its flags.
     */
    private String s_show_banner;
    private String s_show_inter;
    private String s_show_native;
    private String s_show_reward;
    /**
     * Copied into ADS_BANNER_ID_LAUNCHER, s_inter_id into ADS_INTER_OPEN_APP_ID and s_native_id
     * into ADS_NATIVE_ID_NOTI; s_reward_id is not copied anywhere by Config.
     */
    private String s_banner_id;
    private String s_inter_id;
    private String s_native_id;
    private String s_reward_id;

    public String getS_ads_platform() {
        return s_ads_platform;
    }

    public void setS_ads_platform(String s_ads_platform) {
        this.s_ads_platform = s_ads_platform;
    }

    public String getS_show_banner() {
        return s_show_banner;
    }

    public void setS_show_banner(String s_show_banner) {
        this.s_show_banner = s_show_banner;
    }

    public String getS_show_inter() {
        return s_show_inter;
    }

    public void setS_show_inter(String s_show_inter) {
        this.s_show_inter = s_show_inter;
    }

    public String getS_show_native() {
        return s_show_native;
    }

    public void setS_show_native(String s_show_native) {
        this.s_show_native = s_show_native;
    }

    public String getS_show_reward() {
        return s_show_reward;
    }

    public void setS_show_reward(String s_show_reward) {
        this.s_show_reward = s_show_reward;
    }

    public String getS_banner_id() {
        return s_banner_id;
    }

    public void setS_banner_id(String s_banner_id) {
        this.s_banner_id = s_banner_id;
    }

    public String getS_inter_id() {
        return s_inter_id;
    }

    public void setS_inter_id(String s_inter_id) {
        this.s_inter_id = s_inter_id;
    }

    public String getS_native_id() {
        return s_native_id;
    }

    public void setS_native_id(String s_native_id) {
        this.s_native_id = s_native_id;
    }

    public String getS_reward_id() {
        return s_reward_id;
    }

    public void setS_reward_id(String s_reward_id) {
        this.s_reward_id = s_reward_id;
    }

    /**
     * Prints all nine fields in declaration order, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "AdsSystem{" +
                "s_ads_platform='" + s_ads_platform + '\'' +
                ", s_show_banner='" + s_show_banner + '\'' +
                ", s_show_inter='" + s_show_inter + '\'' +
                ", s_show_native='" + s_show_native + '\'' +
                ", s_show_reward='" + s_show_reward + '\'' +
                ", s_banner_id='" + s_banner_id + '\'' +
                ", s_inter_id='" + s_inter_id + '\'' +
                ", s_native_id='" + s_native_id + '\'' +
                ", s_reward_id='" + s_reward_id + '\'' +
                '}';
    }
}
