package com.lanbelor.ads.tt_international;

public final class R {

  public static final class drawable {

    public static int _default_ad_logo = 2131230787;

    public static int _default_banner_cta_50 = 2131230788;

    public static int _default_interstitial_close_bg = 2131230789;

    public static int _default_interstitial_cta = 2131230790;

    public static int _default_native_ad_layout_cta = 2131230791;

    public static int _flow_interstitial_ad_close = 2131230792;

    public static int _flow_interstitial_ad_flag = 2131230793;

    public static int abc_ab_share_pack_mtrl_alpha = 2131230838;

    public static int abc_action_bar_item_background_material = 2131230839;

    public static int abc_btn_borderless_material = 2131230840;

    public static int abc_btn_check_material = 2131230841;

    public static int abc_btn_check_material_anim = 2131230842;

    public static int abc_btn_check_to_on_mtrl_000 = 2131230843;

    public static int abc_btn_check_to_on_mtrl_015 = 2131230844;

    public static int abc_btn_colored_material = 2131230845;

    public static int abc_btn_default_mtrl_shape = 2131230846;

    public static int abc_btn_radio_material = 2131230847;

    public static int abc_btn_radio_material_anim = 2131230848;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131230849;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131230850;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230851;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230852;

    public static int abc_cab_background_internal_bg = 2131230853;

    public static int abc_cab_background_top_material = 2131230854;

    public static int abc_cab_background_top_mtrl_alpha = 2131230855;

    public static int abc_control_background_material = 2131230856;

    public static int abc_dialog_material_background = 2131230857;

    public static int abc_edit_text_material = 2131230858;

    public static int abc_ic_ab_back_material = 2131230859;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131230860;

    public static int abc_ic_clear_material = 2131230861;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230862;

    public static int abc_ic_go_search_api_material = 2131230863;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230864;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131230865;

    public static int abc_ic_menu_overflow_material = 2131230866;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230867;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230868;

    public static int abc_ic_menu_share_mtrl_alpha = 2131230869;

    public static int abc_ic_search_api_material = 2131230870;

    public static int abc_ic_voice_search_api_material = 2131230871;

    public static int abc_item_background_holo_dark = 2131230872;

    public static int abc_item_background_holo_light = 2131230873;

    public static int abc_list_divider_material = 2131230874;

    public static int abc_list_divider_mtrl_alpha = 2131230875;

    public static int abc_list_focused_holo = 2131230876;

    public static int abc_list_longpressed_holo = 2131230877;

    public static int abc_list_pressed_holo_dark = 2131230878;

    public static int abc_list_pressed_holo_light = 2131230879;

    public static int abc_list_selector_background_transition_holo_dark = 2131230880;

    public static int abc_list_selector_background_transition_holo_light = 2131230881;

    public static int abc_list_selector_disabled_holo_dark = 2131230882;

    public static int abc_list_selector_disabled_holo_light = 2131230883;

    public static int abc_list_selector_holo_dark = 2131230884;

    public static int abc_list_selector_holo_light = 2131230885;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230886;

    public static int abc_popup_background_mtrl_mult = 2131230887;

    public static int abc_ratingbar_indicator_material = 2131230888;

    public static int abc_ratingbar_material = 2131230889;

    public static int abc_ratingbar_small_material = 2131230890;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131230891;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230892;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230893;

    public static int abc_scrubber_primary_mtrl_alpha = 2131230894;

    public static int abc_scrubber_track_mtrl_alpha = 2131230895;

    public static int abc_seekbar_thumb_material = 2131230896;

    public static int abc_seekbar_tick_mark_material = 2131230897;

    public static int abc_seekbar_track_material = 2131230898;

    public static int abc_spinner_mtrl_am_alpha = 2131230899;

    public static int abc_spinner_textfield_background_material = 2131230900;

    public static int abc_star_black_48dp = 2131230901;

    public static int abc_star_half_black_48dp = 2131230902;

    public static int abc_switch_thumb_material = 2131230903;

    public static int abc_switch_track_mtrl_alpha = 2131230904;

    public static int abc_tab_indicator_material = 2131230905;

