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

/**
 * Holds one int handle per drawable, which is what Android resource lookups take. All members are
 * static, and the class is never instantiated.
 */
public static final class drawable {
  /**
   * These fields are not final, so they are not compile-time constants. Every use reads the field
   * at run time instead of copying the number into the calling class. It also means they cannot be
   * used as switch case labels; compare them with if/else instead.
   */
  public static int _default_ad_logo;

  public static int _default_banner_cta_50;

  public static int _default_interstitial_close_bg;

  public static int _default_interstitial_cta;

  public static int _default_native_ad_layout_cta;

  public static int _flow_interstitial_ad_close;

  public static int _flow_interstitial_ad_flag;

  public static int abc_ab_share_pack_mtrl_alpha;

  public static int abc_action_bar_item_background_material;

  public static int abc_btn_borderless_material;

  public static int abc_btn_check_material;

  public static int abc_btn_check_material_anim;

  public static int abc_btn_check_to_on_mtrl_000;

  public static int abc_btn_check_to_on_mtrl_015;

  public static int abc_btn_colored_material;

  public static int abc_btn_default_mtrl_shape;

  public static int abc_btn_radio_material;

  public static int abc_btn_radio_material_anim;

  public static int abc_btn_radio_to_on_mtrl_000;

  public static int abc_btn_radio_to_on_mtrl_015;

  public static int abc_btn_switch_to_on_mtrl_00001;

  public static int abc_btn_switch_to_on_mtrl_00012;

  public static int abc_cab_background_internal_bg;

  public static int abc_cab_background_top_material;

  public static int abc_cab_background_top_mtrl_alpha;

  public static int abc_control_background_material;

  public static int abc_dialog_material_background;

  public static int abc_edit_text_material;

  public static int abc_ic_ab_back_material;

  public static int abc_ic_arrow_drop_right_black_24dp;

  public static int abc_ic_clear_material;

  public static int abc_ic_commit_search_api_mtrl_alpha;

  public static int abc_ic_go_search_api_material;

  public static int abc_ic_menu_copy_mtrl_am_alpha;

  public static int abc_ic_menu_cut_mtrl_alpha;

  public static int abc_ic_menu_overflow_material;

  public static int abc_ic_menu_paste_mtrl_am_alpha;

  public static int abc_ic_menu_selectall_mtrl_alpha;

  public static int abc_ic_menu_share_mtrl_alpha;

  public static int abc_ic_search_api_material;

  public static int abc_ic_voice_search_api_material;

  public static int abc_item_background_holo_dark;

  public static int abc_item_background_holo_light;

  public static int abc_list_divider_material;

  public static int abc_list_divider_mtrl_alpha;

  public static int abc_list_focused_holo;

  public static int abc_list_longpressed_holo;

  public static int abc_list_pressed_holo_dark;

  public static int abc_list_pressed_holo_light;

  public static int abc_list_selector_background_transition_holo_dark;

  public static int abc_list_selector_background_transition_holo_light;

  public static int abc_list_selector_disabled_holo_dark;

  public static int abc_list_selector_disabled_holo_light;

  public static int abc_list_selector_holo_dark;

  public static int abc_list_selector_holo_light;

  public static int abc_menu_hardkey_panel_mtrl_mult;

  public static int abc_popup_background_mtrl_mult;

  public static int abc_ratingbar_indicator_material;

  public static int abc_ratingbar_material;

  public static int abc_ratingbar_small_material;

  public static int abc_scrubber_control_off_mtrl_alpha;

  public static int abc_scrubber_control_to_pressed_mtrl_000;

  public static int abc_scrubber_control_to_pressed_mtrl_005;

  public static int abc_scrubber_primary_mtrl_alpha;

  public static int abc_scrubber_track_mtrl_alpha;

  public static int abc_seekbar_thumb_material;

  public static int abc_seekbar_tick_mark_material;

  public static int abc_seekbar_track_material;

  public static int abc_spinner_mtrl_am_alpha;

  public static int abc_spinner_textfield_background_material;

  public static int abc_switch_thumb_material;

  public static int abc_switch_track_mtrl_alpha;

  public static int abc_tab_indicator_material;

  public static int abc_tab_indicator_mtrl_alpha;

  public static int abc_text_cursor_material;

  public static int abc_textfield_activated_mtrl_alpha;

