package com.lanbelor.ads.applovin;

public final class R {
    private R() {
    }

    /**
     * 模块名称：广告
     * 模块描述：AppLovin 广告源
     */
    public static final class layout {
        private layout() {
        }

        public static int _default_flow_banner_ad_layout_250 = 0x7f0d0007;
        public static int _default_flow_banner_ad_layout_50 = 0x7f0d0008;
        public static int _default_flow_intersitial_ad_content = 0x7f0d0009;
        public static int _default_flow_intersitial_ad_layout = 0x7f0d000a;
        public static int _default_native_ad_layout_1 = 0x7f0d000b;
        public static int _default_native_ad_layout_2 = 0x7f0d000c;
        public static int abc_action_bar_title_item = 0x7f0d0033;
        public static int abc_action_bar_up_container = 0x7f0d0034;
        public static int abc_action_menu_item_layout = 0x7f0d0035;
        public static int abc_action_menu_layout = 0x7f0d0036;
        public static int abc_action_mode_bar = 0x7f0d0037;
        public static int abc_action_mode_close_item_material = 0x7f0d0038;
        public static int abc_activity_chooser_view = 0x7f0d0039;
        public static int abc_activity_chooser_view_list_item = 0x7f0d003a;
        public static int abc_alert_dialog_button_bar_material = 0x7f0d003b;
        public static int abc_alert_dialog_material = 0x7f0d003c;
        public static int abc_alert_dialog_title_material = 0x7f0d003d;
        public static int abc_cascading_menu_item_layout = 0x7f0d003e;
        public static int abc_dialog_title_material = 0x7f0d003f;
        public static int abc_expanded_menu_layout = 0x7f0d0040;
        public static int abc_list_menu_item_checkbox = 0x7f0d0041;
        public static int abc_list_menu_item_icon = 0x7f0d0042;
        public static int abc_list_menu_item_layout = 0x7f0d0043;
        public static int abc_list_menu_item_radio = 0x7f0d0044;
        public static int abc_popup_menu_header_item_layout = 0x7f0d0045;
        public static int abc_popup_menu_item_layout = 0x7f0d0046;
        public static int abc_screen_content_include = 0x7f0d0047;
        public static int abc_screen_simple = 0x7f0d0048;
        public static int abc_screen_simple_overlay_action_mode = 0x7f0d0049;
        public static int abc_screen_toolbar = 0x7f0d004a;
        public static int abc_search_dropdown_item_icons_2line = 0x7f0d004b;
        public static int abc_search_view = 0x7f0d004c;
        public static int abc_select_dialog_material = 0x7f0d004d;
        public static int abc_tooltip = 0x7f0d004e;
        public static int activity_interstitial = 0x7f0d0054;
        public static int applovin_debugger_list_item_detail = 0x7f0d0066;
        public static int applovin_exo_list_divider = 0x7f0d0067;
        public static int applovin_exo_player_control_view = 0x7f0d0068;
        public static int applovin_exo_player_view = 0x7f0d0069;
        public static int applovin_exo_styled_player_control_ffwd_button = 0x7f0d006a;
        public static int applovin_exo_styled_player_control_rewind_button = 0x7f0d006b;
        public static int applovin_exo_styled_player_control_view = 0x7f0d006c;
        public static int applovin_exo_styled_player_view = 0x7f0d006d;
        public static int applovin_exo_styled_settings_list = 0x7f0d006e;
        public static int applovin_exo_styled_settings_list_item = 0x7f0d006f;
        public static int applovin_exo_styled_sub_settings_list_item = 0x7f0d0070;
        public static int applovin_exo_track_selection_dialog = 0x7f0d0071;
        public static int applovin_native_ad_media_view = 0x7f0d0072;
        public static int browser_actions_context_menu_page = 0x7f0d0073;
        public static int browser_actions_context_menu_row = 0x7f0d0074;
        public static int com_facebook_activity_layout = 0x7f0d0075;
        public static int com_facebook_device_auth_dialog_fragment = 0x7f0d0076;
        public static int com_facebook_login_fragment = 0x7f0d0077;
        public static int com_facebook_smart_device_dialog_fragment = 0x7f0d0078;
        public static int com_facebook_tooltip_bubble = 0x7f0d0079;
        public static int creative_debugger_displayed_ad_detail_activity = 0x7f0d007a;
        public static int custom_dialog = 0x7f0d007b;
        public static int fragment_interstitial_style_pic = 0x7f0d0097;
        public static int fragment_interstitial_style_text = 0x7f0d0098;
        public static int max_hybrid_native_ad_view = 0x7f0d00ec;
        public static int max_native_ad_banner_icon_and_text_layout = 0x7f0d00ed;
        public static int max_native_ad_banner_view = 0x7f0d00ee;
        public static int max_native_ad_leader_view = 0x7f0d00ef;
        public static int max_native_ad_media_banner_view = 0x7f0d00f0;
        public static int max_native_ad_medium_template_1 = 0x7f0d00f1;
        public static int max_native_ad_mrec_view = 0x7f0d00f2;
        public static int max_native_ad_recycler_view_item = 0x7f0d00f3;
        public static int max_native_ad_small_template_1 = 0x7f0d00f4;
        public static int max_native_ad_vertical_banner_view = 0x7f0d00f5;
        public static int max_native_ad_vertical_leader_view = 0x7f0d00f6;
        public static int max_native_ad_vertical_media_banner_view = 0x7f0d00f7;
        public static int mediation_debugger_ad_unit_detail_activity = 0x7f0d00f8;
        public static int mediation_debugger_list_item_right_detail = 0x7f0d00f9;
        public static int mediation_debugger_list_section = 0x7f0d00fa;
        public static int mediation_debugger_list_section_centered = 0x7f0d00fb;
        public static int mediation_debugger_list_view = 0x7f0d00fc;
        public static int mediation_debugger_multi_ad_activity = 0x7f0d00fd;
        public static int mediation_debugger_text_view_activity = 0x7f0d01a4;
        public static int messenger_button_send_blue_large = 0x7f0d00fe;
        public static int messenger_button_send_blue_round = 0x7f0d00ff;
        public static int messenger_button_send_blue_small = 0x7f0d0100;
        public static int messenger_button_send_white_large = 0x7f0d0101;
        public static int messenger_button_send_white_round = 0x7f0d0102;
        public static int messenger_button_send_white_small = 0x7f0d0103;
        public static int notification_action = 0x7f0d0124;
        public static int notification_action_tombstone = 0x7f0d0125;
        public static int notification_media_action = 0x7f0d0126;
        public static int notification_media_cancel_action = 0x7f0d0127;
        public static int notification_template_big_media = 0x7f0d0128;
        public static int notification_template_big_media_custom = 0x7f0d0129;
        public static int notification_template_big_media_narrow = 0x7f0d012a;
        public static int notification_template_big_media_narrow_custom = 0x7f0d012b;
        public static int notification_template_custom_big = 0x7f0d012c;
        public static int notification_template_icon_group = 0x7f0d012d;
        public static int notification_template_lines_media = 0x7f0d012e;
        public static int notification_template_media = 0x7f0d012f;
        public static int notification_template_media_custom = 0x7f0d0130;
        public static int notification_template_part_chronometer = 0x7f0d0131;
        public static int notification_template_part_time = 0x7f0d0132;
        public static int select_dialog_item_material = 0x7f0d0135;
        public static int select_dialog_multichoice_material = 0x7f0d0136;
        public static int select_dialog_singlechoice_material = 0x7f0d0137;
        public static int support_simple_spinner_dropdown_item = 0x7f0d0139;

