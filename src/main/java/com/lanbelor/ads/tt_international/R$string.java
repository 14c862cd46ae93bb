package com.lanbelor.ads.tt_international;

/**
 * Resource IDs for string entries. The fields are public static int but not final, so they are not
 * compile-time constants. Java therefore reads each field at run time instead of inlining its
 * value, and none of them can be used as a switch case label. Use if/else comparisons where a
 * branch on an ID is needed.
 */
public final class R$string {
  /**
   * Each ID packs three parts: package byte, type byte and 16-bit entry index. For example,
   * 0x7f13004a splits into package 0x7f, type 0x13 and entry 0x004a. Every field in this class
   * shares the 0x7f13 prefix. Changing a value by hand breaks its match with the compiled resource
   * table, so Resources.getString would then return another entry or throw
   * Resources.NotFoundException.
   */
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

  /**
   * The index jumps here from 0x0064 to 0x00a6. Entry numbers are not contiguous, so never derive
   * one ID from another by adding an offset.
   */
  public static int androidx_startup = 0x7f1300a6;

  public static int app_name = 0x7f1300a7;

  public static int applovin_agree_message = 0x7f1300ac;

  /**
   * Fields are ordered by name, not by ID. This value, 0x7f1302c2, sits between 0x7f1300ac and
   * 0x7f1300ad, so nearby declarations say nothing about nearby numbers.
   */
  public static int applovin_alt_privacy_policy_text = 0x7f1302c2;

  public static int applovin_continue_button_text = 0x7f1300ad;

  public static int applovin_creative_debugger_disabled_text = 0x7f1300ae;

  public static int applovin_creative_debugger_no_ads_text = 0x7f1300af;

  public static int applovin_list_item_image_description = 0x7f1300c5;

  public static int applovin_pp_and_tos_title = 0x7f1300c6;

  public static int applovin_pp_title = 0x7f1300c7;

  public static int applovin_privacy_policy_text = 0x7f1300c8;

  public static int applovin_terms_of_service_text = 0x7f1300c9;

  /**
   * Like applovin_alt_privacy_policy_text, this ID (0x7f1302c3) falls far outside the run around
   * it. It should be looked up by name rather than by position.
   */
  public static int applovin_terms_of_use_text = 0x7f1302c3;

  public static int call_notification_answer_action = 0x7f1300d7;

  public static int call_notification_answer_video_action = 0x7f1300d8;

  public static int call_notification_decline_action = 0x7f1300d9;

  public static int call_notification_hang_up_action = 0x7f1300da;

  public static int call_notification_incoming_text = 0x7f1300db;

  public static int call_notification_ongoing_text = 0x7f1300dc;

  public static int call_notification_screening_text = 0x7f1300dd;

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

  public static int offline_notification_title = 0x7f130223;

  public static int offline_opt_in_confirm = 0x7f130224;

  public static int offline_opt_in_decline = 0x7f130226;

  public static int offline_opt_in_message = 0x7f130227;

  public static int offline_opt_in_title = 0x7f130228;

  /**
   * s1 through s7 hold consecutive entries 0x0255 to 0x025b. Only the shown values fix this order,
   * so read each one by its own field.
   */
  public static int s1 = 0x7f130255;

  public static int s2 = 0x7f130256;

  public static int s3 = 0x7f130257;

  public static int s4 = 0x7f130258;

  public static int s5 = 0x7f130259;

  public static int s6 = 0x7f13025a;

  public static int s7 = 0x7f13025b;

  public static int search_menu_title = 0x7f13025f;

  public static int status_bar_notification_info_overflow = 0x7f130271;

  public static int tt_00_00 = 0x7f130361;

  public static int tt_ad_close_text = 0x7f130362;

  public static int tt_ad_data_error = 0x7f130363;

  public static int tt_ad_is_closed = 0x7f130364;

  public static int tt_ad_logo_txt = 0x7f130365;

  public static int tt_add_bad_reason = 0x7f130366;

  public static int tt_adslot_empty = 0x7f130367;

  public static int tt_adslot_id_error = 0x7f130368;

  public static int tt_adslot_size_empty = 0x7f130369;

  public static int tt_app_empty = 0x7f13036a;

  public static int tt_bad = 0x7f13036b;

  public static int tt_banner_ad_load_image_error = 0x7f13036c;

  public static int tt_choose_language = 0x7f13036d;

  public static int tt_comment_num = 0x7f13036e;

  public static int tt_content_type = 0x7f13036f;

  public static int tt_count_down_view = 0x7f130370;

  public static int tt_dislike_header_tv_back = 0x7f130371;

  public static int tt_dislike_header_tv_title = 0x7f130372;

  public static int tt_display_error = 0x7f130373;

  public static int tt_done = 0x7f130374;

  public static int tt_error_access_method_pass = 0x7f130375;

  public static int tt_error_ad_able_false_msg = 0x7f130376;

  public static int tt_error_ad_type = 0x7f130377;

  public static int tt_error_adtype_differ = 0x7f130378;

  public static int tt_error_apk_sign_check_error = 0x7f130379;

  public static int tt_error_bidding_type = 0x7f13037a;

  public static int tt_error_code_adcount_error = 0x7f13037b;

  public static int tt_error_code_click_event_error = 0x7f13037c;

  public static int tt_error_device_ip = 0x7f13037d;

  public static int tt_error_empty_content = 0x7f13037e;

  public static int tt_error_image_size = 0x7f13037f;

  public static int tt_error_interstitial_version = 0x7f130380;

  public static int tt_error_media_id = 0x7f130381;

  public static int tt_error_media_type = 0x7f130382;

  public static int tt_error_new_register_limit = 0x7f130383;

  public static int tt_error_origin_ad_error = 0x7f130384;

  public static int tt_error_package_name = 0x7f130385;

