package info.garlalix.weather.ui;

/**
 * Color resource ids. The fields are static but not final, so they are read at run time and cannot
 * be switch case labels.
 */
public final class R$color {
    /**
     * _aqi_color_0 to _aqi_color_5 have consecutive ids, 2131099648 to 2131099653. Gaps elsewhere
     * in this table show that consecutive numbering is not guaranteed.
     */
    public static int _aqi_color_0 = 2131099648;
    public static int _aqi_color_1 = 2131099649;
    public static int _aqi_color_2 = 2131099650;
    public static int _aqi_color_3 = 2131099651;
    public static int _aqi_color_4 = 2131099652;
    public static int _aqi_color_5 = 2131099653;
    public static int _bg_alert_activity = 2131099654;
    public static int _bg_fragment_page = 2131099655;
    public static int _bg_loading_view = 2131099656;
    public static int _bg_moon_view = 2131099657;
    public static int _bg_navigation = 2131099658;
    public static int _bg_status_bar = 2131099659;
    public static int _bg_swipe_refresh = 2131099660;
    public static int _bg_weather_units_divider = 2131099661;
    /**
     * Ids are not contiguous. This one is 2131100448, while the next field is 2131099662, so never
     * derive one color id from another by adding an offset.
     */
    public static int _blue_00C2FF = 2131100448;
    public static int _blue_1070FC = 2131099662;
    public static int _blue_288DC6 = 2131099663;
    public static int _blue_509EE8 = 2131099664;
    public static int _blue_6BA4CD = 2131099665;
    public static int _blue_79AACE = 2131099666;
    public static int _c_alert_content = 2131099668;
    public static int _c_alert_date = 2131099669;
    public static int _c_alert_desc_bg = 2131099670;
    public static int _c_alert_divider = 2131099671;
    public static int _c_alert_source_text = 2131099672;
    public static int _c_alert_text = 2131099673;
    public static int _c_back_icon = 2131099674;
    public static int _c_choose_location = 2131099675;
    public static int _c_dark_mode_text = 2131099676;
    public static int _c_unit_settings = 2131099677;
    public static int _dark_mode_text = 2131099678;
    public static int _dark_mode_toolbar_text = 2131099679;
    public static int _gray_ddd = 2131099680;
    public static int _loading_indicator_color = 2131099681;
    public static int _radar__unit_check_view_line_color = 2131099682;
    public static int _radar_content_color = 2131099683;
    public static int _radar_content_color_30 = 2131099684;
    public static int _radar_minor_color = 2131099685;
    public static int _radar_notification_brief_title = 2131099686;
    public static int _radar_notification_content = 2131099687;
    public static int _radar_notification_title = 2131099688;
    public static int _radar_sun_rise_set_line_color = 2131099689;
    public static int _radar_title_color = 2131099690;
    public static int _radar_unit_check_view_checked_bg_color = 2131099691;
    public static int _radar_unit_check_view_text_color = 2131099692;
    public static int _radar_weather_divider = 2131099693;
    public static int _radar_wind_color = 2131099694;
    public static int _unit_check_view_bg_color = 2131099695;
    public static int _unit_check_view_checked_bg_color = 2131099696;
    public static int _unit_check_view_checked_text_color = 2131099697;
    public static int _unit_check_view_line_color = 2131099698;
    public static int _unit_check_view_text_color = 2131099699;
    public static int _unit_setting_bg = 2131099700;
    public static int _warning_color_0 = 2131099701;
    public static int _warning_color_1 = 2131099702;
    public static int _warning_color_2 = 2131099703;
    public static int _weather_close_bg = 2131099704;
    public static int _weather_close_ripple = 2131099705;
    public static int _yellow_ffe44e = 2131099706;
    public static int black = 2131099772;
    public static int black_10 = 2131099773;
    public static int black_15 = 2131099775;
    /**
     * black_16 (2131100490) also falls outside the run between black_15 (2131099775) and black_20
     * (2131099776).
     */
    public static int black_16 = 2131100490;
    public static int black_20 = 2131099776;
    public static int black_30 = 2131099778;
    public static int black_333 = 2131099779;
    public static int color_accent = 2131099813;
    public static int color_on_surface = 2131099823;
    public static int color_text_weather = 2131099829;
    public static int transparent = 2131100476;
    public static int white = 2131100477;
    public static int white_10 = 2131100478;
    public static int white_20 = 2131100479;
    public static int white_30 = 2131100480;
    public static int white_40 = 2131100482;
    public static int white_50 = 2131100483;
    public static int white_60 = 2131100484;
    public static int white_70 = 2131100485;
    public static int white_80 = 2131100486;

    private R$color() {
    }
}
