package com.lanbelor.ads.inmobi;

public final class R {
    private R() {
    }

/**
 * Holds one int per drawable name for use with the Android resource APIs. Each value must match
 * the entry for that drawable in the resource table packaged with the app. Changing a number here
 * without changing the table makes the name load a different drawable, or fail with a not-found
 * error at runtime. The fields are static but not final, so they are not compile-time constants.
 * Code reading them gets the value at runtime, and they cannot be used as switch case labels.
 */
public static final class drawable {
    /**
     * Values follow the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then a
     * 16-bit entry index. For 0x7F080043 that gives package 0x7F, type 0x08 and entry 0x0043.
     * Every value in this class shares the 0x7F08 prefix, so only the low 16 bits tell the
     * drawables apart. Two fields with the same value would resolve to the same drawable.
     */
    public static int _default_ad_logo = 0x7F080043;
    public static int _default_banner_cta_50 = 0x7F080044;
    public static int _default_interstitial_close_bg = 0x7F080045;
    public static int _default_interstitial_cta = 0x7F080046;
    public static int _default_native_ad_layout_cta = 0x7F080047;
    public static int _flow_interstitial_ad_close = 0x7F080048;
    public static int _flow_interstitial_ad_flag = 0x7F080049;
    /**
     * The entry index jumps here from 0x0049 to 0x0076. The numbering has gaps throughout the
     * class, so a new name cannot be given the next unused-looking number. The value has to come
     * from the resource table itself.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7F080076;
    public static int abc_action_bar_item_background_material = 0x7F080077;
    public static int abc_btn_borderless_material = 0x7F080078;
    public static int abc_btn_check_material = 0x7F080079;
    public static int abc_btn_check_material_anim = 0x7F08007A;
    public static int abc_btn_check_to_on_mtrl_000 = 0x7F08007B;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7F08007C;
    public static int abc_btn_colored_material = 0x7F08007D;
    public static int abc_btn_default_mtrl_shape = 0x7F08007E;
    public static int abc_btn_radio_material = 0x7F08007F;
    public static int abc_btn_radio_material_anim = 0x7F080080;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7F080081;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7F080082;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7F080083;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7F080084;
    public static int abc_cab_background_internal_bg = 0x7F080085;
    public static int abc_cab_background_top_material = 0x7F080086;
    public static int abc_cab_background_top_mtrl_alpha = 0x7F080087;
    public static int abc_control_background_material = 0x7F080088;
    public static int abc_dialog_material_background = 0x7F080089;
    public static int abc_edit_text_material = 0x7F08008A;
    public static int abc_ic_ab_back_material = 0x7F08008B;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7F08008C;
    public static int abc_ic_clear_material = 0x7F08008D;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7F08008E;
    public static int abc_ic_go_search_api_material = 0x7F08008F;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080090;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7F080091;
    public static int abc_ic_menu_overflow_material = 0x7F080092;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080093;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7F080094;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7F080095;
    public static int abc_ic_search_api_material = 0x7F080096;
    public static int abc_ic_voice_search_api_material = 0x7F080097;
    public static int abc_item_background_holo_dark = 0x7F080098;
    public static int abc_item_background_holo_light = 0x7F080099;
    public static int abc_list_divider_material = 0x7F08009A;
    public static int abc_list_divider_mtrl_alpha = 0x7F08009B;
    public static int abc_list_focused_holo = 0x7F08009C;
    public static int abc_list_longpressed_holo = 0x7F08009D;
    public static int abc_list_pressed_holo_dark = 0x7F08009E;
    public static int abc_list_pressed_holo_light = 0x7F08009F;
    public static int abc_list_selector_background_transition_holo_dark = 0x7F0800A0;
    public static int abc_list_selector_background_transition_holo_light = 0x7F0800A1;
    public static int abc_list_selector_disabled_holo_dark = 0x7F0800A2;
    public static int abc_list_selector_disabled_holo_light = 0x7F0800A3;
    public static int abc_list_selector_holo_dark = 0x7F0800A4;
    public static int abc_list_selector_holo_light = 0x7F0800A5;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7F0800A6;
    public static int abc_popup_background_mtrl_mult = 0x7F0800A7;
    public static int abc_ratingbar_indicator_material = 0x7F0800A8;
    public static int abc_ratingbar_material = 0x7F0800A9;
    public static int abc_ratingbar_small_material = 0x7F0800AA;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7F0800AB;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F0800AC;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F0800AD;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7F0800AE;
    public static int abc_scrubber_track_mtrl_alpha = 0x7F0800AF;
    public static int abc_seekbar_thumb_material = 0x7F0800B0;
    public static int abc_seekbar_tick_mark_material = 0x7F0800B1;
    public static int abc_seekbar_track_material = 0x7F0800B2;
    public static int abc_spinner_mtrl_am_alpha = 0x7F0800B3;
    public static int abc_spinner_textfield_background_material = 0x7F0800B4;
    /**
     * Another gap, from 0x00B4 to 0x00B7. The fields are listed by name, and their numbers need
     * not be consecutive.
     */
    public static int abc_switch_thumb_material = 0x7F0800B7;
    public static int abc_switch_track_mtrl_alpha = 0x7F0800B8;
    public static int abc_tab_indicator_material = 0x7F0800B9;
    public static int abc_tab_indicator_mtrl_alpha = 0x7F0800BA;
    public static int abc_text_cursor_material = 0x7F0800BB;
    /**
     * The index skips from 0x00BB to 0x00BF. Lookups go by exact value, so neighbouring numbers
     * tell nothing about which drawables exist.
     */
    public static int abc_textfield_activated_mtrl_alpha = 0x7F0800BF;
    public static int abc_textfield_default_mtrl_alpha = 0x7F0800C0;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7F0800C1;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7F0800C2;
    public static int abc_textfield_search_material = 0x7F0800C3;
    public static int abc_vector_test = 0x7F0800C4;
    public static int admob_adchioce = 0x7F0800C5;
    public static int applovin_creative_debugger_report_ad_rounded_button = 0x7F0800F8;
    public static int applovin_ic_baseline_add_circle_outline = 0x7F08011C;
    public static int applovin_ic_check_mark_bordered = 0x7F08011D;
    public static int applovin_ic_check_mark_borderless = 0x7F08011E;
    public static int applovin_ic_disclosure_arrow = 0x7F08011F;
    /**
     * This value, 0x02A7, is far above its neighbours (0x011F before it, 0x0121 after it). Fields
     * sorted by name are therefore not sorted by ID. Code must not binary-search these values, or
     * infer one drawable's ID from the next.
     */
    public static int applovin_ic_mediation_adjoe = 0x7F0802A7;
    public static int applovin_ic_mediation_admob = 0x7F080121;
    public static int applovin_ic_mediation_amazon_marketplace = 0x7F080122;
    public static int applovin_ic_mediation_applovin = 0x7F080123;
    public static int applovin_ic_mediation_bidmachine = 0x7F080124;
    /**
     * Also out of sequence (0x02A8 between 0x0124 and 0x0125), like the other 0x02A7–0x02AE
     * entries in this block.
     */
    public static int applovin_ic_mediation_bigo = 0x7F0802A8;
    public static int applovin_ic_mediation_chartboost = 0x7F080125;
    public static int applovin_ic_mediation_facebook = 0x7F080127;
    public static int applovin_ic_mediation_fyber = 0x7F080128;
    public static int applovin_ic_mediation_google_ad_manager = 0x7F080129;
    public static int applovin_ic_mediation_hyprmx = 0x7F08012A;
    public static int applovin_ic_mediation_inmobi = 0x7F08012B;
    public static int applovin_ic_mediation_ironsource = 0x7F08012C;
    public static int applovin_ic_mediation_line = 0x7F08012D;
    public static int applovin_ic_mediation_linkedin = 0x7F0802A9;
    public static int applovin_ic_mediation_maio = 0x7F08012E;
    public static int applovin_ic_mediation_mintegral = 0x7F08012F;
    public static int applovin_ic_mediation_mobilefuse = 0x7F080130;
    public static int applovin_ic_mediation_moloco = 0x7F0802AA;
    public static int applovin_ic_mediation_mytarget = 0x7F080131;
    public static int applovin_ic_mediation_ogury_presage = 0x7F080133;
    public static int applovin_ic_mediation_pangle = 0x7F080134;
    public static int applovin_ic_mediation_placeholder = 0x7F080135;
    public static int applovin_ic_mediation_pubmatic = 0x7F0802AB;
    public static int applovin_ic_mediation_smaato = 0x7F080136;
    public static int applovin_ic_mediation_tiktok = 0x7F080138;
    public static int applovin_ic_mediation_unity = 0x7F080139;
    public static int applovin_ic_mediation_verve = 0x7F08013B;
    public static int applovin_ic_mediation_vungle = 0x7F08013C;
    public static int applovin_ic_mediation_yandex = 0x7F08013D;
    public static int applovin_ic_mediation_yso = 0x7F0802AC;
    public static int applovin_ic_mute_to_unmute = 0x7F08013E;
    public static int applovin_ic_pause_icon = 0x7F08013F;
    public static int applovin_ic_play_icon = 0x7F080140;
    public static int applovin_ic_privacy_icon = 0x7F080141;
    public static int applovin_ic_privacy_icon_layered_list = 0x7F080142;
    public static int applovin_ic_replay_icon = 0x7F080143;
    public static int applovin_ic_unmute_to_mute = 0x7F080145;
    public static int applovin_ic_warning = 0x7F080146;
    public static int applovin_ic_warning_outline = 0x7F080147;
    public static int applovin_ic_white_small = 0x7F080148;
    public static int applovin_ic_x_mark = 0x7F080149;
    /**
     * These two switch drawables sit at 0x02AD and 0x02AE, while the rounded backgrounds after
     * them drop back to 0x014A. The order of the lines here carries no meaning for the IDs.
     */
    public static int applovin_mediation_debugger_switch_thumb = 0x7F0802AD;
    public static int applovin_mediation_debugger_switch_track = 0x7F0802AE;
    public static int applovin_rounded_black_background = 0x7F08014A;
    public static int applovin_rounded_button = 0x7F08014B;
    public static int applovin_rounded_text_view_border = 0x7F08014C;
    public static int bg_btn_banner_action_normal = 0x7F080152;
    public static int bg_btn_banner_action_press = 0x7F080153;
    public static int bg_btn_banner_action_selector = 0x7F080154;
    public static int bg_btn_blue_normal = 0x7F080155;
    public static int bg_btn_blue_press = 0x7F080156;
    public static int bg_btn_blue_selector = 0x7F080157;
    public static int bg_btn_white_normal = 0x7F080159;
    public static int bg_btn_white_press = 0x7F08015A;
    public static int bg_btn_white_selector = 0x7F08015B;
    public static int btn_checkbox_checked_mtrl = 0x7F08017B;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F08017C;
    public static int btn_checkbox_unchecked_mtrl = 0x7F08017D;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F08017E;
    public static int btn_radio_off_mtrl = 0x7F08017F;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7F080180;
    public static int btn_radio_on_mtrl = 0x7F080181;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7F080182;
    public static int com_facebook_auth_dialog_background = 0x7F080184;
    public static int com_facebook_auth_dialog_cancel_background = 0x7F080185;
    public static int com_facebook_auth_dialog_header_background = 0x7F080186;
    public static int com_facebook_button_background = 0x7F080187;
    public static int com_facebook_button_icon = 0x7F080188;
    public static int com_facebook_button_like_background = 0x7F080189;
    public static int com_facebook_button_like_icon_selected = 0x7F08018A;
    public static int com_facebook_button_send_background = 0x7F08018B;
    public static int com_facebook_button_send_icon_blue = 0x7F08018C;
    public static int com_facebook_button_send_icon_white = 0x7F08018D;
    public static int com_facebook_close = 0x7F08018E;
    public static int com_facebook_favicon_blue = 0x7F08018F;
    public static int com_facebook_profile_picture_blank_portrait = 0x7F080190;
    public static int com_facebook_profile_picture_blank_square = 0x7F080191;
    public static int com_facebook_send_button_icon = 0x7F080192;
    public static int com_facebook_tooltip_black_background = 0x7F080193;
    public static int com_facebook_tooltip_black_bottomnub = 0x7F080194;
    public static int com_facebook_tooltip_black_topnub = 0x7F080195;
    public static int com_facebook_tooltip_black_xout = 0x7F080196;
    public static int com_facebook_tooltip_blue_background = 0x7F080197;
    public static int com_facebook_tooltip_blue_bottomnub = 0x7F080198;
    public static int com_facebook_tooltip_blue_topnub = 0x7F080199;
    public static int com_facebook_tooltip_blue_xout = 0x7F08019A;
    public static int common_full_open_on_phone = 0x7F08019B;
    public static int common_google_signin_btn_icon_dark = 0x7F08019C;
    public static int common_google_signin_btn_icon_dark_focused = 0x7F08019D;
    public static int common_google_signin_btn_icon_dark_normal = 0x7F08019E;
    public static int common_google_signin_btn_icon_dark_normal_background = 0x7F08019F;
    public static int common_google_signin_btn_icon_disabled = 0x7F0801A0;
    public static int common_google_signin_btn_icon_light = 0x7F0801A1;
    public static int common_google_signin_btn_icon_light_focused = 0x7F0801A2;
    public static int common_google_signin_btn_icon_light_normal = 0x7F0801A3;
    public static int common_google_signin_btn_icon_light_normal_background = 0x7F0801A4;
    public static int common_google_signin_btn_text_dark = 0x7F0801A5;
    public static int common_google_signin_btn_text_dark_focused = 0x7F0801A6;
    public static int common_google_signin_btn_text_dark_normal = 0x7F0801A7;
    public static int common_google_signin_btn_text_dark_normal_background = 0x7F0801A8;
    public static int common_google_signin_btn_text_disabled = 0x7F0801A9;
    public static int common_google_signin_btn_text_light = 0x7F0801AA;
    public static int common_google_signin_btn_text_light_focused = 0x7F0801AB;
    public static int common_google_signin_btn_text_light_normal = 0x7F0801AC;
    public static int common_google_signin_btn_text_light_normal_background = 0x7F0801AD;
    public static int googleg_disabled_color_18 = 0x7F0801B6;
    public static int googleg_standard_color_18 = 0x7F0801B7;
    public static int gradient_bottom = 0x7F0801B8;
    public static int gradient_top = 0x7F0801B9;
    public static int icon_ad_banner = 0x7F080225;
    public static int icon_ad_interstitial = 0x7F080226;
    public static int icon_close = 0x7F080228;
    /**
     * This block starts at 0x0300, above every other value in the class. The messenger entries
     * that follow return to 0x023E.
     */
    public static int im_back = 0x7F080300;
    public static int im_close_button = 0x7F080301;
    public static int im_close_icon = 0x7F080302;
    public static int im_close_transparent = 0x7F080303;
    public static int im_forward_active = 0x7F080304;
    public static int im_forward_inactive = 0x7F080305;
    public static int im_mute = 0x7F080306;
    public static int im_pause = 0x7F080307;
    public static int im_play = 0x7F080308;
    public static int im_refresh = 0x7F080309;
    public static int im_unmute = 0x7F08030A;
    public static int messenger_bubble_large_blue = 0x7F08023E;
    public static int messenger_bubble_large_white = 0x7F08023F;
    public static int messenger_bubble_small_blue = 0x7F080240;
    public static int messenger_bubble_small_white = 0x7F080241;
    public static int messenger_button_blue_bg_round = 0x7F080242;
    public static int messenger_button_blue_bg_selector = 0x7F080243;
    public static int messenger_button_send_round_shadow = 0x7F080244;
    public static int messenger_button_white_bg_round = 0x7F080245;
    public static int messenger_button_white_bg_selector = 0x7F080246;
    public static int notification_action_background = 0x7F08026E;
    public static int notification_bg = 0x7F08026F;
    public static int notification_bg_low = 0x7F080270;
    public static int notification_bg_low_normal = 0x7F080271;
    public static int notification_bg_low_pressed = 0x7F080272;
    public static int notification_bg_normal = 0x7F080273;
    public static int notification_bg_normal_pressed = 0x7F080274;
    public static int notification_icon_background = 0x7F080275;
    public static int notification_template_icon_bg = 0x7F080276;
    public static int notification_template_icon_low_bg = 0x7F080277;
    public static int notification_tile_bg = 0x7F080278;
    public static int notify_panel_notification_icon_bg = 0x7F080279;
    public static int tooltip_frame_dark = 0x7F080296;
    public static int tooltip_frame_light = 0x7F080297;

