package info.garlalix.weather.ui;

/**
 * Layout resource ids. They are non-final and resolved at run time rather than inlined.
 */
public final class R$layout {
    public static int _activity_daily_detail = 2131558400;
    public static int _activity_hourly_detail = 2131558401;
    public static int _activity_radar_detail = 2131558402;
    public static int _activity_unit_setting = 2131558403;
    public static int _activity_weather = 2131558404;
    public static int _activity_weather_alert = 2131558405;
    public static int _activity_weather_test = 2131558406;
    public static int _fragment_weather = 2131558413;
    public static int _item_daily_detail = 2131558414;
    public static int _item_daily_forecast = 2131558415;
    /**
     * _item_daily_simple (2131558436), _item_hourly_rain_card (2131558718) and
     * _item_hourly_simple_graph (2131558719) break the run of _item_ ids, so ids do not follow
     * name order.
     */
    public static int _item_daily_simple = 2131558436;
    public static int _item_hourly_detail = 2131558416;
    public static int _item_hourly_forecast = 2131558417;
    public static int _item_hourly_rain_card = 2131558718;
    public static int _item_hourly_simple = 2131558418;
    public static int _item_hourly_simple_graph = 2131558719;
    public static int _item_temperature = 2131558419;
    public static int _layout_air_quality = 2131558420;
    public static int _layout_alert_small = 2131558421;
    public static int _layout_base_radar = 2131558422;
    public static int _layout_base_radar_thumb = 2131558423;
    public static int _layout_current_weather = 2131558424;
    public static int _layout_daily_detail = 2131558425;
    public static int _layout_daily_forecast = 2131558426;
    public static int _layout_hourly_forecast = 2131558427;
    public static int _layout_moon = 2131558429;
    public static int _layout_sun_rise = 2131558432;
    public static int _layout_title_content = 2131558433;
    public static int _layout_weather_details = 2131558434;
    public static int _layout_weather_radar = 2131558435;
    public static int _popup_select_unit = 2131558447;
    public static int _widget_rain_precipitation = 2131558448;
    public static int _zip_news_fragment_weather = 2131558449;
    public static int _zip_news_layout_current_weather = 2131558450;
    public static int item_access_notification = 2131558561;
    public static int item_weather_more_news = 2131558601;
    public static int item_weather_news = 2131558602;

    private R$layout() {
    }
}