    public static int abc_tab_indicator_mtrl_alpha = 2131230906;

    public static int abc_text_cursor_material = 2131230907;

    public static int abc_text_select_handle_left_mtrl = 2131230908;

    public static int abc_text_select_handle_middle_mtrl = 2131230909;

    public static int abc_text_select_handle_right_mtrl = 2131230910;

    public static int abc_textfield_activated_mtrl_alpha = 2131230911;

    public static int abc_textfield_default_mtrl_alpha = 2131230912;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131230913;

    public static int abc_textfield_search_default_mtrl_alpha = 2131230914;

    public static int abc_textfield_search_material = 2131230915;

    public static int abc_vector_test = 2131230916;

    public static int admob_adchioce = 2131230917;

    public static int admob_close_button_black_circle_white_cross = 2131230918;

    public static int admob_close_button_white_circle_black_cross = 2131230919;

    public static int applovin_creative_debugger_report_ad_rounded_button = 2131230968;

    public static int applovin_ic_baseline_add_circle_outline = 2131231004;

    public static int applovin_ic_check_mark_bordered = 2131231005;

    public static int applovin_ic_check_mark_borderless = 2131231006;

    public static int applovin_ic_disclosure_arrow = 2131231007;

    public static int applovin_ic_mediation_adjoe = 2131231399;

    public static int applovin_ic_mediation_admob = 2131231009;

    public static int applovin_ic_mediation_amazon_marketplace = 2131231010;

    public static int applovin_ic_mediation_applovin = 2131231011;

    public static int applovin_ic_mediation_bidmachine = 2131231012;

    public static int applovin_ic_mediation_bigo = 2131231400;

    public static int applovin_ic_mediation_chartboost = 2131231013;

    public static int applovin_ic_mediation_facebook = 2131231015;

    public static int applovin_ic_mediation_fyber = 2131231016;

    public static int applovin_ic_mediation_google_ad_manager = 2131231017;

    public static int applovin_ic_mediation_hyprmx = 2131231018;

    public static int applovin_ic_mediation_inmobi = 2131231019;

    public static int applovin_ic_mediation_ironsource = 2131231020;

    public static int applovin_ic_mediation_line = 2131231021;

    public static int applovin_ic_mediation_linkedin = 2131231401;

    public static int applovin_ic_mediation_maio = 2131231022;

    public static int applovin_ic_mediation_mintegral = 2131231023;

    public static int applovin_ic_mediation_mobilefuse = 2131231024;

    public static int applovin_ic_mediation_moloco = 2131231402;

    public static int applovin_ic_mediation_mytarget = 2131231025;

    public static int applovin_ic_mediation_ogury_presage = 2131231027;

    public static int applovin_ic_mediation_pangle = 2131231028;

    public static int applovin_ic_mediation_placeholder = 2131231029;

    public static int applovin_ic_mediation_pubmatic = 2131231403;

    public static int applovin_ic_mediation_smaato = 2131231030;

    public static int applovin_ic_mediation_tiktok = 2131231032;

    public static int applovin_ic_mediation_unity = 2131231033;

    public static int applovin_ic_mediation_verve = 2131231035;

    public static int applovin_ic_mediation_vungle = 2131231036;

    public static int applovin_ic_mediation_yandex = 2131231037;

    public static int applovin_ic_mediation_yso = 2131231404;

    public static int applovin_ic_mute_to_unmute = 2131231038;

    public static int applovin_ic_pause_icon = 2131231039;

    public static int applovin_ic_play_icon = 2131231040;

    public static int applovin_ic_privacy_icon = 2131231041;

    public static int applovin_ic_privacy_icon_layered_list = 2131231042;

    public static int applovin_ic_replay_icon = 2131231043;

    public static int applovin_ic_unmute_to_mute = 2131231045;

    public static int applovin_ic_warning = 2131231046;

    public static int applovin_ic_warning_outline = 2131231047;

    public static int applovin_ic_white_small = 2131231048;

    public static int applovin_ic_x_mark = 2131231049;

    public static int applovin_mediation_debugger_switch_thumb = 2131231405;

