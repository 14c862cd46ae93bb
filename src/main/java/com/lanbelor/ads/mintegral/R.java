package com.lanbelor.ads.mintegral;

public final class R {
    private R() {
    }

/**
 * Holds the drawable resource IDs visible to this package. The fields are listed by name, not by
 * value, so neighbouring fields often have unrelated numbers. Look an ID up by its field name,
 * never by its position or by arithmetic on another field's value.
 */
public static final class drawable {

	/**
	 * The private constructor stops instantiation, so the class is only a namespace for its static
	 * fields.
	 */
	private drawable() {
	}

	/**
	 * The IDs use the standard packed Android resource format: package byte, type byte, then a
	 * 16-bit entry index. For 0x7f080043 that is package 0x7f, type 0x08 and entry 0x0043, which
	 * is 67. Every value in this class has the same 0x7f08 prefix, so they all belong to one
	 * resource type in one package. Only the low 16 bits tell them apart.
	 */
	public static int _default_ad_logo = 0x7f080043;
	public static int _default_banner_cta_50 = 0x7f080044;
	public static int _default_interstitial_close_bg = 0x7f080045;
	public static int _default_interstitial_cta = 0x7f080046;
	public static int _default_native_ad_layout_cta = 0x7f080047;
	public static int _flow_interstitial_ad_close = 0x7f080048;
	public static int _flow_interstitial_ad_flag = 0x7f080049;
	/**
	 * The values jump from 0x7f080049 to 0x7f080076 here. The entry indices are not contiguous, so
	 * an ID in that range does not belong to any field of this class. Code that iterates over a
	 * numeric range of IDs would hit values with no matching field.
	 */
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
	 * The values skip 0x7f0800b5 and 0x7f0800b6. The last entry before this one is 0x7f0800b4, so
	 * adjacent fields cannot be assumed to differ by one.
	 */
	public static int abc_switch_thumb_material = 0x7f0800b7;
	public static int abc_switch_track_mtrl_alpha = 0x7f0800b8;
	public static int abc_tab_indicator_material = 0x7f0800b9;
	public static int abc_tab_indicator_mtrl_alpha = 0x7f0800ba;
	public static int abc_text_cursor_material = 0x7f0800bb;
	/**
	 * The values skip from 0x7f0800bb to 0x7f0800bf. This is another case where fields next to
	 * each other in name order are not next to each other in value.
	 */
	public static int abc_textfield_activated_mtrl_alpha = 0x7f0800bf;
	public static int abc_textfield_default_mtrl_alpha = 0x7f0800c0;
	public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;
	public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;
	public static int abc_textfield_search_material = 0x7f0800c3;
	public static int abc_vector_test = 0x7f0800c4;
	public static int admob_adchioce = 0x7f0800c5;
	public static int applovin_creative_debugger_report_ad_rounded_button = 0x7f0800f8;
	public static int applovin_ic_baseline_add_circle_outline = 0x7f08011c;
	public static int applovin_ic_check_mark_bordered = 0x7f08011d;
	public static int applovin_ic_check_mark_borderless = 0x7f08011e;
	public static int applovin_ic_disclosure_arrow = 0x7f08011f;
	/**
	 * This field breaks the numeric order around it: 0x7f0802a7 (entry 679) sits between
	 * 0x7f08011f (entry 287) and 0x7f080121 (entry 289). Sorting or binary-searching these fields
	 * by value would not match their name order.
	 */
	public static int applovin_ic_mediation_adjoe = 0x7f0802a7;
	public static int applovin_ic_mediation_admob = 0x7f080121;
	public static int applovin_ic_mediation_amazon_marketplace = 0x7f080122;
	public static int applovin_ic_mediation_applovin = 0x7f080123;
	public static int applovin_ic_mediation_bidmachine = 0x7f080124;
	/**
	 * Like applovin_ic_mediation_adjoe, this ID is in the 0x7f0802a_ block rather than near its
	 * alphabetical neighbours. Its neighbours are 0x7f080124 and 0x7f080125.
	 */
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
	/**
	 * These two switch IDs (0x7f0802ad and 0x7f0802ae) also come from the 0x7f0802a_ block. They
	 * sit among rounded-background IDs in the 0x7f08014_ range.
	 */
	public static int applovin_mediation_debugger_switch_thumb = 0x7f0802ad;
	public static int applovin_mediation_debugger_switch_track = 0x7f0802ae;
	public static int applovin_rounded_black_background = 0x7f08014a;
	public static int applovin_rounded_button = 0x7f08014b;
	public static int applovin_rounded_text_view_border = 0x7f08014c;
	/**
	 * Each group of normal, press and selector IDs gets its own distinct entry. A selector's ID is
	 * a separate resource, not an offset from its normal or press IDs. For example, 0x7f080154 is
	 * one past 0x7f080153, but the bg_btn_blue group starts at 0x7f080155, not at a fixed stride
	 * from it.
	 */
	public static int bg_btn_banner_action_normal = 0x7f080152;
	public static int bg_btn_banner_action_press = 0x7f080153;
	public static int bg_btn_banner_action_selector = 0x7f080154;
	public static int bg_btn_blue_normal = 0x7f080155;
	public static int bg_btn_blue_press = 0x7f080156;
	public static int bg_btn_blue_selector = 0x7f080157;
	/**
	 * The values skip 0x7f080158 between the blue and white button groups. No field here holds
	 * that value.
	 */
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
	/**
	 * The mbridge_ IDs start at 0x7f08030b and run to 0x7f0803a5. That is higher than the
	 * messenger_ and notification_ IDs that follow them by name (0x7f08023e onward). Any code that
	 * assumes increasing values down this list would place them wrongly.
	 */
	public static int mbridge_arrow_down_white = 0x7f08030b;
	public static int mbridge_arrow_down_white_blackbg = 0x7f08030c;
	public static int mbridge_arrow_up_black = 0x7f08030d;
	public static int mbridge_arrow_up_white = 0x7f08030e;
	public static int mbridge_banner_close = 0x7f08030f;
	public static int mbridge_bottom_media_control = 0x7f080310;
	public static int mbridge_cm_alertview_bg = 0x7f080311;
	public static int mbridge_cm_alertview_cancel_bg = 0x7f080312;
	public static int mbridge_cm_alertview_cancel_bg_nor = 0x7f080313;
	public static int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080314;
	public static int mbridge_cm_alertview_confirm_bg = 0x7f080315;
	public static int mbridge_cm_alertview_confirm_bg_nor = 0x7f080316;
	public static int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080317;
	public static int mbridge_cm_backward = 0x7f080318;
	public static int mbridge_cm_backward_disabled = 0x7f080319;
	public static int mbridge_cm_backward_nor = 0x7f08031a;
	public static int mbridge_cm_backward_selected = 0x7f08031b;
	public static int mbridge_cm_browser = 0x7f08031c;
	public static int mbridge_cm_btn_shake = 0x7f08031d;
	public static int mbridge_cm_circle_50black = 0x7f08031e;
	public static int mbridge_cm_end_animation = 0x7f08031f;
	public static int mbridge_cm_exits = 0x7f080320;
	public static int mbridge_cm_exits_nor = 0x7f080321;
	public static int mbridge_cm_exits_selected = 0x7f080322;
	public static int mbridge_cm_feedback_btn_bg = 0x7f080323;
	public static int mbridge_cm_feedback_choice_btn_bg = 0x7f080324;
	public static int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080325;
	public static int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080326;
	public static int mbridge_cm_feedback_dialog_view_bg = 0x7f080327;
	public static int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080328;
	public static int mbridge_cm_forward = 0x7f080329;
	public static int mbridge_cm_forward_disabled = 0x7f08032a;
	public static int mbridge_cm_forward_nor = 0x7f08032b;
	public static int mbridge_cm_forward_selected = 0x7f08032c;
	public static int mbridge_cm_head = 0x7f08032d;
	public static int mbridge_cm_highlight = 0x7f08032e;
	public static int mbridge_cm_progress = 0x7f08032f;
	public static int mbridge_cm_progress_drawable = 0x7f080330;
	public static int mbridge_cm_progress_icon = 0x7f080331;
	public static int mbridge_cm_refresh = 0x7f080332;
	public static int mbridge_cm_refresh_nor = 0x7f080333;
	public static int mbridge_cm_refresh_selected = 0x7f080334;
	public static int mbridge_cm_tail = 0x7f080335;
	public static int mbridge_demo_star_nor = 0x7f080336;
	public static int mbridge_demo_star_sel = 0x7f080337;
	public static int mbridge_download_message_dialog_star_sel = 0x7f080338;
	public static int mbridge_download_message_dilaog_star_nor = 0x7f080339;
	public static int mbridge_finger_media_control = 0x7f08033a;
	public static int mbridge_icon_click_circle = 0x7f08033b;
	public static int mbridge_icon_click_hand = 0x7f08033c;
	public static int mbridge_icon_play_bg = 0x7f08033d;
	public static int mbridge_interstitial_close = 0x7f08033e;
	public static int mbridge_interstitial_over = 0x7f08033f;
	public static int mbridge_native_bg_loading_camera = 0x7f080340;
	public static int mbridge_nativex_close = 0x7f080341;
	public static int mbridge_nativex_cta_land_nor = 0x7f080342;
	public static int mbridge_nativex_cta_land_pre = 0x7f080343;
	public static int mbridge_nativex_cta_por_nor = 0x7f080344;
	public static int mbridge_nativex_cta_por_pre = 0x7f080345;
	public static int mbridge_nativex_full_land_close = 0x7f080346;
	public static int mbridge_nativex_full_protial_close = 0x7f080347;
	public static int mbridge_nativex_fullview_background = 0x7f080348;
	public static int mbridge_nativex_pause = 0x7f080349;
	public static int mbridge_nativex_play = 0x7f08034a;
	public static int mbridge_nativex_play_bg = 0x7f08034b;
	public static int mbridge_nativex_play_progress = 0x7f08034c;
	/**
	 * The eight numbered sound frames occupy consecutive entries, 0x7f08034d through 0x7f080354.
	 * Indexing them by adding an offset to mbridge_nativex_sound1 only works while that block
	 * stays contiguous; the field names are the stable reference.
	 */
	public static int mbridge_nativex_sound1 = 0x7f08034d;
	public static int mbridge_nativex_sound2 = 0x7f08034e;
	public static int mbridge_nativex_sound3 = 0x7f08034f;
	public static int mbridge_nativex_sound4 = 0x7f080350;
	public static int mbridge_nativex_sound5 = 0x7f080351;
	public static int mbridge_nativex_sound6 = 0x7f080352;
	public static int mbridge_nativex_sound7 = 0x7f080353;
	public static int mbridge_nativex_sound8 = 0x7f080354;
	public static int mbridge_nativex_sound_animation = 0x7f080355;
	public static int mbridge_nativex_sound_bg = 0x7f080356;
	public static int mbridge_nativex_sound_close = 0x7f080357;
	public static int mbridge_nativex_sound_open = 0x7f080358;
	public static int mbridge_order_layout_list_bg = 0x7f080359;
	public static int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08035a;
	public static int mbridge_reward_close = 0x7f08035b;
	public static int mbridge_reward_close_ec = 0x7f08035c;
	public static int mbridge_reward_end_card_shape_bg = 0x7f08035d;
	public static int mbridge_reward_end_close_shape_oval = 0x7f08035e;
	public static int mbridge_reward_end_land_shape = 0x7f08035f;
	public static int mbridge_reward_end_pager_logo = 0x7f080360;
	public static int mbridge_reward_end_shape_oval = 0x7f080361;
	public static int mbridge_reward_flag_cn = 0x7f080362;
	public static int mbridge_reward_flag_en = 0x7f080363;
	public static int mbridge_reward_more_offer_default_bg = 0x7f080364;
	public static int mbridge_reward_notice = 0x7f080365;
	public static int mbridge_reward_popview_close = 0x7f080366;
	public static int mbridge_reward_shape_choice = 0x7f080367;
	public static int mbridge_reward_shape_choice_rl = 0x7f080368;
	public static int mbridge_reward_shape_end_pager = 0x7f080369;
	public static int mbridge_reward_shape_mf_selector = 0x7f08036a;
	public static int mbridge_reward_shape_mof_like_normal = 0x7f08036b;
	public static int mbridge_reward_shape_mof_like_pressed = 0x7f08036c;
	public static int mbridge_reward_shape_order = 0x7f08036d;
	public static int mbridge_reward_shape_order_history = 0x7f08036e;
	public static int mbridge_reward_shape_progress = 0x7f08036f;
	public static int mbridge_reward_shape_videoend_buttonbg = 0x7f080370;
	public static int mbridge_reward_sound_close = 0x7f080371;
	public static int mbridge_reward_sound_open = 0x7f080372;
	public static int mbridge_reward_two_title_arabia_land = 0x7f080373;
	public static int mbridge_reward_two_title_arabia_por = 0x7f080374;
	public static int mbridge_reward_two_title_en_land = 0x7f080375;
	public static int mbridge_reward_two_title_en_por = 0x7f080376;
	public static int mbridge_reward_two_title_france_land = 0x7f080377;
	public static int mbridge_reward_two_title_france_por = 0x7f080378;
	public static int mbridge_reward_two_title_germany_land = 0x7f080379;
	public static int mbridge_reward_two_title_germany_por = 0x7f08037a;
	public static int mbridge_reward_two_title_japan_land = 0x7f08037b;
	public static int mbridge_reward_two_title_japan_por = 0x7f08037c;
	public static int mbridge_reward_two_title_korea_land = 0x7f08037d;
	public static int mbridge_reward_two_title_korea_por = 0x7f08037e;
	public static int mbridge_reward_two_title_russian_land = 0x7f08037f;
	public static int mbridge_reward_two_title_russian_por = 0x7f080380;
	/**
	 * Unlike the other two-title entries, the zh and zh_trad IDs have no _land or _por suffix.
	 * Code that builds a land or portrait pair for each language gets only one ID for each of
	 * these two.
	 */
	public static int mbridge_reward_two_title_zh = 0x7f080381;
	public static int mbridge_reward_two_title_zh_trad = 0x7f080382;
	public static int mbridge_reward_user = 0x7f080383;
	public static int mbridge_reward_vast_end_close = 0x7f080384;
	public static int mbridge_reward_vast_end_ok = 0x7f080385;
	public static int mbridge_reward_video_icon = 0x7f080386;
	public static int mbridge_reward_video_progress_bg = 0x7f080387;
	public static int mbridge_reward_video_progressbar_bg = 0x7f080388;
	public static int mbridge_reward_video_time_count_num_bg = 0x7f080389;
	public static int mbridge_shape_btn = 0x7f08038a;
	public static int mbridge_shape_corners_bg = 0x7f08038b;
	public static int mbridge_shape_line = 0x7f08038c;
	public static int mbridge_shape_splash_circle_14 = 0x7f08038d;
	public static int mbridge_shape_splash_corners_14 = 0x7f08038e;
	public static int mbridge_shape_splash_rightbottom_corners_10 = 0x7f08038f;
	public static int mbridge_slide_hand = 0x7f080390;
	public static int mbridge_slide_rightarrow = 0x7f080391;
	public static int mbridge_splash_ad_right_bottom_corner_en = 0x7f080392;
	public static int mbridge_splash_ad_right_bottom_corner_zh = 0x7f080393;
	public static int mbridge_splash_btn_arrow_right = 0x7f080394;
	public static int mbridge_splash_btn_circle = 0x7f080395;
	public static int mbridge_splash_btn_finger = 0x7f080396;
	public static int mbridge_splash_btn_go = 0x7f080397;
	public static int mbridge_splash_btn_light = 0x7f080398;
	public static int mbridge_splash_button_bg_gray = 0x7f080399;
	public static int mbridge_splash_button_bg_gray_55 = 0x7f08039a;
	public static int mbridge_splash_button_bg_green = 0x7f08039b;
	public static int mbridge_splash_close_bg = 0x7f08039c;
	public static int mbridge_splash_m_circle = 0x7f08039d;
	public static int mbridge_splash_notice = 0x7f08039e;
	public static int mbridge_splash_pop_ad = 0x7f08039f;
	public static int mbridge_splash_pop_ad_en = 0x7f0803a0;
	public static int mbridge_splash_popview_close = 0x7f0803a1;
	public static int mbridge_splash_popview_default = 0x7f0803a2;
	public static int mbridge_video_common_full_star = 0x7f0803a3;
	public static int mbridge_video_common_full_while_star = 0x7f0803a4;
	public static int mbridge_video_common_half_star = 0x7f0803a5;
	/**
	 * The values drop back to 0x7f08023e here after the mbridge_ block, even though these fields
	 * come later by name.
	 */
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
	 * The last two fields, 0x7f080296 and 0x7f080297, are not the highest IDs in the class. The
	 * largest value is mbridge_video_common_half_star at 0x7f0803a5, so the last field cannot
	 * serve as an upper bound.
	 */
	public static int tooltip_frame_dark = 0x7f080296;
	public static int tooltip_frame_light = 0x7f080297;
}
}
