/*
 * Maps each named drawable to a fixed int identifier, one public static field per name, with no
 * methods and no instance state, so all use is reading these fields by name. Every value shown
 * shares the upper half 0x7f08. Taken in declaration order, which is also alphabetical order of
 * the names, each value is larger than the one before it. The fields are not final, so they are
 * not compile-time constants: each use reads the field at run time instead of having the number
 * copied into the class that uses it.
 */
package com.google.android.material;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Its static fields are the whole contract, reached as R$drawable.name without any
 * object.
 */
public final class R$drawable {
  /**
   * Starts a run of 79 fields, from here through abc_vector_test, whose values follow one another
   * with no gaps: 0x7f080076 plus 78 gives 0x7f0800c4. Because these fields are not final, a Java
   * switch cannot use them as case labels, so callers must compare them with if/else or key a map
   * by them.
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

  /**
   * These two values are adjacent even though the name suffixes differ, 00001 and 00012. The
   * numbers follow the order of the names, not any numeric part inside a name.
   */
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

  public static int abc_star_black_48dp = 0x7f0800b5;

  public static int abc_star_half_black_48dp = 0x7f0800b6;

  public static int abc_switch_thumb_material = 0x7f0800b7;

  public static int abc_switch_track_mtrl_alpha = 0x7f0800b8;

  public static int abc_tab_indicator_material = 0x7f0800b9;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f0800ba;

  public static int abc_text_cursor_material = 0x7f0800bb;

  public static int abc_text_select_handle_left_mtrl = 0x7f0800bc;

  public static int abc_text_select_handle_middle_mtrl = 0x7f0800bd;

  public static int abc_text_select_handle_right_mtrl = 0x7f0800be;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f0800bf;

  public static int abc_textfield_default_mtrl_alpha = 0x7f0800c0;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;

  public static int abc_textfield_search_material = 0x7f0800c3;

  /**
   * Last field of the 79-value run. The next value cannot be found by adding one to this one.
   */
  public static int abc_vector_test = 0x7f0800c4;

  /**
   * The value jumps from 0x7f0800c4 to 0x7f08014d, a difference of 0x89 (137). Code that derives
   * one identifier from another by adding an offset across this point would land on a number that
   * no field in this class holds.
   */
  public static int avd_hide_password = 0x7f08014d;

  public static int avd_show_password = 0x7f08014e;

  /**
   * Starts eight consecutive values, 0x7f08017b through 0x7f080182. They come after a step of 0x2d
   * (45) from the 0x7f08014e held by avd_show_password.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f08017b;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08017c;

  public static int btn_checkbox_unchecked_mtrl = 0x7f08017d;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017e;

  public static int btn_radio_off_mtrl = 0x7f08017f;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080180;

  public static int btn_radio_on_mtrl = 0x7f080181;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080182;

  /**
   * Starts five consecutive values, 0x7f0801b1 to 0x7f0801b5. The fields after it hold isolated
   * values with uneven steps: for example, 0x7f0801be then 0x7f0801d1 is a step of 19, and
   * 0x7f0801d1 then 0x7f0801d3 is a step of 2.
   */
  public static int design_fab_background = 0x7f0801b1;

  public static int design_ic_visibility = 0x7f0801b2;

  public static int design_ic_visibility_off = 0x7f0801b3;

  public static int design_password_eye = 0x7f0801b4;

  public static int design_snackbar_background = 0x7f0801b5;

  public static int ic_arrow_back_black_24 = 0x7f0801be;

  public static int ic_clear_black_24 = 0x7f0801d1;

  public static int ic_clock_black_24dp = 0x7f0801d3;

  public static int ic_keyboard_black_24dp = 0x7f0801e6;

  /**
   * Starts three consecutive values, 0x7f0801ef to 0x7f0801f1. A step of 0x10 (16) leads to
   * ic_mtrl_checked_circle at 0x7f080201, which begins a run of four.
   */
  public static int ic_m3_chip_check = 0x7f0801ef;

  public static int ic_m3_chip_checked_circle = 0x7f0801f0;

  public static int ic_m3_chip_close = 0x7f0801f1;

  public static int ic_mtrl_checked_circle = 0x7f080201;

  public static int ic_mtrl_chip_checked_black = 0x7f080202;

  public static int ic_mtrl_chip_checked_circle = 0x7f080203;

  public static int ic_mtrl_chip_close_circle = 0x7f080204;

  public static int ic_search_black_24 = 0x7f080216;