    public static int applovin_mediation_debugger_switch_track = 2131231406;

    public static int applovin_rounded_black_background = 2131231050;

    public static int applovin_rounded_button = 2131231051;

    public static int applovin_rounded_text_view_border = 2131231052;

    public static int bg_btn_banner_action_normal = 2131231058;

    public static int bg_btn_banner_action_press = 2131231059;

    public static int bg_btn_banner_action_selector = 2131231060;

    public static int bg_btn_blue_normal = 2131231061;

    public static int bg_btn_blue_press = 2131231062;

    public static int bg_btn_blue_selector = 2131231063;

    public static int bg_btn_white_normal = 2131231065;

    public static int bg_btn_white_press = 2131231066;

    public static int bg_btn_white_selector = 2131231067;

    public static int btn_checkbox_checked_mtrl = 2131231099;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231100;

    public static int btn_checkbox_unchecked_mtrl = 2131231101;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231102;

    public static int btn_radio_off_mtrl = 2131231103;

    public static int btn_radio_off_to_on_mtrl_animation = 2131231104;

    public static int btn_radio_on_mtrl = 2131231105;

    public static int btn_radio_on_to_off_mtrl_animation = 2131231106;

    public static int com_facebook_auth_dialog_background = 2131231108;

    public static int com_facebook_auth_dialog_cancel_background = 2131231109;

    public static int com_facebook_auth_dialog_header_background = 2131231110;

    public static int com_facebook_button_background = 2131231111;

    public static int com_facebook_button_icon = 2131231112;

    public static int com_facebook_button_like_background = 2131231113;

    public static int com_facebook_button_like_icon_selected = 2131231114;

    public static int com_facebook_button_send_background = 2131231115;

    public static int com_facebook_button_send_icon_blue = 2131231116;

    public static int com_facebook_button_send_icon_white = 2131231117;

    public static int com_facebook_close = 2131231118;

    public static int com_facebook_favicon_blue = 2131231119;

    public static int com_facebook_profile_picture_blank_portrait = 2131231120;

    public static int com_facebook_profile_picture_blank_square = 2131231121;

    public static int com_facebook_send_button_icon = 2131231122;

    public static int com_facebook_tooltip_black_background = 2131231123;

    public static int com_facebook_tooltip_black_bottomnub = 2131231124;

    public static int com_facebook_tooltip_black_topnub = 2131231125;

    public static int com_facebook_tooltip_black_xout = 2131231126;

    public static int com_facebook_tooltip_blue_background = 2131231127;

    public static int com_facebook_tooltip_blue_bottomnub = 2131231128;

    public static int com_facebook_tooltip_blue_topnub = 2131231129;

    public static int com_facebook_tooltip_blue_xout = 2131231130;

    public static int common_full_open_on_phone = 2131231131;

    public static int common_google_signin_btn_icon_dark = 2131231132;

    public static int common_google_signin_btn_icon_dark_focused = 2131231133;

    public static int common_google_signin_btn_icon_dark_normal = 2131231134;

    public static int common_google_signin_btn_icon_dark_normal_background = 2131231135;

    public static int common_google_signin_btn_icon_disabled = 2131231136;

    public static int common_google_signin_btn_icon_light = 2131231137;

    public static int common_google_signin_btn_icon_light_focused = 2131231138;

    public static int common_google_signin_btn_icon_light_normal = 2131231139;

    public static int common_google_signin_btn_icon_light_normal_background = 2131231140;

    public static int common_google_signin_btn_text_dark = 2131231141;

    public static int common_google_signin_btn_text_dark_focused = 2131231142;

    public static int common_google_signin_btn_text_dark_normal = 2131231143;

    public static int common_google_signin_btn_text_dark_normal_background = 2131231144;

    public static int common_google_signin_btn_text_disabled = 2131231145;

    public static int common_google_signin_btn_text_light = 2131231146;

    public static int common_google_signin_btn_text_light_focused = 2131231147;

    public static int common_google_signin_btn_text_light_normal = 2131231148;

    public static int common_google_signin_btn_text_light_normal_background = 2131231149;