    /**
     * Private, so the class cannot be instantiated and serves only as a holder for its static
     * fields.
     */
    private drawable() {
    }
}

/**
 * Holds the integer IDs of string resources visible to this package, one static field per resource
 * name. Callers pass a field to Context.getString or Resources.getString, and an ID that is not in
 * the packaged resource table makes those calls throw Resources.NotFoundException.
 */
public static final class string {
    /**
     * These fields are not final, so javac does not inline the numbers into callers and every use
     * reads the field at run time. Each value must equal the ID the resource build gave the same
     * name. Changing one by hand silently points callers at a different string or at none.
     */
    public static int app_name = 2131951783;
    public static int applovin_agree_message = 2131951788;
    /**
     * This ID is not next to those of its neighbours. That is harmless, because only an exact
     * match with the assigned ID matters, never adjacency.
     */
    public static int applovin_alt_privacy_policy_text = 2131952322;
    public static int applovin_continue_button_text = 2131951789;
    public static int applovin_creative_debugger_disabled_text = 2131951790;
    public static int applovin_creative_debugger_no_ads_text = 2131951791;
    public static int applovin_list_item_image_description = 2131951813;
    public static int applovin_pp_and_tos_title = 2131951814;
    public static int applovin_pp_title = 2131951815;
    public static int applovin_privacy_policy_text = 2131951816;
    public static int applovin_terms_of_service_text = 2131951817;
    public static int applovin_terms_of_use_text = 2131952323;
    public static int com_facebook_device_auth_instructions = 2131951857;
    public static int com_facebook_image_download_unknown_error = 2131951858;
    public static int com_facebook_internet_permission_error_message = 2131951859;
    public static int com_facebook_internet_permission_error_title = 2131951860;
    public static int com_facebook_like_button_liked = 2131951861;
    public static int com_facebook_like_button_not_liked = 2131951862;
    public static int com_facebook_loading = 2131951863;
    public static int com_facebook_loginview_cancel_action = 2131951864;
    public static int com_facebook_loginview_log_in_button = 2131951865;
    public static int com_facebook_loginview_log_in_button_continue = 2131951866;
    public static int com_facebook_loginview_log_in_button_long = 2131951867;
    public static int com_facebook_loginview_log_out_action = 2131951868;
    public static int com_facebook_loginview_log_out_button = 2131951869;
    public static int com_facebook_loginview_logged_in_as = 2131951870;
    public static int com_facebook_loginview_logged_in_using_facebook = 2131951871;
    public static int com_facebook_send_button_text = 2131951872;
    public static int com_facebook_share_button_text = 2131951873;
    public static int com_facebook_smart_device_instructions = 2131951874;
    public static int com_facebook_smart_device_instructions_or = 2131951875;
    public static int com_facebook_smart_login_confirmation_cancel = 2131951876;
    public static int com_facebook_smart_login_confirmation_continue_as = 2131951877;
    public static int com_facebook_smart_login_confirmation_title = 2131951878;
    public static int com_facebook_tooltip_default = 2131951879;
    public static int common_google_play_services_enable_button = 2131951880;
    public static int common_google_play_services_enable_text = 2131951881;
    public static int common_google_play_services_enable_title = 2131951882;
    public static int common_google_play_services_install_button = 2131951883;
    public static int common_google_play_services_install_text = 2131951884;
    public static int common_google_play_services_install_title = 2131951885;
    public static int common_google_play_services_notification_channel_name = 2131951886;
    public static int common_google_play_services_notification_ticker = 2131951887;
    public static int common_google_play_services_unknown_issue = 2131951888;
    public static int common_google_play_services_unsupported_text = 2131951889;
    public static int common_google_play_services_update_button = 2131951890;
    public static int common_google_play_services_update_text = 2131951891;
    public static int common_google_play_services_update_title = 2131951892;
    public static int common_google_play_services_updating_text = 2131951893;
    public static int common_google_play_services_wear_update_text = 2131951894;
    public static int common_open_on_phone = 2131951895;
    public static int common_signin_button_text = 2131951896;
    public static int common_signin_button_text_long = 2131951897;
    public static int copy_toast_msg = 2131951902;
    public static int fallback_menu_item_copy_link = 2131951930;
    public static int fallback_menu_item_open_in_browser = 2131951931;
    public static int fallback_menu_item_share_link = 2131951932;
    public static int messenger_send_button_text = 2131952080;
    public static int search_menu_title = 2131952223;
    public static int status_bar_notification_info_overflow = 2131952241;
    /**
     * Field order carries no meaning, since lookups go by field and not by position. Names must
     * stay unique, because two fields with the same name would not compile.
     */
    public static int abc_action_bar_home_description = 2131951690;
    public static int abc_action_bar_up_description = 2131951691;
    public static int abc_action_menu_overflow_description = 2131951692;
    public static int abc_action_mode_done = 2131951693;
    public static int abc_activity_chooser_view_see_all = 2131951694;
    public static int abc_activitychooserview_choose_application = 2131951695;
    public static int abc_capital_off = 2131951696;
    public static int abc_capital_on = 2131951697;
    public static int abc_menu_alt_shortcut_label = 2131951698;
    public static int abc_menu_ctrl_shortcut_label = 2131951699;
    public static int abc_menu_delete_shortcut_label = 2131951700;
    public static int abc_menu_enter_shortcut_label = 2131951701;
    public static int abc_menu_function_shortcut_label = 2131951702;
    public static int abc_menu_meta_shortcut_label = 2131951703;
    public static int abc_menu_shift_shortcut_label = 2131951704;
    public static int abc_menu_space_shortcut_label = 2131951705;
    public static int abc_menu_sym_shortcut_label = 2131951706;
    public static int abc_prepend_shortcut_label = 2131951707;
    public static int abc_search_hint = 2131951708;
    public static int abc_searchview_description_clear = 2131951709;
    public static int abc_searchview_description_query = 2131951710;
    public static int abc_searchview_description_search = 2131951711;
    public static int abc_searchview_description_submit = 2131951712;
    public static int abc_searchview_description_voice = 2131951713;
    public static int abc_shareactionprovider_share_with = 2131951714;
    public static int abc_shareactionprovider_share_with_application = 2131951715;
    public static int abc_toolbar_collapse_description = 2131951716;

    /**
     * The private constructor keeps this static ID holder from being instantiated.
     */
    private string() {}
}

/**
 * Integer IDs of XML resources, read through Resources.getXml.
 */
public static final class xml {
    public static int _lib_ads_network_security_config = 2132148224;
    public static int image_share_filepaths = 2132148227;

    private xml() {}
}
}