  public static int abc_textfield_default_mtrl_alpha;

  public static int abc_textfield_search_activated_mtrl_alpha;

  public static int abc_textfield_search_default_mtrl_alpha;

  public static int abc_textfield_search_material;

  public static int abc_vector_test;

  /**
   * Use the field name exactly as written. Code that refers to it must match the name character
   * for character.
   */
  public static int admob_adchioce;

  public static int al_exo_controls_fastforward;

  public static int al_exo_controls_fullscreen_enter;

  public static int al_exo_controls_fullscreen_exit;

  public static int al_exo_controls_next;

  public static int al_exo_controls_pause;

  public static int al_exo_controls_play;

  public static int al_exo_controls_previous;

  public static int al_exo_controls_repeat_all;

  public static int al_exo_controls_repeat_off;

  public static int al_exo_controls_repeat_one;

  public static int al_exo_controls_rewind;

  public static int al_exo_controls_shuffle_off;

  public static int al_exo_controls_shuffle_on;

  public static int al_exo_controls_vr;

  public static int al_exo_notification_fastforward;

  public static int al_exo_notification_next;

  public static int al_exo_notification_pause;

  public static int al_exo_notification_play;

  public static int al_exo_notification_previous;

  public static int al_exo_notification_rewind;

  public static int al_exo_notification_small_icon;

  public static int al_exo_notification_stop;

  public static int al_exo_styled_controls_audiotrack;

  public static int al_exo_styled_controls_check;

  public static int al_exo_styled_controls_fastforward;

  public static int al_exo_styled_controls_fullscreen_enter;

  public static int al_exo_styled_controls_fullscreen_exit;

  public static int al_exo_styled_controls_next;

  public static int al_exo_styled_controls_overflow_hide;

  public static int al_exo_styled_controls_overflow_show;

  public static int al_exo_styled_controls_pause;

  public static int al_exo_styled_controls_play;

  public static int al_exo_styled_controls_previous;

  public static int al_exo_styled_controls_repeat_all;

  public static int al_exo_styled_controls_repeat_off;

  public static int al_exo_styled_controls_repeat_one;

  public static int al_exo_styled_controls_rewind;

  public static int al_exo_styled_controls_settings;

  public static int al_exo_styled_controls_shuffle_off;

  public static int al_exo_styled_controls_shuffle_on;

  public static int al_exo_styled_controls_speed;

  public static int al_exo_styled_controls_subtitle_off;

  public static int al_exo_styled_controls_subtitle_on;

  public static int al_exo_styled_controls_vr;

  public static int applovin_creative_debugger_report_ad_rounded_button;

  public static int applovin_exo_edit_mode_logo;

  public static int applovin_exo_ic_audiotrack;

  public static int applovin_exo_ic_check;

  public static int applovin_exo_ic_chevron_left;

  public static int applovin_exo_ic_chevron_right;

  public static int applovin_exo_ic_default_album_image;

  public static int applovin_exo_ic_forward;

  public static int applovin_exo_ic_fullscreen_enter;

  public static int applovin_exo_ic_fullscreen_exit;

  public static int applovin_exo_ic_pause_circle_filled;

  public static int applovin_exo_ic_play_circle_filled;

  public static int applovin_exo_ic_rewind;

  public static int applovin_exo_ic_settings;

  public static int applovin_exo_ic_skip_next;

  public static int applovin_exo_ic_skip_previous;

  public static int applovin_exo_ic_speed;

  public static int applovin_exo_ic_subtitle_off;

  public static int applovin_exo_ic_subtitle_on;

  public static int applovin_exo_icon_circular_play;

  public static int applovin_exo_icon_fastforward;

  public static int applovin_exo_icon_fullscreen_enter;

  public static int applovin_exo_icon_fullscreen_exit;

  public static int applovin_exo_icon_next;

  public static int applovin_exo_icon_pause;

  public static int applovin_exo_icon_play;

  public static int applovin_exo_icon_previous;

  public static int applovin_exo_icon_repeat_all;

  public static int applovin_exo_icon_repeat_off;

  public static int applovin_exo_icon_repeat_one;

  public static int applovin_exo_icon_rewind;

  public static int applovin_exo_icon_shuffle_off;

  public static int applovin_exo_icon_shuffle_on;

  public static int applovin_exo_icon_stop;

