/*
 * Gathers the app's shared constants in one class: a log tag, two hex color strings, name strings
 * for clicks, views and tabs, two integer result codes, volume key names, ad identifier strings
 * and remote config key names. It holds no state and no methods, so other classes read the fields
 * directly by class name.
 */
package com.dalvevan.volume.trapbooster.controllers;

public class MyConstants {
    public static final String TAG = "AAAAAAAAAAAAA";
    public static final String TAG_NOT_PARAMS = "Not have param";

    /**
     * Both colors are six-digit #RRGGBB strings with no alpha part, so parsing either one yields a
     * fully opaque color.
     */
    public static final String COLOR_EFFECT_OFF = "#162F58";
    public static final String COLOR_EFFECT_ON = "#182C6B";

    public static final String RUN_APP = "run_app";

    /**
     * Click names follow a prefix, a screen name, a double underscore and then the element name,
     * as in rlt_main_booster__button_store; new entries can keep that shape.
     */
    public static final String CLICK_BUTTON_BOOSTER = "rlt_main_booster__button_booster";
    public static final String CLICK_BUTTON_BOOSTER_2 = "rlt_main_booster__button_booster_2";
    public static final String CLICK_BUTTON_LIBRARY_MUSIC = "rlt_main_booster__button_music";
    public static final String CLICK_BUTTON_STORE = "rlt_main_booster__button_store";


    public static final String CLICK_BUTTON_VOLUME_CHANGE = "img_main_booster__volume";

    public static final String VIEW_VOLUME = "view_volume";



    public static final String CLICK_ITEM_LIST_EQUALIZER = "list_equalizer";
    public static final String CLICK_DOWN_SLIDE  = "btn_equalizer_view__slide_down";

    public static final String CLICK_BUTTON_SETTINGS = "img_main_booster__settings";

    public static final String TAB_MUSIC= "tab_music";
    public static final String TAB_STORE= "tab_store";
    public static final String VIEW_SETTINGS = "view_settings";

    // info finish booster
    public static final String FINISH_BOOSTER = "booster_finish";


    public static final String KEY_REMOVE_ADS = "remove_ads";


    //main tab
    public static final String KEY_TAB_MUSIC = "music";
    /**
     * Unlike the other tab keys, this value contains a space, so an exact string match has to use
     * it just as written.
     */
    public static final String KEY_TAB_EFFECTMUSIC = "effcect music";
    public static final String KEY_TAB_BOOSTER= "booster";




    /**
     * The two booster codes hold different values, 123 and 120, so a comparison with one of them
     * never accepts the other.
     */
    public static final int KEY_BOOSTER_FINISH_OK = 123;
    public static final int BOOSTER_FINISH_OK= 120;


    // app keys.
    public static final String KEY_VOLUME_UP = "volume_up";
    public static final String KEY_VOLUME_DOWN = "volume_down";
    public static final String KEY_VOLUME_UPDATE_MOVE_SEEKBAR = "volume_update_move_seekbar";

    public static final String MAX_VOLUME = "max_volume";








    // start ads
    public static final String ID_ADSMOD_DEFAULT = "qmOn1Ox/GbFHa5hyfmaoo7VLJf/C6WumUDnxyGEFBAoUkmNon0VA0s6SQmq0Iv4A";

    public static final String KEY_ADSMOD_DEFAULT = "KEY_PLACEHOLDER1";
    public static final String PARAM_BANNER_FB = "KEY_PLACEHOLDER2";

    public static final String KEY_CODE_ADS = "KEY_PLACEHOLDER3";

    /**
     * The ID_ strings in this block and ADS_NATIVE are held as opaque text, and this class never
     * interprets them.
     */
    public static final String ID_FB_DEFAULT ="vn72QCqYwk2vhy2sgMpNuCLmf0YD03ZmB1D/mAuwDSU=";


    public static final String KEY_FB_DEFAULT =  "KEY_PLACEHOLDER4";
    public static final String KEY_BANNER_ADS_MODS =  "KEY_PLACEHOLDER5";
    public static final String ID_BANNER_FB = "/8SVxU+IMfaYma1KkAgLzTuG97buGkpyBRu998NQyZg=";
    public static final String ID_NATIVE_BANNER_FB = "/8SVxU+IMfaYma1KkAgLzcjy2sFnACkvQywd2KV6Qk8=";

    public static final String ID_DEFAULT_BANNER_ADS_MOD ="XpwxVnJjhoBhOqgZGRolPajhtwB8xaQO2r8KS2Ib7Vzt+sSwOPfeujNtR4mrqP//";
    public static final String ID_DEFAULT_NATIVE_ADS_MOD ="XpwxVnJjhoBhOqgZGRolPbsWwIryaAzcr7ykSBE1ghBMb69ziBvkXUZkTCH2tN0D";

    // remote config keys
    public static final String REMOTE_CONFIG_SHOW_IAP_REMOVE_ADS = "number_show_no_ads";
    public static final String REMOTE_CONFIG_SHOW_ICON_REMOVE = "show_icon_remove_ads";

    public static final String ADD_TEST_DEVICE = "00000000-0000-0000-0000-000000000000";
    public static final String PACKAGE_NAME = "com.renvolix.trapmix";
    public static final String ADS_NATIVE= "wzMchd3SBHm/WQhe+bHNiWzteSjAmA4Orz+3h0DnZqc=";


}