  /**
   * Starts a run of 21 consecutive values that ends at material_ic_menu_arrow_up_black_24dp. In
   * the low bits, 0x229 plus 20 gives 0x23d.
   */
  public static int m3_appbar_background = 0x7f080229;

  public static int m3_avd_hide_password = 0x7f08022a;

  public static int m3_avd_show_password = 0x7f08022b;

  public static int m3_password_eye = 0x7f08022c;

  public static int m3_popupmenu_background_overlay = 0x7f08022d;

  public static int m3_radiobutton_ripple = 0x7f08022e;

  public static int m3_selection_control_ripple = 0x7f08022f;

  public static int m3_tabs_background = 0x7f080230;

  public static int m3_tabs_line_indicator = 0x7f080231;

  public static int m3_tabs_rounded_line_indicator = 0x7f080232;

  public static int m3_tabs_transparent_background = 0x7f080233;

  /**
   * Like every field in this class, this one is public and not final, so any code can assign it.
   * After such a write, every later read of R$drawable.material_cursor_drawable in the same class
   * loader sees the new number, not the one written here.
   */
  public static int material_cursor_drawable = 0x7f080234;

  public static int material_ic_calendar_black_24dp = 0x7f080235;

  public static int material_ic_clear_black_24dp = 0x7f080236;

  public static int material_ic_edit_black_24dp = 0x7f080237;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080238;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080239;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08023a;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08023b;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f08023c;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f08023d;

  /**
   * Starts a run of 37 consecutive values that ends at mtrl_tabs_default_indicator. In the low
   * bits, 0x247 plus 36 gives 0x26b, and it is the longest run here after the first one.
   */
  public static int mtrl_bottomsheet_drag_handle = 0x7f080247;

  public static int mtrl_checkbox_button = 0x7f080248;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f080249;

  public static int mtrl_checkbox_button_icon = 0x7f08024a;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08024b;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08024c;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08024d;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08024e;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08024f;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080250;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7f080251;

  public static int mtrl_dialog_background = 0x7f080252;

  public static int mtrl_dropdown_arrow = 0x7f080253;

  public static int mtrl_ic_arrow_drop_down = 0x7f080254;

  public static int mtrl_ic_arrow_drop_up = 0x7f080255;

  public static int mtrl_ic_cancel = 0x7f080256;

  public static int mtrl_ic_check_mark = 0x7f080257;

  public static int mtrl_ic_checkbox_checked = 0x7f080258;

  public static int mtrl_ic_checkbox_unchecked = 0x7f080259;

  public static int mtrl_ic_error = 0x7f08025a;

  public static int mtrl_ic_indeterminate = 0x7f08025b;

  public static int mtrl_navigation_bar_item_background = 0x7f08025c;

  public static int mtrl_popupmenu_background = 0x7f08025d;

  public static int mtrl_popupmenu_background_overlay = 0x7f08025e;

  /**
   * This group of ten fields holds 0x7f08025f through 0x7f080268 in name order. As a result, the
   * numbers track the alphabetical order of the suffixes, not any order of states the names may
   * suggest.
   */
  public static int mtrl_switch_thumb = 0x7f08025f;

  public static int mtrl_switch_thumb_checked = 0x7f080260;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f080261;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f080262;

  public static int mtrl_switch_thumb_pressed = 0x7f080263;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f080264;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080265;

  public static int mtrl_switch_thumb_unchecked = 0x7f080266;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f080267;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080268;

  public static int mtrl_switch_track = 0x7f080269;

  public static int mtrl_switch_track_decoration = 0x7f08026a;

  public static int mtrl_tabs_default_indicator = 0x7f08026b;

  /**
   * Skips exactly one value. The field above holds 0x7f08026b and this one holds 0x7f08026d, so no
   * field in this class holds 0x7f08026c. A run of 13 consecutive values starts here and ends at
   * notify_panel_notification_icon_bg with 0x7f080279.
   */
  public static int navigation_empty_icon = 0x7f08026d;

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
   * The last three values, 0x7f080295 to 0x7f080297, follow a step of 0x1c (28) from 0x7f080279.
   * The highest value in the class is therefore 0x7f080297, and the lowest is the 0x7f080076 at
   * the top.
   */
  public static int test_level_drawable = 0x7f080295;

  public static int tooltip_frame_dark = 0x7f080296;

  public static int tooltip_frame_light = 0x7f080297;

  /**
   * The empty private constructor stops other classes from creating instances. Together with the
   * final class, this leaves static field access as the only way to use R$drawable.
   */
  private R$drawable() {}
}