  public static int applovin_exo_icon_vr;

  public static int applovin_exo_rounded_rectangle;

  public static int applovin_ic_baseline_add_circle_outline;

  public static int applovin_ic_check_mark_bordered;

  public static int applovin_ic_check_mark_borderless;

  public static int applovin_ic_disclosure_arrow;

  public static int applovin_ic_mediation_adjoe;

  public static int applovin_ic_mediation_admob;

  public static int applovin_ic_mediation_amazon_marketplace;

  public static int applovin_ic_mediation_applovin;

  public static int applovin_ic_mediation_bidmachine;

  public static int applovin_ic_mediation_bigo;

  public static int applovin_ic_mediation_chartboost;

  public static int applovin_ic_mediation_facebook;

  public static int applovin_ic_mediation_fyber;

  public static int applovin_ic_mediation_google_ad_manager;

  public static int applovin_ic_mediation_hyprmx;

  public static int applovin_ic_mediation_inmobi;

  public static int applovin_ic_mediation_ironsource;

  public static int applovin_ic_mediation_line;

  public static int applovin_ic_mediation_linkedin;

  public static int applovin_ic_mediation_maio;

  public static int applovin_ic_mediation_mintegral;

  public static int applovin_ic_mediation_mobilefuse;

  public static int applovin_ic_mediation_moloco;

  public static int applovin_ic_mediation_mytarget;

  public static int applovin_ic_mediation_ogury_presage;

  public static int applovin_ic_mediation_pangle;

  public static int applovin_ic_mediation_placeholder;

  public static int applovin_ic_mediation_pubmatic;

  public static int applovin_ic_mediation_smaato;

  public static int applovin_ic_mediation_tiktok;

  public static int applovin_ic_mediation_unity;

  public static int applovin_ic_mediation_verve;

  public static int applovin_ic_mediation_vungle;

  public static int applovin_ic_mediation_yandex;

  public static int applovin_ic_mediation_yso;

  public static int applovin_ic_mute_to_unmute;

  public static int applovin_ic_pause_icon;

  public static int applovin_ic_play_icon;

  public static int applovin_ic_privacy_icon;

  public static int applovin_ic_privacy_icon_layered_list;

  public static int applovin_ic_replay_icon;

  public static int applovin_ic_unmute_to_mute;

  public static int applovin_ic_warning;

  public static int applovin_ic_warning_outline;

  public static int applovin_ic_white_small;

  public static int applovin_ic_x_mark;

  public static int applovin_mediation_debugger_switch_thumb;

  public static int applovin_mediation_debugger_switch_track;

  public static int applovin_rounded_black_background;

  public static int applovin_rounded_button;

  public static int applovin_rounded_text_view_border;

  public static int bg_btn_banner_action_normal;

  public static int bg_btn_banner_action_press;

  public static int bg_btn_banner_action_selector;

  public static int bg_btn_blue_normal;

  public static int bg_btn_blue_press;

  public static int bg_btn_blue_selector;

  public static int bg_btn_white_normal;

  public static int bg_btn_white_press;

  public static int bg_btn_white_selector;

  public static int btn_checkbox_checked_mtrl;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation;

  public static int btn_checkbox_unchecked_mtrl;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation;

  public static int btn_radio_off_mtrl;

  public static int btn_radio_off_to_on_mtrl_animation;

  public static int btn_radio_on_mtrl;

  public static int btn_radio_on_to_off_mtrl_animation;

  public static int com_facebook_auth_dialog_background;

  public static int com_facebook_auth_dialog_cancel_background;

  public static int com_facebook_auth_dialog_header_background;

  public static int com_facebook_button_background;

  public static int com_facebook_button_icon;

  public static int com_facebook_button_like_background;

  public static int com_facebook_button_like_icon_selected;

  public static int com_facebook_button_send_background;

  public static int com_facebook_button_send_icon_blue;

  public static int com_facebook_button_send_icon_white;

  public static int com_facebook_close;

  public static int com_facebook_favicon_blue;

  public static int com_facebook_profile_picture_blank_portrait;

  public static int com_facebook_profile_picture_blank_square;

  public static int com_facebook_send_button_icon;

  public static int com_facebook_tooltip_black_background;

  public static int com_facebook_tooltip_black_bottomnub;

