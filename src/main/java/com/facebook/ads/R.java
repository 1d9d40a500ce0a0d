package com.facebook.ads;

public final class R {

    private R() {
    }


    public static final class string {

        private string() {
        }


        public static final int common_google_play_services_enable_button = 2131623985;
        public static final int common_google_play_services_enable_text = 2131623986;
        public static final int common_google_play_services_enable_title = 2131623987;
        public static final int common_google_play_services_install_button = 2131623988;
        public static final int common_google_play_services_install_text = 2131623989;
        public static final int common_google_play_services_install_title = 2131623990;
        public static final int common_google_play_services_notification_ticker = 2131623992;
        public static final int common_google_play_services_unknown_issue = 2131623993;
        public static final int common_google_play_services_unsupported_text = 2131623994;
        public static final int common_google_play_services_update_button = 2131623995;
        public static final int common_google_play_services_update_text = 2131623996;
        public static final int common_google_play_services_update_title = 2131623997;
        public static final int common_google_play_services_updating_text = 2131623998;
        public static final int common_google_play_services_wear_update_text = 2131623999;
        public static final int common_open_on_phone = 2131624000;
        public static final int common_signin_button_text = 2131624001;
        public static final int common_signin_button_text_long = 2131624002;
        public static final int s1 = 2131624067;
        public static final int s2 = 2131624068;
        public static final int s3 = 2131624069;
        public static final int s4 = 2131624070;
        public static final int s5 = 2131624071;
        public static final int s6 = 2131624072;
        public static final int status_bar_notification_info_overflow = 2131624088;
    }


    public static final class style {

        private style() {
        }


        public static final int TextAppearance_Compat_Notification = 2131689773;
        public static final int TextAppearance_Compat_Notification_Info = 2131689774;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689775;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689776;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689777;
        public static final int TextAppearance_Compat_Notification_Media = 2131689778;
        public static final int TextAppearance_Compat_Notification_Time = 2131689779;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689780;
        public static final int TextAppearance_Compat_Notification_Title = 2131689781;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689782;
        public static final int Theme_IAPTheme = 2131689820;
        public static final int Widget_Compat_NotificationActionContainer = 2131689901;
        public static final int Widget_Compat_NotificationActionText = 2131689902;
    }


    public static final class layout {

        private layout() {
        }


        public static final int notification_action = 2131361908;
        public static final int notification_action_tombstone = 2131361909;
        public static final int notification_media_action = 2131361911;
        public static final int notification_media_cancel_action = 2131361912;
        public static final int notification_template_big_media = 2131361915;
        public static final int notification_template_big_media_custom = 2131361916;
        public static final int notification_template_big_media_narrow = 2131361917;
        public static final int notification_template_big_media_narrow_custom = 2131361918;
        public static final int notification_template_custom_big = 2131361919;
        public static final int notification_template_icon_group = 2131361920;
        public static final int notification_template_lines_media = 2131361921;
        public static final int notification_template_media = 2131361922;
        public static final int notification_template_media_custom = 2131361923;
        public static final int notification_template_part_chronometer = 2131361924;
        public static final int notification_template_part_time = 2131361925;
    }


    public static final class integer {

        private integer() {
        }


        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296263;
        public static final int status_bar_notification_info_maxnum = 2131296266;
    }


    public static final class id {

        private id() {
        }


        public static final int action0 = 2131230770;
        public static final int action_container = 2131230778;
        public static final int action_divider = 2131230780;
        public static final int action_image = 2131230781;
        public static final int action_text = 2131230787;
        public static final int actions = 2131230788;
        public static final int adjust_height = 2131230807;
        public static final int adjust_width = 2131230808;
        public static final int async = 2131230816;
        public static final int auto = 2131230818;
        public static final int blocking = 2131230824;
        public static final int cancel_action = 2131230836;
        public static final int center = 2131230838;
        public static final int chronometer = 2131230842;
        public static final int dark = 2131230868;
        public static final int end_padder = 2131230882;
        public static final int forever = 2131230894;
        public static final int icon = 2131230913;
        public static final int icon_group = 2131230914;
        public static final int icon_only = 2131230915;
        public static final int info = 2131230963;
        public static final int italic = 2131230964;
        public static final int item_touch_helper_previous_elevation = 2131230966;
        public static final int light = 2131230976;
        public static final int line1 = 2131230977;
        public static final int line3 = 2131230978;
        public static final int media_actions = 2131231032;
        public static final int none = 2131231050;
        public static final int normal = 2131231051;
        public static final int notification_background = 2131231052;
        public static final int notification_main_column = 2131231053;
        public static final int notification_main_column_container = 2131231054;
        public static final int radio = 2131231069;
        public static final int right_icon = 2131231088;
        public static final int right_side = 2131231089;
        public static final int standard = 2131231173;
        public static final int status_bar_latest_event_content = 2131231178;
        public static final int text = 2131231190;
        public static final int text2 = 2131231191;
        public static final int time = 2131231199;
        public static final int title = 2131231200;
        public static final int toolbar = 2131231203;
        public static final int wide = 2131231284;
        public static final int wrap_content = 2131231287;
    }


    public static final class drawable {

        private drawable() {
        }