        public static int view_style_banner_large_pic = 0x7f0d013a;
        public static int view_style_banner_large_text = 0x7f0d013b;
        public static int view_style_banner_small_pic = 0x7f0d013c;
        public static int view_style_banner_small_text = 0x7f0d013d;
    }

    public static final class menu {
        private menu() {
        }

        public static int creative_debugger_displayed_ad_activity_menu = 0x7f0f0001;
        public static int mediation_debugger_activity_menu = 0x7f0f0003;
    }

    /**
     * 模块名称：广告
     * 模块描述：AppLovin 广告源
     */
    public static final class plurals {
        private plurals() {
        }

        public static int al_exo_controls_fastforward_by_amount_description = 0x7f110000;
        public static int al_exo_controls_rewind_by_amount_description = 0x7f110001;
    }

    /**
     * 模块名称：广告
     * 模块描述：AppLovin 广告源
     */
    public static final class raw {
        private raw() {
        }

        public static int applovin_consent_flow_privacy_policy = 0x7f120001;
        public static int applovin_consent_flow_terms_of_service_and_privacy_policy = 0x7f120002;
        public static int applovin_consent_flow_unified_cmp = 0x7f120006;
        public static int omsdk_v1_4_12 = 0x7f120008;
    }

    /**
     * 模块名称：广告
     * 模块描述：AppLovin 广告源
     */
    public static final class string {
        private string() {
        }