  public static int com_facebook_tooltip_black_topnub;

  public static int com_facebook_tooltip_black_xout;

  public static int com_facebook_tooltip_blue_background;

  public static int com_facebook_tooltip_blue_bottomnub;

  public static int com_facebook_tooltip_blue_topnub;

  public static int com_facebook_tooltip_blue_xout;

  public static int common_full_open_on_phone;

  public static int common_google_signin_btn_icon_dark;

  public static int common_google_signin_btn_icon_dark_focused;

  public static int common_google_signin_btn_icon_dark_normal;

  public static int common_google_signin_btn_icon_dark_normal_background;

  public static int common_google_signin_btn_icon_disabled;

  public static int common_google_signin_btn_icon_light;

  public static int common_google_signin_btn_icon_light_focused;

  public static int common_google_signin_btn_icon_light_normal;

  public static int common_google_signin_btn_icon_light_normal_background;

  public static int common_google_signin_btn_text_dark;

  public static int common_google_signin_btn_text_dark_focused;

  public static int common_google_signin_btn_text_dark_normal;

  public static int common_google_signin_btn_text_dark_normal_background;

  public static int common_google_signin_btn_text_disabled;

  public static int common_google_signin_btn_text_light;

  public static int common_google_signin_btn_text_light_focused;

  public static int common_google_signin_btn_text_light_normal;

  public static int common_google_signin_btn_text_light_normal_background;

  public static int googleg_disabled_color_18;

  public static int googleg_standard_color_18;

  public static int gradient_bottom;

  public static int gradient_top;

  public static int icon_ad_banner;

  public static int icon_ad_interstitial;

  public static int icon_close;

  public static int messenger_bubble_large_blue;

  public static int messenger_bubble_large_white;

  public static int messenger_bubble_small_blue;

  public static int messenger_bubble_small_white;

  public static int messenger_button_blue_bg_round;

  public static int messenger_button_blue_bg_selector;

  public static int messenger_button_send_round_shadow;

  public static int messenger_button_white_bg_round;

  public static int messenger_button_white_bg_selector;

  public static int notification_action_background;

  public static int notification_bg;

  public static int notification_bg_low;

  public static int notification_bg_low_normal;

  public static int notification_bg_low_pressed;

  public static int notification_bg_normal;

  public static int notification_bg_normal_pressed;

  public static int notification_icon_background;

  public static int notification_template_icon_bg;

  public static int notification_template_icon_low_bg;

  public static int notification_tile_bg;

  public static int notify_panel_notification_icon_bg;

  public static int tooltip_frame_dark;

  public static int tooltip_frame_light;