    public static int googleg_disabled_color_18 = 2131231158;

    public static int googleg_standard_color_18 = 2131231159;

    public static int gradient_bottom = 2131231160;

    public static int gradient_top = 2131231161;

    public static int ic_call_answer = 2131231174;

    public static int ic_call_answer_low = 2131231175;

    public static int ic_call_answer_video = 2131231176;

    public static int ic_call_answer_video_low = 2131231177;

    public static int ic_call_decline = 2131231178;

    public static int ic_call_decline_low = 2131231179;

    public static int icon_ad_banner = 2131231269;

    public static int icon_ad_interstitial = 2131231270;

    public static int icon_close = 2131231272;

    public static int messenger_bubble_large_blue = 2131231294;

    public static int messenger_bubble_large_white = 2131231295;

    public static int messenger_bubble_small_blue = 2131231296;

    public static int messenger_bubble_small_white = 2131231297;

    public static int messenger_button_blue_bg_round = 2131231298;

    public static int messenger_button_blue_bg_selector = 2131231299;

    public static int messenger_button_send_round_shadow = 2131231300;

    public static int messenger_button_white_bg_round = 2131231301;

    public static int messenger_button_white_bg_selector = 2131231302;

    public static int notification_action_background = 2131231342;

    public static int notification_bg = 2131231343;

    public static int notification_bg_low = 2131231344;

    public static int notification_bg_low_normal = 2131231345;

    public static int notification_bg_low_pressed = 2131231346;

    public static int notification_bg_normal = 2131231347;

    public static int notification_bg_normal_pressed = 2131231348;

    public static int notification_icon_background = 2131231349;

    public static int notification_template_icon_bg = 2131231350;

    public static int notification_template_icon_low_bg = 2131231351;

    public static int notification_tile_bg = 2131231352;

    public static int notify_panel_notification_icon_bg = 2131231353;

    public static int tooltip_frame_dark = 2131231382;

    public static int tooltip_frame_light = 2131231383;

    public static int tt_ad_arrow_backward = 2131231673;

    public static int tt_ad_arrow_forward = 2131231674;

    public static int tt_ad_bg_header_gradient = 2131231675;

    public static int tt_ad_closed_background_300_250 = 2131231676;

    public static int tt_ad_closed_background_320_50 = 2131231677;

    public static int tt_ad_closed_logo_red = 2131231678;

    public static int tt_ad_feedback = 2131231679;

    public static int tt_ad_feedback_new = 2131231680;

    public static int tt_ad_link = 2131231681;

    public static int tt_ad_logo = 2131231682;

    public static int tt_ad_logo_big = 2131231683;

    public static int tt_ad_logo_big_light = 2131231684;

    public static int tt_ad_logo_new = 2131231685;

    public static int tt_ad_logo_reward_full = 2131231686;

    public static int tt_ad_refresh = 2131231687;

    public static int tt_ad_threedots = 2131231688;

    public static int tt_ad_xmark = 2131231689;

    public static int tt_app_open_top_bg = 2131231690;

    public static int tt_blue_hand = 2131231691;

    public static int tt_button_back = 2131231692;

    public static int tt_button_blue_back = 2131231693;

    public static int tt_close_btn = 2131231694;

    public static int tt_close_move_details_normal = 2131231695;

    public static int tt_close_move_details_pressed = 2131231696;

    public static int tt_dislike_icon = 2131231697;

    public static int tt_dislike_icon2 = 2131231698;

    public static int tt_dislike_toast = 2131231699;

    public static int tt_enlarge_video = 2131231700;

    public static int tt_item_background_material = 2131231701;

    public static int tt_lefterbackicon_titlebar = 2131231702;

    public static int tt_lefterbackicon_titlebar_for_dark = 2131231703;

    public static int tt_lefterbackicon_titlebar_press = 2131231704;

    public static int tt_lefterbackicon_titlebar_press_for_dark = 2131231705;

    public static int tt_mute = 2131231706;

    public static int tt_new_pause_video = 2131231707;

    public static int tt_new_pause_video_press = 2131231708;