  public static int tt_error_redirect = 0x7f130386;

  public static int tt_error_request_invalid = 0x7f130387;

  public static int tt_error_slot_id_app_id_differ = 0x7f130388;

  public static int tt_error_splash_ad_type = 0x7f130389;

  public static int tt_error_union_os_error = 0x7f13038a;

  public static int tt_error_union_sdk_too_old = 0x7f13038b;

  public static int tt_error_unknow = 0x7f13038c;

  public static int tt_error_update_version = 0x7f13038d;

  public static int tt_error_verify_reward = 0x7f13038e;

  public static int tt_feedback_experience_text = 0x7f13038f;

  public static int tt_feedback_submit_text = 0x7f130390;

  public static int tt_feedback_thank_text = 0x7f130391;

  public static int tt_feel_hint = 0x7f130392;

  public static int tt_frequent_call_erroe = 0x7f130393;

  public static int tt_full_screen_skip_tx = 0x7f130394;

  public static int tt_good = 0x7f130395;

  public static int tt_init_setting_config_not_complete = 0x7f130396;

  public static int tt_insert_ad_load_image_error = 0x7f130397;

  public static int tt_lack_android_manifest_configuration = 0x7f130398;

  public static int tt_like_this_ad = 0x7f130399;

  public static int tt_load_creative_icon_error = 0x7f13039a;

  public static int tt_load_creative_icon_response_error = 0x7f13039b;

  public static int tt_loading_language = 0x7f13039c;

  public static int tt_logo_cn = 0x7f13039d;

  public static int tt_logo_en = 0x7f13039e;

  public static int tt_msgPlayable = 0x7f13039f;

  public static int tt_multiple_ad_indicator = 0x7f1303a0;

  public static int tt_negtiveBtnBtnText = 0x7f1303a1;

  public static int tt_negtive_txt = 0x7f1303a2;

  public static int tt_net_error = 0x7f1303a3;

  public static int tt_no_ad = 0x7f1303a4;

  public static int tt_no_ad_parse = 0x7f1303a5;

  public static int tt_no_network = 0x7f1303a6;

  public static int tt_not_bad = 0x7f1303a7;

  public static int tt_other_reason = 0x7f1303a8;

  public static int tt_parse_fail = 0x7f1303a9;

  public static int tt_postiveBtnText = 0x7f1303aa;

  public static int tt_postiveBtnTextPlayable = 0x7f1303ab;

  public static int tt_postive_txt = 0x7f1303ac;

  public static int tt_privacy_title = 0x7f1303ad;

  public static int tt_reder_ad_load_timeout = 0x7f1303ae;

  public static int tt_render_diff_template_invalid = 0x7f1303af;

  public static int tt_render_fail_meta_invalid = 0x7f1303b0;

  public static int tt_render_fail_template_parse_error = 0x7f1303b1;

  public static int tt_render_fail_timeout = 0x7f1303b2;

  public static int tt_render_fail_unknown = 0x7f1303b3;

  public static int tt_render_main_template_invalid = 0x7f1303b4;

  public static int tt_render_render_parse_error = 0x7f1303b5;

  public static int tt_report_this_ad = 0x7f1303b6;

  public static int tt_request_body_error = 0x7f1303b7;

  public static int tt_request_pb_error = 0x7f1303b8;

  public static int tt_reward_feedback = 0x7f1303b9;

  public static int tt_reward_full_skip = 0x7f1303ba;

  public static int tt_reward_msg = 0x7f1303bb;

  public static int tt_reward_screen_skip_tx = 0x7f1303bc;

  public static int tt_ror_code_show_event_error = 0x7f1303bd;

  public static int tt_select_reason = 0x7f1303be;

  public static int tt_skip_ad_time_text = 0x7f1303bf;

  public static int tt_slide_up_3d = 0x7f1303c0;

  public static int tt_splash_ad_load_image_error = 0x7f1303c1;

  public static int tt_splash_brush_mask_hint = 0x7f1303c2;

  public static int tt_splash_brush_mask_title = 0x7f1303c3;

  public static int tt_splash_cache_expired_error = 0x7f1303c4;

  public static int tt_splash_cache_parse_error = 0x7f1303c5;

  public static int tt_splash_default_click_shake = 0x7f1303c6;

  public static int tt_splash_not_have_cache_error = 0x7f1303c7;

  public static int tt_splash_rock_text = 0x7f1303c8;

  public static int tt_splash_rock_top_text = 0x7f1303c9;

  public static int tt_splash_wriggle_text = 0x7f1303ca;

  public static int tt_splash_wriggle_top_text = 0x7f1303cb;

  public static int tt_splash_wriggle_top_text_style_17 = 0x7f1303cc;

  public static int tt_suggestion_commit = 0x7f1303cd;

  public static int tt_suggestion_description = 0x7f1303ce;

  public static int tt_sys_error = 0x7f1303cf;

  public static int tt_template_load_fail = 0x7f1303d0;

  public static int tt_text_privacy_app_version = 0x7f1303d1;

  public static int tt_text_privacy_development = 0x7f1303d2;

  public static int tt_try_now = 0x7f1303d3;

  public static int tt_video_bytesize = 0x7f1303d4;

  public static int tt_video_dial_phone = 0x7f1303d5;

  public static int tt_video_download_apk = 0x7f1303d6;

  public static int tt_video_mobile_go_detail = 0x7f1303d7;

  public static int tt_video_retry_des_txt = 0x7f1303d8;

  public static int tt_video_without_wifi_tips = 0x7f1303d9;

  public static int tt_wap_empty = 0x7f1303da;

  public static int tt_web_title_default = 0x7f1303db;

  /**
   * The private constructor blocks instantiation; the class only carries static IDs.
   */
  private R$string() {}
}