  static {
    // All values are set here, once, during class initialization, which the JVM completes before
    // any field is first read. Before that point a field holds no meaningful handle.
    _default_ad_logo = 2131230787;

    _default_banner_cta_50 = 2131230788;

    _default_interstitial_close_bg = 2131230789;

    _default_interstitial_cta = 2131230790;

    _default_native_ad_layout_cta = 2131230791;

    _flow_interstitial_ad_close = 2131230792;

    _flow_interstitial_ad_flag = 2131230793;

    abc_ab_share_pack_mtrl_alpha = 2131230838;

    abc_action_bar_item_background_material = 2131230839;

    abc_btn_borderless_material = 2131230840;

    abc_btn_check_material = 2131230841;

    abc_btn_check_material_anim = 2131230842;

    abc_btn_check_to_on_mtrl_000 = 2131230843;

    abc_btn_check_to_on_mtrl_015 = 2131230844;

    abc_btn_colored_material = 2131230845;

    abc_btn_default_mtrl_shape = 2131230846;

    abc_btn_radio_material = 2131230847;

    abc_btn_radio_material_anim = 2131230848;

    abc_btn_radio_to_on_mtrl_000 = 2131230849;

    abc_btn_radio_to_on_mtrl_015 = 2131230850;

    abc_btn_switch_to_on_mtrl_00001 = 2131230851;

    abc_btn_switch_to_on_mtrl_00012 = 2131230852;

    abc_cab_background_internal_bg = 2131230853;

    abc_cab_background_top_material = 2131230854;

    abc_cab_background_top_mtrl_alpha = 2131230855;

    abc_control_background_material = 2131230856;

    abc_dialog_material_background = 2131230857;

    abc_edit_text_material = 2131230858;

    abc_ic_ab_back_material = 2131230859;

    abc_ic_arrow_drop_right_black_24dp = 2131230860;

    abc_ic_clear_material = 2131230861;

    abc_ic_commit_search_api_mtrl_alpha = 2131230862;

    abc_ic_go_search_api_material = 2131230863;

    abc_ic_menu_copy_mtrl_am_alpha = 2131230864;

    abc_ic_menu_cut_mtrl_alpha = 2131230865;

    abc_ic_menu_overflow_material = 2131230866;

    abc_ic_menu_paste_mtrl_am_alpha = 2131230867;

    abc_ic_menu_selectall_mtrl_alpha = 2131230868;

    abc_ic_menu_share_mtrl_alpha = 2131230869;

    abc_ic_search_api_material = 2131230870;

    abc_ic_voice_search_api_material = 2131230871;

    abc_item_background_holo_dark = 2131230872;

    abc_item_background_holo_light = 2131230873;

    abc_list_divider_material = 2131230874;

    abc_list_divider_mtrl_alpha = 2131230875;

    abc_list_focused_holo = 2131230876;

    abc_list_longpressed_holo = 2131230877;

    abc_list_pressed_holo_dark = 2131230878;

    abc_list_pressed_holo_light = 2131230879;

    abc_list_selector_background_transition_holo_dark = 2131230880;

    abc_list_selector_background_transition_holo_light = 2131230881;

    abc_list_selector_disabled_holo_dark = 2131230882;

    abc_list_selector_disabled_holo_light = 2131230883;

    abc_list_selector_holo_dark = 2131230884;

    abc_list_selector_holo_light = 2131230885;

    abc_menu_hardkey_panel_mtrl_mult = 2131230886;

    abc_popup_background_mtrl_mult = 2131230887;

    abc_ratingbar_indicator_material = 2131230888;

    abc_ratingbar_material = 2131230889;

    abc_ratingbar_small_material = 2131230890;

    abc_scrubber_control_off_mtrl_alpha = 2131230891;

    abc_scrubber_control_to_pressed_mtrl_000 = 2131230892;

    abc_scrubber_control_to_pressed_mtrl_005 = 2131230893;

    abc_scrubber_primary_mtrl_alpha = 2131230894;

    abc_scrubber_track_mtrl_alpha = 2131230895;

    abc_seekbar_thumb_material = 2131230896;

    abc_seekbar_tick_mark_material = 2131230897;

    abc_seekbar_track_material = 2131230898;

    abc_spinner_mtrl_am_alpha = 2131230899;

    abc_spinner_textfield_background_material = 2131230900;

    // The sequence skips here: 2131230900 is followed by 2131230903, so 2131230901 and 2131230902
    // belong to no field in this class. A handle cannot be worked out by adding an offset to a
    // neighbouring field. Read each one from its own field.
    abc_switch_thumb_material = 2131230903;

    abc_switch_track_mtrl_alpha = 2131230904;

    abc_tab_indicator_material = 2131230905;

    abc_tab_indicator_mtrl_alpha = 2131230906;

    abc_text_cursor_material = 2131230907;

    // Another skip: 2131230907 jumps to 2131230911, leaving three numbers that no field here uses.
    abc_textfield_activated_mtrl_alpha = 2131230911;

    abc_textfield_default_mtrl_alpha = 2131230912;

    abc_textfield_search_activated_mtrl_alpha = 2131230913;

    abc_textfield_search_default_mtrl_alpha = 2131230914;

    abc_textfield_search_material = 2131230915;

    abc_vector_test = 2131230916;

    admob_adchioce = 2131230917;

    al_exo_controls_fastforward = 2131230920;

    al_exo_controls_fullscreen_enter = 2131230921;

    al_exo_controls_fullscreen_exit = 2131230922;

    al_exo_controls_next = 2131230923;

    al_exo_controls_pause = 2131230924;

    al_exo_controls_play = 2131230925;

    al_exo_controls_previous = 2131230926;

    al_exo_controls_repeat_all = 2131230927;

    al_exo_controls_repeat_off = 2131230928;

    al_exo_controls_repeat_one = 2131230929;

    al_exo_controls_rewind = 2131230930;

    al_exo_controls_shuffle_off = 2131230931;

    al_exo_controls_shuffle_on = 2131230932;

    al_exo_controls_vr = 2131230933;

    al_exo_notification_fastforward = 2131230934;

    al_exo_notification_next = 2131230935;

    al_exo_notification_pause = 2131230936;

    al_exo_notification_play = 2131230937;

    al_exo_notification_previous = 2131230938;

    al_exo_notification_rewind = 2131230939;

    al_exo_notification_small_icon = 2131230940;

    al_exo_notification_stop = 2131230941;

    al_exo_styled_controls_audiotrack = 2131230942;

    al_exo_styled_controls_check = 2131230943;

    al_exo_styled_controls_fastforward = 2131230944;

    al_exo_styled_controls_fullscreen_enter = 2131230945;

    al_exo_styled_controls_fullscreen_exit = 2131230946;

    al_exo_styled_controls_next = 2131230947;

    al_exo_styled_controls_overflow_hide = 2131230948;

    al_exo_styled_controls_overflow_show = 2131230949;

    al_exo_styled_controls_pause = 2131230950;

    al_exo_styled_controls_play = 2131230951;

    al_exo_styled_controls_previous = 2131230952;

    al_exo_styled_controls_repeat_all = 2131230953;

    al_exo_styled_controls_repeat_off = 2131230954;

    al_exo_styled_controls_repeat_one = 2131230955;

    al_exo_styled_controls_rewind = 2131230956;

    al_exo_styled_controls_settings = 2131230957;

    al_exo_styled_controls_shuffle_off = 2131230958;

    al_exo_styled_controls_shuffle_on = 2131230959;

    al_exo_styled_controls_speed = 2131230960;

    al_exo_styled_controls_subtitle_off = 2131230961;

    al_exo_styled_controls_subtitle_on = 2131230962;

    al_exo_styled_controls_vr = 2131230963;

    applovin_creative_debugger_report_ad_rounded_button = 2131230968;

    applovin_exo_edit_mode_logo = 2131230969;

    applovin_exo_ic_audiotrack = 2131230970;

    applovin_exo_ic_check = 2131230971;

    applovin_exo_ic_chevron_left = 2131230972;

    applovin_exo_ic_chevron_right = 2131230973;

    applovin_exo_ic_default_album_image = 2131230974;

    applovin_exo_ic_forward = 2131230975;

    applovin_exo_ic_fullscreen_enter = 2131230976;

    applovin_exo_ic_fullscreen_exit = 2131230977;

    applovin_exo_ic_pause_circle_filled = 2131230978;

    applovin_exo_ic_play_circle_filled = 2131230979;

    applovin_exo_ic_rewind = 2131230980;

    applovin_exo_ic_settings = 2131230981;

    applovin_exo_ic_skip_next = 2131230982;

    applovin_exo_ic_skip_previous = 2131230983;

    applovin_exo_ic_speed = 2131230984;

    applovin_exo_ic_subtitle_off = 2131230985;

    applovin_exo_ic_subtitle_on = 2131230986;

    applovin_exo_icon_circular_play = 2131230987;

    applovin_exo_icon_fastforward = 2131230988;

    applovin_exo_icon_fullscreen_enter = 2131230989;

    applovin_exo_icon_fullscreen_exit = 2131230990;

    applovin_exo_icon_next = 2131230991;

    applovin_exo_icon_pause = 2131230992;

    applovin_exo_icon_play = 2131230993;

    applovin_exo_icon_previous = 2131230994;

    applovin_exo_icon_repeat_all = 2131230995;

    applovin_exo_icon_repeat_off = 2131230996;

    applovin_exo_icon_repeat_one = 2131230997;

    applovin_exo_icon_rewind = 2131230998;

    applovin_exo_icon_shuffle_off = 2131230999;

    applovin_exo_icon_shuffle_on = 2131231000;

    applovin_exo_icon_stop = 2131231001;

    applovin_exo_icon_vr = 2131231002;

    applovin_exo_rounded_rectangle = 2131231003;

    applovin_ic_baseline_add_circle_outline = 2131231004;

    applovin_ic_check_mark_bordered = 2131231005;

    applovin_ic_check_mark_borderless = 2131231006;

    applovin_ic_disclosure_arrow = 2131231007;

    // This value sits well outside the run around it. The previous field holds 2131231007 and the
    // next holds 2131231009, while this one holds 2131231399. Lookups go by field, so declaration
    // order says nothing about the numbers. Moving this value into the gap would point the field
    // at whatever the table holds at the new number.
    applovin_ic_mediation_adjoe = 2131231399;

    applovin_ic_mediation_admob = 2131231009;

    applovin_ic_mediation_amazon_marketplace = 2131231010;

    applovin_ic_mediation_applovin = 2131231011;

    applovin_ic_mediation_bidmachine = 2131231012;

    // Like the other values above 2131231398 in this block, this is out of step with its
    // neighbours. Keep the number as assigned rather than matching it to the surrounding sequence.
    applovin_ic_mediation_bigo = 2131231400;

    applovin_ic_mediation_chartboost = 2131231013;

    applovin_ic_mediation_facebook = 2131231015;

    applovin_ic_mediation_fyber = 2131231016;

    applovin_ic_mediation_google_ad_manager = 2131231017;

    applovin_ic_mediation_hyprmx = 2131231018;

    applovin_ic_mediation_inmobi = 2131231019;

    applovin_ic_mediation_ironsource = 2131231020;

    applovin_ic_mediation_line = 2131231021;

    applovin_ic_mediation_linkedin = 2131231401;

    applovin_ic_mediation_maio = 2131231022;

    applovin_ic_mediation_mintegral = 2131231023;

    applovin_ic_mediation_mobilefuse = 2131231024;

    applovin_ic_mediation_moloco = 2131231402;

    applovin_ic_mediation_mytarget = 2131231025;

    applovin_ic_mediation_ogury_presage = 2131231027;

    applovin_ic_mediation_pangle = 2131231028;

    applovin_ic_mediation_placeholder = 2131231029;

    applovin_ic_mediation_pubmatic = 2131231403;

    applovin_ic_mediation_smaato = 2131231030;

    applovin_ic_mediation_tiktok = 2131231032;

    applovin_ic_mediation_unity = 2131231033;

    applovin_ic_mediation_verve = 2131231035;

    applovin_ic_mediation_vungle = 2131231036;

    applovin_ic_mediation_yandex = 2131231037;

    applovin_ic_mediation_yso = 2131231404;

    applovin_ic_mute_to_unmute = 2131231038;

    applovin_ic_pause_icon = 2131231039;

    applovin_ic_play_icon = 2131231040;

    applovin_ic_privacy_icon = 2131231041;

    applovin_ic_privacy_icon_layered_list = 2131231042;

    applovin_ic_replay_icon = 2131231043;

    applovin_ic_unmute_to_mute = 2131231045;

    applovin_ic_warning = 2131231046;

    applovin_ic_warning_outline = 2131231047;

    applovin_ic_white_small = 2131231048;

    applovin_ic_x_mark = 2131231049;

    // These two also fall in the higher range even though nearby fields are in the 2131231050
    // area. Only the assigned number matters.
    applovin_mediation_debugger_switch_thumb = 2131231405;

    applovin_mediation_debugger_switch_track = 2131231406;

    applovin_rounded_black_background = 2131231050;

    applovin_rounded_button = 2131231051;

    applovin_rounded_text_view_border = 2131231052;

    bg_btn_banner_action_normal = 2131231058;

    bg_btn_banner_action_press = 2131231059;

    bg_btn_banner_action_selector = 2131231060;

    bg_btn_blue_normal = 2131231061;

    bg_btn_blue_press = 2131231062;

    bg_btn_blue_selector = 2131231063;

    bg_btn_white_normal = 2131231065;

    bg_btn_white_press = 2131231066;

    bg_btn_white_selector = 2131231067;

    btn_checkbox_checked_mtrl = 2131231099;

    btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231100;

    btn_checkbox_unchecked_mtrl = 2131231101;

    btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231102;

    btn_radio_off_mtrl = 2131231103;

    btn_radio_off_to_on_mtrl_animation = 2131231104;

    btn_radio_on_mtrl = 2131231105;

    btn_radio_on_to_off_mtrl_animation = 2131231106;

    com_facebook_auth_dialog_background = 2131231108;

    com_facebook_auth_dialog_cancel_background = 2131231109;

    com_facebook_auth_dialog_header_background = 2131231110;

    com_facebook_button_background = 2131231111;

    com_facebook_button_icon = 2131231112;

    com_facebook_button_like_background = 2131231113;

    com_facebook_button_like_icon_selected = 2131231114;

    com_facebook_button_send_background = 2131231115;

    com_facebook_button_send_icon_blue = 2131231116;

    com_facebook_button_send_icon_white = 2131231117;

    com_facebook_close = 2131231118;

    com_facebook_favicon_blue = 2131231119;

    com_facebook_profile_picture_blank_portrait = 2131231120;

    com_facebook_profile_picture_blank_square = 2131231121;

    com_facebook_send_button_icon = 2131231122;

    com_facebook_tooltip_black_background = 2131231123;

    com_facebook_tooltip_black_bottomnub = 2131231124;

    com_facebook_tooltip_black_topnub = 2131231125;

    com_facebook_tooltip_black_xout = 2131231126;

    com_facebook_tooltip_blue_background = 2131231127;

    com_facebook_tooltip_blue_bottomnub = 2131231128;

    com_facebook_tooltip_blue_topnub = 2131231129;

    com_facebook_tooltip_blue_xout = 2131231130;

    common_full_open_on_phone = 2131231131;

    common_google_signin_btn_icon_dark = 2131231132;

    common_google_signin_btn_icon_dark_focused = 2131231133;

    common_google_signin_btn_icon_dark_normal = 2131231134;

    common_google_signin_btn_icon_dark_normal_background = 2131231135;

    common_google_signin_btn_icon_disabled = 2131231136;

    common_google_signin_btn_icon_light = 2131231137;

    common_google_signin_btn_icon_light_focused = 2131231138;

    common_google_signin_btn_icon_light_normal = 2131231139;

    common_google_signin_btn_icon_light_normal_background = 2131231140;

    common_google_signin_btn_text_dark = 2131231141;

    common_google_signin_btn_text_dark_focused = 2131231142;

    common_google_signin_btn_text_dark_normal = 2131231143;

    common_google_signin_btn_text_dark_normal_background = 2131231144;

    common_google_signin_btn_text_disabled = 2131231145;

    common_google_signin_btn_text_light = 2131231146;

    common_google_signin_btn_text_light_focused = 2131231147;

    common_google_signin_btn_text_light_normal = 2131231148;

    common_google_signin_btn_text_light_normal_background = 2131231149;

    // The sequence skips again: 2131231161 to 2131231269 for the next group. Values between the
    // groups are not held by any field here.
    googleg_disabled_color_18 = 2131231158;

    googleg_standard_color_18 = 2131231159;

    gradient_bottom = 2131231160;

    gradient_top = 2131231161;

    icon_ad_banner = 2131231269;

    icon_ad_interstitial = 2131231270;

    icon_close = 2131231272;

    messenger_bubble_large_blue = 2131231294;

    messenger_bubble_large_white = 2131231295;

    messenger_bubble_small_blue = 2131231296;

    messenger_bubble_small_white = 2131231297;

    messenger_button_blue_bg_round = 2131231298;

    messenger_button_blue_bg_selector = 2131231299;

    messenger_button_send_round_shadow = 2131231300;

    messenger_button_white_bg_round = 2131231301;

    messenger_button_white_bg_selector = 2131231302;

    notification_action_background = 2131231342;

    notification_bg = 2131231343;

    notification_bg_low = 2131231344;

    notification_bg_low_normal = 2131231345;

    notification_bg_low_pressed = 2131231346;

    notification_bg_normal = 2131231347;

    notification_bg_normal_pressed = 2131231348;

    notification_icon_background = 2131231349;

    notification_template_icon_bg = 2131231350;

    notification_template_icon_low_bg = 2131231351;

    notification_tile_bg = 2131231352;

    notify_panel_notification_icon_bg = 2131231353;

    tooltip_frame_dark = 2131231382;

    tooltip_frame_light = 2131231383;
  }

  /**
   * The private constructor keeps outside code from creating instances. The class is only a holder
   * for static handles.
   */
  private drawable() {}
}

/**
 * Holds the handle for a single font resource, on the same terms as the drawable handles.
 */
public static final class font {
  public static int roboto_medium_numbers;

  static {
    // Set once when the class is initialized. It is not final, so uses read it at run time and it
    // cannot serve as a switch case label.
    roboto_medium_numbers = 2131296262;
  }

  private font() {}
}
}
