package info.garlalix.weather.ui;

/**
 * Drawable resource ids. As in the other tables, they are non-final values resolved at run time,
 * not compile-time constants.
 */
public final class R$drawable {
    public static int _background_cloud = 2131230771;
    public static int _background_cloud_night = 2131230772;
    public static int _background_fog = 2131230773;
    public static int _background_fog_night = 2131230774;
    public static int _background_hourly_gradient = 2131230775;
    public static int _background_overcast = 2131230776;
    public static int _background_rain = 2131230777;
    public static int _background_snow = 2131230778;
    public static int _background_sun = 2131230779;
    public static int _background_sunny = 2131230780;
    public static int _background_sunny_night = 2131230781;
    public static int _background_thunder = 2131230782;
    public static int _background_wind = 2131230783;
    public static int _bg_alert = 2131230784;
    public static int _bg_alert_desc = 2131230785;
    public static int _bg_weather_card = 2131230786;
    /**
     * The _bg_widget_ group spans 2131231385 to 2131231396, apart from the neighbouring ids near
     * 2131230786 and 2131230794. Order by name says nothing about numeric order.
     */
    public static int _bg_widget_cloud = 2131231385;
    public static int _bg_widget_cloud_night = 2131231386;
    public static int _bg_widget_fog = 2131231387;
    public static int _bg_widget_fog_night = 2131231388;
    public static int _bg_widget_overcast = 2131231389;
    public static int _bg_widget_rain = 2131231390;
    public static int _bg_widget_snow = 2131231391;
    public static int _bg_widget_sunny = 2131231392;
    public static int _bg_widget_sunny_night = 2131231393;
    public static int _bg_widget_thunder = 2131231394;
    public static int _bg_widget_unknown = 2131231395;
    public static int _bg_widget_wind = 2131231396;
    public static int _ic_ad_loading_news = 2131230794;
    public static int _ic_ad_loading_weather = 2131230795;
    public static int _ic_arrow_down_location = 2131230796;
    public static int _ic_arrow_down_white = 2131230797;
    public static int _ic_arrow_right_white = 2131230798;
    public static int _ic_back = 2131230799;
    public static int _ic_back_white = 2131230800;
    public static int _ic_location = 2131230802;
    public static int _ic_rainfall = 2131230803;
    public static int _ic_rainfall_dark = 2131230804;
    public static int _ic_temperature_high = 2131230805;
    public static int _ic_temperature_low = 2131230806;
    public static int _ic_unit_settings = 2131230807;
    public static int _ic_warning_location = 2131230808;
    public static int _ic_win_forecast_flag = 2131230809;
    public static int _lib_bg_preview_thumb = 2131230810;
    public static int _radar_bg_alert = 2131230811;
    public static int _radar_temperature_background = 2131230812;
    public static int _selector_radar_retry_btn = 2131230813;
    public static int _shape_forecast_icon_bg = 2131230814;
    public static int _shape_warning_icon_orange_bg = 2131230815;
    public static int _shape_warning_icon_red_bg = 2131230816;
    public static int _shape_warning_icon_yellow_bg = 2131230817;
    public static int _temperature_background = 2131230818;
    public static int _temperature_gradient = 2131230819;
    /**
     * The _wic_ icons run consecutively from 2131230820 to 2131230836, seventeen ids. Still refer
     * to each by its field, not by an offset from _wic_clear_d.
     */
    public static int _wic_clear_d = 2131230820;
    public static int _wic_clear_n = 2131230821;
    public static int _wic_cloudy_d = 2131230822;
    public static int _wic_cloudy_n = 2131230823;
    public static int _wic_fog_mist = 2131230824;
    public static int _wic_hail = 2131230825;
    public static int _wic_overcast = 2131230826;
    public static int _wic_rain_heavy = 2131230827;
    public static int _wic_rain_light = 2131230828;
    public static int _wic_sleet = 2131230829;
    public static int _wic_snow = 2131230830;
    public static int _wic_thunder = 2131230831;
    public static int _wic_unknown = 2131230832;
    public static int _wic_warning_orange = 2131230833;
    public static int _wic_warning_red = 2131230834;
    public static int _wic_warning_yellow = 2131230835;
    public static int _wic_wind = 2131230836;
    public static int _win_warning = 2131230837;
    public static int bg_earth = 2131231071;
    public static int bg_select_unit = 2131231092;
    public static int bg_source_icon = 2131231443;
    public static int ic_drop = 2131231193;
    public static int ic_drop_arrow = 2131231460;
    public static int ic_enable_notification = 2131231198;
    public static int ic_humidity = 2131231204;
    public static int ic_launcher_push = 2131231209;
    public static int ic_more_weather = 2131231232;
    public static int ic_news_default = 2131231237;
    /**
     * ic_news_default_purple (2131231448) and ic_video_play_small (2131231454) lie outside the
     * surrounding run, another gap that rules out id arithmetic.
     */
    public static int ic_news_default_purple = 2131231448;
    public static int ic_temp_max = 2131231261;
    public static int ic_temp_min = 2131231262;
    public static int ic_video_play_small = 2131231454;
    public static int ic_weather_close = 2131231267;
    public static int ripple_more_news = 2131231363;
    public static int ripple_select_unit = 2131231366;
    public static int select_weather_close = 2131231376;

    private R$drawable() {
    }
}