        public static int abc_action_bar_home_description = 0x7f13004a;
        public static int abc_action_bar_up_description = 0x7f13004b;
        public static int abc_action_menu_overflow_description = 0x7f13004c;
        public static int abc_action_mode_done = 0x7f13004d;
        public static int abc_activity_chooser_view_see_all = 0x7f13004e;
        public static int abc_activitychooserview_choose_application = 0x7f13004f;
        public static int abc_capital_off = 0x7f130050;
        public static int abc_capital_on = 0x7f130051;
        public static int abc_menu_alt_shortcut_label = 0x7f130052;
        public static int abc_menu_ctrl_shortcut_label = 0x7f130053;
        public static int abc_menu_delete_shortcut_label = 0x7f130054;
        public static int abc_menu_enter_shortcut_label = 0x7f130055;
        public static int abc_menu_function_shortcut_label = 0x7f130056;
        public static int abc_menu_meta_shortcut_label = 0x7f130057;
        public static int abc_menu_shift_shortcut_label = 0x7f130058;
        public static int abc_menu_space_shortcut_label = 0x7f130059;
        public static int abc_menu_sym_shortcut_label = 0x7f13005a;
        public static int abc_prepend_shortcut_label = 0x7f13005b;
        public static int abc_search_hint = 0x7f13005c;
        public static int abc_searchview_description_clear = 0x7f13005d;
        public static int abc_searchview_description_query = 0x7f13005e;
        public static int abc_searchview_description_search = 0x7f13005f;
        public static int abc_searchview_description_submit = 0x7f130060;
        public static int abc_searchview_description_voice = 0x7f130061;
        public static int abc_shareactionprovider_share_with = 0x7f130062;
        public static int abc_shareactionprovider_share_with_application = 0x7f130063;
        public static int abc_toolbar_collapse_description = 0x7f130064;
        public static int al_exo_controls_cc_disabled_description = 0x7f13006d;
        public static int al_exo_controls_cc_enabled_description = 0x7f13006e;
        public static int al_exo_controls_custom_playback_speed = 0x7f13006f;
        public static int al_exo_controls_fastforward_description = 0x7f130070;
        public static int al_exo_controls_fullscreen_enter_description = 0x7f130071;
        public static int al_exo_controls_fullscreen_exit_description = 0x7f130072;
        public static int al_exo_controls_hide = 0x7f130073;
        public static int al_exo_controls_next_description = 0x7f130074;
        public static int al_exo_controls_overflow_hide_description = 0x7f130075;
        public static int al_exo_controls_overflow_show_description = 0x7f130076;
        public static int al_exo_controls_pause_description = 0x7f130077;
        public static int al_exo_controls_play_description = 0x7f130078;
        public static int al_exo_controls_playback_speed = 0x7f130079;
        public static int al_exo_controls_playback_speed_normal = 0x7f13007a;
        public static int al_exo_controls_previous_description = 0x7f13007b;
        public static int al_exo_controls_repeat_all_description = 0x7f13007c;
        public static int al_exo_controls_repeat_off_description = 0x7f13007d;
        public static int al_exo_controls_repeat_one_description = 0x7f13007e;
        public static int al_exo_controls_rewind_description = 0x7f13007f;
        public static int al_exo_controls_seek_bar_description = 0x7f130080;
        public static int al_exo_controls_settings_description = 0x7f130081;
        public static int al_exo_controls_show = 0x7f130082;
        public static int al_exo_controls_shuffle_off_description = 0x7f130083;
        public static int al_exo_controls_shuffle_on_description = 0x7f130084;
        public static int al_exo_controls_stop_description = 0x7f130085;
        public static int al_exo_controls_time_placeholder = 0x7f130086;
        public static int al_exo_controls_vr_description = 0x7f130087;
        public static int al_exo_download_completed = 0x7f130088;
        public static int al_exo_download_description = 0x7f130089;
        public static int al_exo_download_downloading = 0x7f13008a;
        public static int al_exo_download_failed = 0x7f13008b;
        public static int al_exo_download_notification_channel_name = 0x7f13008c;
        public static int al_exo_download_paused = 0x7f13008d;
        public static int al_exo_download_paused_for_network = 0x7f13008e;
        public static int al_exo_download_paused_for_wifi = 0x7f13008f;
        public static int al_exo_download_removing = 0x7f130090;
        public static int al_exo_item_list = 0x7f130091;
        public static int al_exo_track_bitrate = 0x7f130092;
        public static int al_exo_track_mono = 0x7f130093;
        public static int al_exo_track_resolution = 0x7f130094;
        public static int al_exo_track_role_alternate = 0x7f130095;
        public static int al_exo_track_role_closed_captions = 0x7f130096;
        public static int al_exo_track_role_commentary = 0x7f130097;
        public static int al_exo_track_role_supplementary = 0x7f130098;
        public static int al_exo_track_selection_auto = 0x7f130099;
        public static int al_exo_track_selection_none = 0x7f13009a;
        public static int al_exo_track_selection_title_audio = 0x7f13009b;
        public static int al_exo_track_selection_title_text = 0x7f13009c;
        public static int al_exo_track_selection_title_video = 0x7f13009d;
        public static int al_exo_track_stereo = 0x7f13009e;
        public static int al_exo_track_surround = 0x7f13009f;
        public static int al_exo_track_surround_5_point_1 = 0x7f1300a0;
        public static int al_exo_track_surround_7_point_1 = 0x7f1300a1;
        public static int al_exo_track_unknown = 0x7f1300a2;
        public static int app_name = 0x7f1300a7;
        public static int applovin_agree_message = 0x7f1300ac;
        public static int applovin_alt_privacy_policy_text = 0x7f1302c2;
        public static int applovin_continue_button_text = 0x7f1300ad;
        public static int applovin_creative_debugger_disabled_text = 0x7f1300ae;
        public static int applovin_creative_debugger_no_ads_text = 0x7f1300af;
        public static int applovin_list_item_image_description = 0x7f1300c5;
        public static int applovin_pp_and_tos_title = 0x7f1300c6;
        public static int applovin_pp_title = 0x7f1300c7;
        public static int applovin_privacy_policy_text = 0x7f1300c8;
        public static int applovin_terms_of_service_text = 0x7f1300c9;
        public static int applovin_terms_of_use_text = 0x7f1302c3;
        public static int com_facebook_device_auth_instructions = 0x7f1300f1;
        public static int com_facebook_image_download_unknown_error = 0x7f1300f2;
        public static int com_facebook_internet_permission_error_message = 0x7f1300f3;
        public static int com_facebook_internet_permission_error_title = 0x7f1300f4;
        public static int com_facebook_like_button_liked = 0x7f1300f5;
        public static int com_facebook_like_button_not_liked = 0x7f1300f6;
        public static int com_facebook_loading = 0x7f1300f7;
        public static int com_facebook_loginview_cancel_action = 0x7f1300f8;
        public static int com_facebook_loginview_log_in_button = 0x7f1300f9;
        public static int com_facebook_loginview_log_in_button_continue = 0x7f1300fa;
        public static int com_facebook_loginview_log_in_button_long = 0x7f1300fb;
        public static int com_facebook_loginview_log_out_action = 0x7f1300fc;
        public static int com_facebook_loginview_log_out_button = 0x7f1300fd;
        public static int com_facebook_loginview_logged_in_as = 0x7f1300fe;
        public static int com_facebook_loginview_logged_in_using_facebook = 0x7f1300ff;
        public static int com_facebook_send_button_text = 0x7f130100;
        public static int com_facebook_share_button_text = 0x7f130101;
        public static int com_facebook_smart_device_instructions = 0x7f130102;
        public static int com_facebook_smart_device_instructions_or = 0x7f130103;
        public static int com_facebook_smart_login_confirmation_cancel = 0x7f130104;
        public static int com_facebook_smart_login_confirmation_continue_as = 0x7f130105;
        public static int com_facebook_smart_login_confirmation_title = 0x7f130106;
        public static int com_facebook_tooltip_default = 0x7f130107;
        public static int common_google_play_services_enable_button = 0x7f130108;
        public static int common_google_play_services_enable_text = 0x7f130109;
        public static int common_google_play_services_enable_title = 0x7f13010a;
        public static int common_google_play_services_install_button = 0x7f13010b;
        public static int common_google_play_services_install_text = 0x7f13010c;
        public static int common_google_play_services_install_title = 0x7f13010d;
        public static int common_google_play_services_notification_channel_name = 0x7f13010e;
        public static int common_google_play_services_notification_ticker = 0x7f13010f;
        public static int common_google_play_services_unknown_issue = 0x7f130110;
        public static int common_google_play_services_unsupported_text = 0x7f130111;
        public static int common_google_play_services_update_button = 0x7f130112;
        public static int common_google_play_services_update_text = 0x7f130113;
        public static int common_google_play_services_update_title = 0x7f130114;
        public static int common_google_play_services_updating_text = 0x7f130115;
        public static int common_google_play_services_wear_update_text = 0x7f130116;
        public static int common_open_on_phone = 0x7f130117;
        public static int common_signin_button_text = 0x7f130118;
        public static int common_signin_button_text_long = 0x7f130119;
        public static int copy_toast_msg = 0x7f13011e;
        public static int fallback_menu_item_copy_link = 0x7f13013a;
        public static int fallback_menu_item_open_in_browser = 0x7f13013b;
        public static int fallback_menu_item_share_link = 0x7f13013c;
        public static int messenger_send_button_text = 0x7f1301d0;
        public static int search_menu_title = 0x7f13025f;
        public static int status_bar_notification_info_overflow = 0x7f130271;
    }

    /**
     * 模块名称：广告
     * 模块描述：AppLovin 广告源
     */
    public static final class xml {
        private xml() {
        }

        public static int _lib_ads_network_security_config = 0x7f160000;
        public static int image_share_filepaths = 0x7f160003;
    }
}
