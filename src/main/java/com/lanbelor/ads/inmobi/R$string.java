package com.lanbelor.ads.inmobi;

/**
 * Holds the integer IDs of string resources visible to this package, one static field per resource
 * name. Callers pass a field to Context.getString or Resources.getString, and an ID that is not in
 * the packaged resource table makes those calls throw Resources.NotFoundException.
 */
public final class R$string {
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
    private R$string() {}
}