        public static final int common_full_open_on_phone = 2131165302;
        public static final int common_google_signin_btn_icon_dark = 2131165303;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165304;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165305;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165306;
        public static final int common_google_signin_btn_icon_disabled = 2131165307;
        public static final int common_google_signin_btn_icon_light = 2131165308;
        public static final int common_google_signin_btn_icon_light_focused = 2131165309;
        public static final int common_google_signin_btn_icon_light_normal = 2131165310;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165311;
        public static final int common_google_signin_btn_text_dark = 2131165312;
        public static final int common_google_signin_btn_text_dark_focused = 2131165313;
        public static final int common_google_signin_btn_text_dark_normal = 2131165314;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165315;
        public static final int common_google_signin_btn_text_disabled = 2131165316;
        public static final int common_google_signin_btn_text_light = 2131165317;
        public static final int common_google_signin_btn_text_light_focused = 2131165318;
        public static final int common_google_signin_btn_text_light_normal = 2131165319;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165320;
        public static final int googleg_disabled_color_18 = 2131165334;
        public static final int googleg_standard_color_18 = 2131165335;
        public static final int notification_action_background = 2131165482;
        public static final int notification_bg = 2131165483;
        public static final int notification_bg_low = 2131165484;
        public static final int notification_bg_low_normal = 2131165485;
        public static final int notification_bg_low_pressed = 2131165486;
        public static final int notification_bg_normal = 2131165487;
        public static final int notification_bg_normal_pressed = 2131165488;
        public static final int notification_icon_background = 2131165489;
        public static final int notification_template_icon_bg = 2131165490;
        public static final int notification_template_icon_low_bg = 2131165491;
        public static final int notification_tile_bg = 2131165492;
        public static final int notify_panel_notification_icon_bg = 2131165493;
    }


    public static final class dimen {

        private dimen() {
        }


        public static final int compat_button_inset_horizontal_material = 2131100387;
        public static final int compat_button_inset_vertical_material = 2131100388;
        public static final int compat_button_padding_horizontal_material = 2131100389;
        public static final int compat_button_padding_vertical_material = 2131100390;
        public static final int compat_control_corner_material = 2131100391;
        public static final int fastscroll_default_thickness = 2131100432;
        public static final int fastscroll_margin = 2131100433;
        public static final int fastscroll_minimum_range = 2131100434;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100442;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131100443;
        public static final int item_touch_helper_swipe_escape_velocity = 2131100444;
        public static final int notification_action_icon_size = 2131100484;
        public static final int notification_action_text_size = 2131100485;
        public static final int notification_big_circle_margin = 2131100486;
        public static final int notification_content_margin_start = 2131100487;
        public static final int notification_large_icon_height = 2131100488;
        public static final int notification_large_icon_width = 2131100489;
        public static final int notification_main_column_padding_top = 2131100490;
        public static final int notification_media_narrow_margin = 2131100491;
        public static final int notification_right_icon_size = 2131100492;
        public static final int notification_right_side_padding_top = 2131100493;
        public static final int notification_small_icon_background_padding = 2131100494;
        public static final int notification_small_icon_size_as_large = 2131100495;
        public static final int notification_subtext_size = 2131100496;
        public static final int notification_top_pad = 2131100497;
        public static final int notification_top_pad_large_text = 2131100498;
    }


    public static final class color {

        private color() {
        }


        public static final int common_google_signin_btn_text_dark = 2131034198;
        public static final int common_google_signin_btn_text_dark_default = 2131034199;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034200;
        public static final int common_google_signin_btn_text_dark_focused = 2131034201;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034202;
        public static final int common_google_signin_btn_text_light = 2131034203;
        public static final int common_google_signin_btn_text_light_default = 2131034204;
        public static final int common_google_signin_btn_text_light_disabled = 2131034205;
        public static final int common_google_signin_btn_text_light_focused = 2131034206;
        public static final int common_google_signin_btn_text_light_pressed = 2131034207;
        public static final int common_google_signin_btn_tint = 2131034208;
        public static final int notification_action_color_filter = 2131034255;
        public static final int notification_icon_bg_color = 2131034256;
        public static final int notification_material_background_media_default_color = 2131034257;
        public static final int primary_text_default_material_dark = 2131034262;
        public static final int ripple_material_light = 2131034268;
        public static final int secondary_text_default_material_dark = 2131034269;
        public static final int secondary_text_default_material_light = 2131034270;
    }


    public static final class bool {

        private bool() {
        }


        public static final int abc_action_bar_embed_tabs = 2130968576;
    }


    public static final class attr {

        private attr() {
        }


        public static final int adSize = 2130903077;
        public static final int adSizes = 2130903078;
        public static final int adUnitId = 2130903079;
        public static final int buttonSize = 2130903129;
        public static final int circleCrop = 2130903144;
        public static final int colorScheme = 2130903165;
        public static final int fastScrollEnabled = 2130903222;
        public static final int fastScrollHorizontalThumbDrawable = 2130903223;
        public static final int fastScrollHorizontalTrackDrawable = 2130903224;
        public static final int fastScrollVerticalThumbDrawable = 2130903225;
        public static final int fastScrollVerticalTrackDrawable = 2130903226;
        public static final int font = 2130903227;
        public static final int fontProviderAuthority = 2130903230;
        public static final int fontProviderCerts = 2130903231;
        public static final int fontProviderFetchStrategy = 2130903232;
        public static final int fontProviderFetchTimeout = 2130903233;
        public static final int fontProviderPackage = 2130903234;
        public static final int fontProviderQuery = 2130903235;
        public static final int fontStyle = 2130903236;
        public static final int fontWeight = 2130903237;
        public static final int imageAspectRatio = 2130903256;
        public static final int imageAspectRatioAdjust = 2130903257;
        public static final int layoutManager = 2130903280;
        public static final int reverseLayout = 2130903392;
        public static final int scopeUris = 2130903412;
        public static final int spanCount = 2130903426;
        public static final int stackFromEnd = 2130903432;
    }


    public static final class styleable {

        private styleable() {
        }


        public static final int[] AdsAttrs = {2130903077, 2130903078, 2130903079};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903227, 2130903236, 2130903237};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = {2130903144, 2130903256, 2130903257};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903280, 2130903392, 2130903426, 2130903432};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = {2130903129, 2130903165, 2130903412};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
