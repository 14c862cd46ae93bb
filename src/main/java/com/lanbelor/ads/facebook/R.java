package com.lanbelor.ads.facebook;

public final class R {
    private R() {
    }

/**
 * Drawable resource ids, one static field per drawable name. Code refers to a drawable by field
 * name, never by its number. The fields are static but not final, so they are not compile-time
 * constants. Java therefore rejects them as switch case labels or annotation values. Use if/else
 * comparisons where an id has to be matched. A value read here is whatever the field holds when it
 * is read.
 */
public static final class drawable {
  /**
   * Every id follows the Android layout 0xPPTTEEEE: package byte, type byte, then a 16-bit entry
   * index. For example, 0x7f080043 splits into package 0x7f, type 0x08 and entry 0x0043 (67).
   * Every field in this class shares the 0x7f08 prefix, so only the entry part tells them apart.
   */
  public static int _default_ad_logo = 0x7f080043;
  public static int _default_banner_cta_50 = 0x7f080044;
  public static int _default_interstitial_close_bg = 0x7f080045;
  public static int _default_interstitial_cta = 0x7f080046;
  public static int _default_native_ad_layout_cta = 0x7f080047;
  public static int _flow_interstitial_ad_close = 0x7f080048;
  public static int _flow_interstitial_ad_flag = 0x7f080049;
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080076;
  public static int abc_action_bar_item_background_material = 0x7f080077;
  public static int abc_btn_borderless_material = 0x7f080078;
  public static int abc_btn_check_material = 0x7f080079;
  public static int abc_btn_check_material_anim = 0x7f08007a;
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08007b;
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08007c;
  public static int abc_btn_colored_material = 0x7f08007d;
  public static int abc_btn_default_mtrl_shape = 0x7f08007e;
  public static int abc_btn_radio_material = 0x7f08007f;
  public static int abc_btn_radio_material_anim = 0x7f080080;
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080081;
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080082;
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080083;
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080084;
  public static int abc_cab_background_internal_bg = 0x7f080085;
  public static int abc_cab_background_top_material = 0x7f080086;
  public static int abc_cab_background_top_mtrl_alpha = 0x7f080087;
  public static int abc_control_background_material = 0x7f080088;
  public static int abc_dialog_material_background = 0x7f080089;
  public static int abc_edit_text_material = 0x7f08008a;
  public static int abc_ic_ab_back_material = 0x7f08008b;
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08008c;
  public static int abc_ic_clear_material = 0x7f08008d;
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008e;
  public static int abc_ic_go_search_api_material = 0x7f08008f;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080090;
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080091;
  public static int abc_ic_menu_overflow_material = 0x7f080092;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080093;
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080094;
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080095;
  public static int abc_ic_search_api_material = 0x7f080096;
  public static int abc_ic_voice_search_api_material = 0x7f080097;
  public static int abc_item_background_holo_dark = 0x7f080098;
  public static int abc_item_background_holo_light = 0x7f080099;
  public static int abc_list_divider_material = 0x7f08009a;
  public static int abc_list_divider_mtrl_alpha = 0x7f08009b;
  public static int abc_list_focused_holo = 0x7f08009c;
  public static int abc_list_longpressed_holo = 0x7f08009d;
  public static int abc_list_pressed_holo_dark = 0x7f08009e;
  public static int abc_list_pressed_holo_light = 0x7f08009f;
  public static int abc_list_selector_background_transition_holo_dark = 0x7f0800a0;
  public static int abc_list_selector_background_transition_holo_light = 0x7f0800a1;
  public static int abc_list_selector_disabled_holo_dark = 0x7f0800a2;
  public static int abc_list_selector_disabled_holo_light = 0x7f0800a3;
  public static int abc_list_selector_holo_dark = 0x7f0800a4;
  public static int abc_list_selector_holo_light = 0x7f0800a5;
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800a6;
  public static int abc_popup_background_mtrl_mult = 0x7f0800a7;
  public static int abc_ratingbar_indicator_material = 0x7f0800a8;
  public static int abc_ratingbar_material = 0x7f0800a9;
  public static int abc_ratingbar_small_material = 0x7f0800aa;
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0800ab;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800ac;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800ad;
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f0800ae;
  public static int abc_scrubber_track_mtrl_alpha = 0x7f0800af;
  public static int abc_seekbar_thumb_material = 0x7f0800b0;
  public static int abc_seekbar_tick_mark_material = 0x7f0800b1;
  public static int abc_seekbar_track_material = 0x7f0800b2;
  public static int abc_spinner_mtrl_am_alpha = 0x7f0800b3;
  public static int abc_spinner_textfield_background_material = 0x7f0800b4;
  /**
   * The entry numbers have gaps. This one jumps from 0x00b4 to 0x00b7, skipping 0x00b5 and 0x00b6.
   * So neither a count of fields nor arithmetic on a neighbour's id gives a valid id.
   */
  public static int abc_switch_thumb_material = 0x7f0800b7;
  public static int abc_switch_track_mtrl_alpha = 0x7f0800b8;
  public static int abc_tab_indicator_material = 0x7f0800b9;
  public static int abc_tab_indicator_mtrl_alpha = 0x7f0800ba;
  public static int abc_text_cursor_material = 0x7f0800bb;
  /**
   * Another gap: entries 0x00bc to 0x00be are absent between the text cursor and this field.
   */
  public static int abc_textfield_activated_mtrl_alpha = 0x7f0800bf;
  public static int abc_textfield_default_mtrl_alpha = 0x7f0800c0;
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;
  public static int abc_textfield_search_material = 0x7f0800c3;
  public static int abc_vector_test = 0x7f0800c4;
  public static int admob_adchioce = 0x7f0800c5;
  public static int admob_close_button_black_circle_white_cross = 0x7f0800c6;
  public static int admob_close_button_white_circle_black_cross = 0x7f0800c7;
  /**
   * Fields are in name order, but ids are not. This one is 0x7f0802a6, far above its neighbours
   * near 0x7f0800c7. Nothing here may assume that a later field has a larger id, or that ids
   * sorted by value follow name order.
   */
  public static int admob_close_button_white_cross = 0x7f0802a6;
  public static int applovin_creative_debugger_report_ad_rounded_button = 0x7f0800f8;
  public static int applovin_ic_baseline_add_circle_outline = 0x7f08011c;
  public static int applovin_ic_check_mark_bordered = 0x7f08011d;
  public static int applovin_ic_check_mark_borderless = 0x7f08011e;
  public static int applovin_ic_disclosure_arrow = 0x7f08011f;
  /**
   * Another out-of-order id, at 0x7f0802a7 amid 0x7f08011f and 0x7f080121. The entries 0x02a6 to
   * 0x02ae are spread across several names in this class.
   */
  public static int applovin_ic_mediation_adjoe = 0x7f0802a7;
  public static int applovin_ic_mediation_admob = 0x7f080121;
  public static int applovin_ic_mediation_amazon_marketplace = 0x7f080122;
  public static int applovin_ic_mediation_applovin = 0x7f080123;
  public static int applovin_ic_mediation_bidmachine = 0x7f080124;
  public static int applovin_ic_mediation_bigo = 0x7f0802a8;
  public static int applovin_ic_mediation_chartboost = 0x7f080125;
  public static int applovin_ic_mediation_facebook = 0x7f080127;
  public static int applovin_ic_mediation_fyber = 0x7f080128;
  public static int applovin_ic_mediation_google_ad_manager = 0x7f080129;
  public static int applovin_ic_mediation_hyprmx = 0x7f08012a;
  public static int applovin_ic_mediation_inmobi = 0x7f08012b;
  public static int applovin_ic_mediation_ironsource = 0x7f08012c;
  public static int applovin_ic_mediation_line = 0x7f08012d;
  public static int applovin_ic_mediation_linkedin = 0x7f0802a9;
  public static int applovin_ic_mediation_maio = 0x7f08012e;
  public static int applovin_ic_mediation_mintegral = 0x7f08012f;
  public static int applovin_ic_mediation_mobilefuse = 0x7f080130;
  public static int applovin_ic_mediation_moloco = 0x7f0802aa;
  public static int applovin_ic_mediation_mytarget = 0x7f080131;
  public static int applovin_ic_mediation_ogury_presage = 0x7f080133;
  public static int applovin_ic_mediation_pangle = 0x7f080134;
  public static int applovin_ic_mediation_placeholder = 0x7f080135;
  public static int applovin_ic_mediation_pubmatic = 0x7f0802ab;
  public static int applovin_ic_mediation_smaato = 0x7f080136;
  public static int applovin_ic_mediation_tiktok = 0x7f080138;
  public static int applovin_ic_mediation_unity = 0x7f080139;
  public static int applovin_ic_mediation_verve = 0x7f08013b;
  public static int applovin_ic_mediation_vungle = 0x7f08013c;
  public static int applovin_ic_mediation_yandex = 0x7f08013d;
  public static int applovin_ic_mediation_yso = 0x7f0802ac;
  public static int applovin_ic_mute_to_unmute = 0x7f08013e;
  public static int applovin_ic_pause_icon = 0x7f08013f;
  public static int applovin_ic_play_icon = 0x7f080140;
  public static int applovin_ic_privacy_icon = 0x7f080141;
  public static int applovin_ic_privacy_icon_layered_list = 0x7f080142;
  public static int applovin_ic_replay_icon = 0x7f080143;
  public static int applovin_ic_unmute_to_mute = 0x7f080145;
  public static int applovin_ic_warning = 0x7f080146;
  public static int applovin_ic_warning_outline = 0x7f080147;
  public static int applovin_ic_white_small = 0x7f080148;
  public static int applovin_ic_x_mark = 0x7f080149;
  public static int applovin_mediation_debugger_switch_thumb = 0x7f0802ad;
  public static int applovin_mediation_debugger_switch_track = 0x7f0802ae;
  public static int applovin_rounded_black_background = 0x7f08014a;
  public static int applovin_rounded_button = 0x7f08014b;
  public static int applovin_rounded_text_view_border = 0x7f08014c;
  public static int bg_btn_banner_action_normal = 0x7f080152;
  public static int bg_btn_banner_action_press = 0x7f080153;
  public static int bg_btn_banner_action_selector = 0x7f080154;
  public static int bg_btn_blue_normal = 0x7f080155;
  public static int bg_btn_blue_press = 0x7f080156;
  public static int bg_btn_blue_selector = 0x7f080157;
  public static int bg_btn_white_normal = 0x7f080159;
  public static int bg_btn_white_press = 0x7f08015a;
  public static int bg_btn_white_selector = 0x7f08015b;
  public static int btn_checkbox_checked_mtrl = 0x7f08017b;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08017c;
  public static int btn_checkbox_unchecked_mtrl = 0x7f08017d;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017e;
  public static int btn_radio_off_mtrl = 0x7f08017f;
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080180;
  public static int btn_radio_on_mtrl = 0x7f080181;
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080182;
  public static int com_facebook_auth_dialog_background = 0x7f080184;
  public static int com_facebook_auth_dialog_cancel_background = 0x7f080185;
  public static int com_facebook_auth_dialog_header_background = 0x7f080186;
  public static int com_facebook_button_background = 0x7f080187;
  public static int com_facebook_button_icon = 0x7f080188;
  public static int com_facebook_button_like_background = 0x7f080189;
  public static int com_facebook_button_like_icon_selected = 0x7f08018a;
  public static int com_facebook_button_send_background = 0x7f08018b;
  public static int com_facebook_button_send_icon_blue = 0x7f08018c;
  public static int com_facebook_button_send_icon_white = 0x7f08018d;
  public static int com_facebook_close = 0x7f08018e;
  public static int com_facebook_favicon_blue = 0x7f08018f;
  public static int com_facebook_profile_picture_blank_portrait = 0x7f080190;
  public static int com_facebook_profile_picture_blank_square = 0x7f080191;
  public static int com_facebook_send_button_icon = 0x7f080192;
  public static int com_facebook_tooltip_black_background = 0x7f080193;
  public static int com_facebook_tooltip_black_bottomnub = 0x7f080194;
  public static int com_facebook_tooltip_black_topnub = 0x7f080195;
  public static int com_facebook_tooltip_black_xout = 0x7f080196;
  public static int com_facebook_tooltip_blue_background = 0x7f080197;
  public static int com_facebook_tooltip_blue_bottomnub = 0x7f080198;
  public static int com_facebook_tooltip_blue_topnub = 0x7f080199;
  public static int com_facebook_tooltip_blue_xout = 0x7f08019a;
  public static int common_full_open_on_phone = 0x7f08019b;
  public static int common_google_signin_btn_icon_dark = 0x7f08019c;
  public static int common_google_signin_btn_icon_dark_focused = 0x7f08019d;
  public static int common_google_signin_btn_icon_dark_normal = 0x7f08019e;
  public static int common_google_signin_btn_icon_dark_normal_background = 0x7f08019f;
  public static int common_google_signin_btn_icon_disabled = 0x7f0801a0;
  public static int common_google_signin_btn_icon_light = 0x7f0801a1;
  public static int common_google_signin_btn_icon_light_focused = 0x7f0801a2;
  public static int common_google_signin_btn_icon_light_normal = 0x7f0801a3;
  public static int common_google_signin_btn_icon_light_normal_background = 0x7f0801a4;
  public static int common_google_signin_btn_text_dark = 0x7f0801a5;
  public static int common_google_signin_btn_text_dark_focused = 0x7f0801a6;
  public static int common_google_signin_btn_text_dark_normal = 0x7f0801a7;
  public static int common_google_signin_btn_text_dark_normal_background = 0x7f0801a8;
  public static int common_google_signin_btn_text_disabled = 0x7f0801a9;
  public static int common_google_signin_btn_text_light = 0x7f0801aa;
  public static int common_google_signin_btn_text_light_focused = 0x7f0801ab;
  public static int common_google_signin_btn_text_light_normal = 0x7f0801ac;
  public static int common_google_signin_btn_text_light_normal_background = 0x7f0801ad;
  public static int googleg_disabled_color_18 = 0x7f0801b6;
  public static int googleg_standard_color_18 = 0x7f0801b7;
  public static int gradient_bottom = 0x7f0801b8;
  public static int gradient_top = 0x7f0801b9;
  public static int icon_ad_banner = 0x7f080225;
  public static int icon_ad_interstitial = 0x7f080226;
  public static int icon_close = 0x7f080228;
  public static int messenger_bubble_large_blue = 0x7f08023e;
  public static int messenger_bubble_large_white = 0x7f08023f;
  public static int messenger_bubble_small_blue = 0x7f080240;
  public static int messenger_bubble_small_white = 0x7f080241;
  public static int messenger_button_blue_bg_round = 0x7f080242;
  public static int messenger_button_blue_bg_selector = 0x7f080243;
  public static int messenger_button_send_round_shadow = 0x7f080244;
  public static int messenger_button_white_bg_round = 0x7f080245;
  public static int messenger_button_white_bg_selector = 0x7f080246;
  public static int notification_action_background = 0x7f08026e;
  public static int notification_bg = 0x7f08026f;
  public static int notification_bg_low = 0x7f080270;
  public static int notification_bg_low_normal = 0x7f080271;
  public static int notification_bg_low_pressed = 0x7f080272;
  public static int notification_bg_normal = 0x7f080273;
  public static int notification_bg_normal_pressed = 0x7f080274;
  public static int notification_icon_background = 0x7f080275;
  public static int notification_template_icon_bg = 0x7f080276;
  public static int notification_template_icon_low_bg = 0x7f080277;
  public static int notification_tile_bg = 0x7f080278;
  public static int notify_panel_notification_icon_bg = 0x7f080279;
  /**
   * These two ids, 0x7f0803a7 and 0x7f0803a8, are the largest in the class, though their names
   * sort before the tooltip fields at 0x7f080296. Any range check on ids taken from this class
   * must allow for entries past 0x0297.
   */
  public static int offline_dialog_background = 0x7f0803a7;
  public static int offline_dialog_default_icon_42dp = 0x7f0803a8;
  public static int tooltip_frame_dark = 0x7f080296;
  public static int tooltip_frame_light = 0x7f080297;

  /**
   * Private so the class cannot be instantiated. It is only a holder for the static id fields.
   */
  private drawable() {}
}
}