    public static int tt_new_play_video = 2131231709;

    public static int tt_normalscreen_loading = 2131231710;

    public static int tt_pangle_ad_close_drawable = 2131231711;

    public static int tt_pangle_logo_white = 2131231712;

    public static int tt_refreshing_video_textpage_normal = 2131231713;

    public static int tt_refreshing_video_textpage_pressed = 2131231714;

    public static int tt_report_ad_arrow = 2131231715;

    public static int tt_reward_full_feedback = 2131231716;

    public static int tt_reward_full_mute = 2131231717;

    public static int tt_reward_full_unmute = 2131231718;

    public static int tt_shadow_fullscreen_top = 2131231719;

    public static int tt_shadow_lefterback_titlebar = 2131231720;

    public static int tt_shadow_lefterback_titlebar_press = 2131231721;

    public static int tt_shadow_lefterback_titlebar_press_withoutnight = 2131231722;

    public static int tt_shadow_lefterback_titlebar_withoutnight = 2131231723;

    public static int tt_shrink_fullscreen = 2131231724;

    public static int tt_shrink_video = 2131231725;

    public static int tt_skip_btn = 2131231726;

    public static int tt_splash_hand = 2131231727;

    public static int tt_splash_hand2 = 2131231728;

    public static int tt_splash_rock = 2131231729;

    public static int tt_splash_shake_hand = 2131231730;

    public static int tt_splash_slide_right_bg = 2131231731;

    public static int tt_splash_slide_right_circle = 2131231732;

    public static int tt_splash_slide_up_10 = 2131231733;

    public static int tt_splash_slide_up_arrow = 2131231734;

    public static int tt_splash_slide_up_bg = 2131231735;

    public static int tt_splash_slide_up_circle = 2131231736;

    public static int tt_splash_slide_up_finger = 2131231737;

    public static int tt_splash_twist = 2131231738;

    public static int tt_splash_unlock_btn_bg = 2131231739;

    public static int tt_splash_unlock_icon_empty = 2131231740;

    public static int tt_splash_unlock_image_arrow = 2131231741;

    public static int tt_splash_unlock_image_go = 2131231742;

    public static int tt_star = 2131231743;

    public static int tt_star_thick = 2131231744;

    public static int tt_star_thick_dark = 2131231745;

    public static int tt_suggestion_logo = 2131231746;

    public static int tt_titlebar_close_drawable = 2131231747;

    public static int tt_titlebar_close_for_dark = 2131231748;

    public static int tt_titlebar_close_press = 2131231749;

    public static int tt_titlebar_close_press_for_dark = 2131231750;

    public static int tt_ugen_rating_star = 2131231751;

    public static int tt_unmute = 2131231752;

    public static int tt_up_slide = 2131231753;

    public static int tt_user = 2131231754;

    public static int tt_user_info = 2131231755;

    public static int tt_video_close_drawable = 2131231756;

    public static int tt_white_hand = 2131231757;

    public static int tt_white_lefterbackicon_titlebar = 2131231758;

    public static int tt_white_lefterbackicon_titlebar_press = 2131231759;

    public static int tt_white_righterbackicon_titlebar = 2131231760;

    public static int tt_white_slide_up = 2131231761;

    public static int tt_wriggle_union = 2131231762;

    public static int tt_wriggle_union_white = 2131231763;

    private drawable() {
    }
  }

/**
 * Resource IDs for string entries. The fields are public static int but not final, so they are not
 * compile-time constants. Java therefore reads each field at run time instead of inlining its
 * value, and none of them can be used as a switch case label. Use if/else comparisons where a
 * branch on an ID is needed.
 */
public static final class string {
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
  private string() {}
}

/**
 * These are XML resource IDs under the 0x7f16 prefix. They follow the same non-final,
 * run-time-read rule as the string IDs.
 */
public static final class xml {
  public static int _lib_ads_network_security_config = 0x7f160000;

  /**
   * Entries 0x0001 and 0x0002 are skipped, so IDs here are not sequential.
   */
  public static int image_share_filepaths = 0x7f160003;

  private xml() {}
}
}
