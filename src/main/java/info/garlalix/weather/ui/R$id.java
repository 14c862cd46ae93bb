package info.garlalix.weather.ui;

/**
 * View ids. As non-final fields they cannot be case labels, so branching on a view id needs
 * if/else rather than a switch.
 */
public final class R$id {
    public static int _lib_fr_radar_container = 2131361812;
    public static int _lib_iv_radar_forecast_pre = 2131361813;
    public static int _lib_radar_retry_button = 2131361814;
    public static int _lib_radar_status_tip_tv = 2131361815;
    public static int _lib_rl_frag_progressbar_layout = 2131361816;
    public static int _lib_rl_frag_reload_layout = 2131361817;
    public static int _lib_web_radar_forecast_pre = 2131361818;
    public static int alert_toolbar = 2131361938;
    public static int app_bar_layout = 2131361950;
    public static int aqi_info_divider = 2131361972;
    public static int aqi_info_view = 2131361973;
    public static int btn_add_forecast = 2131362024;
    public static int btn_add_warning = 2131362025;
    public static int btn_evening_brief_push = 2131362026;
    public static int btn_forecast_push = 2131362027;
    public static int btn_morning_brief_push = 2131362028;
    public static int btn_news_push = 2131362029;
    public static int btn_warning_push = 2131362031;
    public static int card_rain_precipitation = 2131362038;
    public static int clWeatherUnits = 2131362058;
    public static int cl_more_container = 2131362059;
    public static int close_iv = 2131362066;
    public static int container = 2131362086;
    public static int current_weather_view = 2131362104;
    public static int daily_forecast_divider = 2131362109;
    public static int daily_forecast_view = 2131362110;
    /**
     * daily_tv_detail and daily_tv_graph (2131363068, 2131363069) sit far above their alphabetical
     * neighbours near 2131362110, so id order does not follow name order.
     */
    public static int daily_tv_detail = 2131363068;
    public static int daily_tv_graph = 2131363069;
    public static int dtv = 2131362158;
    public static int fragment_daily_rv_detail = 2131362218;
    public static int fragment_hourly_rv_detail = 2131362221;
    /**
     * hourlyRainCard and hourly_rv_simple (2131363086, 2131363087) are likewise outside the nearby
     * run around 2131362249.
     */
    public static int hourlyRainCard = 2131363086;
    public static int hourly_forecast_divider = 2131362249;
    public static int hourly_forecast_view = 2131362250;
    public static int hourly_rv_simple = 2131363087;
    public static int hourly_tv_graph = 2131363088;
    public static int ivBack = 2131362296;
    public static int ivEnableNotification = 2131362302;
    public static int ivNewsImg = 2131362313;
    public static int ivNewsSource = 2131362314;
    /**
     * ivVideoFlag is 2131363091, another id set apart from its neighbours.
     */
    public static int ivVideoFlag = 2131363091;
    public static int iv_alert = 2131362331;
    public static int iv_arrow = 2131362332;
    public static int iv_moon_full = 2131362339;
    public static int iv_moon_new = 2131362340;
    public static int iv_moon_today = 2131362341;
    public static int iv_rain = 2131362344;
    public static int iv_rain_probability_daily = 2131362345;
    public static int iv_rain_probability_hourly = 2131362346;
    public static int iv_show_more = 2131362349;
    public static int iv_temp = 2131362350;
    public static int iv_temperature_high = 2131362351;
    public static int iv_temperature_low = 2131362352;
    public static int iv_unit_settings = 2131362353;
    public static int iv_weather = 2131362354;
    public static int layoutAccessNotification = 2131362364;
    public static int layout_cloud_cover = 2131362375;
    public static int layout_desc_bg = 2131362376;
    public static int layout_desc_end = 2131362377;
    public static int layout_desc_start = 2131362378;
    public static int layout_dew_point = 2131362379;
    public static int layout_humidity = 2131362383;
    public static int layout_location = 2131362384;
    public static int layout_precipitation = 2131362385;
    public static int layout_pressure = 2131362386;
    public static int layout_realtime = 2131362387;
    public static int layout_uv = 2131362388;
    public static int layout_visibility = 2131362389;
    public static int layout_wind = 2131362390;
    /**
     * line1 to line6 have consecutive ids, 2131362398 to 2131362403. Only the field names tie them
     * to views, not the numbers.
     */
    public static int line1 = 2131362398;
    public static int line2 = 2131362399;
    public static int line3 = 2131362400;
    public static int line4 = 2131362401;
    public static int line5 = 2131362402;
    public static int line6 = 2131362403;
    public static int line_aqi = 2131362407;
    public static int line_current = 2131362408;
    public static int line_daily = 2131362410;
    public static int line_detail = 2131362411;
    public static int line_hourly = 2131362412;
    public static int line_permission = 2131362413;
    public static int line_precipitation = 2131362414;
    public static int line_sun = 2131362416;
    public static int llRequestLocationPermission = 2131362425;
    public static int ll_alert = 2131362428;
    public static int ll_details = 2131362429;
    public static int ll_simple_info = 2131362431;
    public static int ll_temperature_range = 2131362432;
    public static int ll_temperature_unit = 2131362433;
    public static int moon_divider = 2131362501;
    public static int nested_scroll_view = 2131362543;
    public static int radar_detail = 2131362608;
    public static int radar_mask = 2131362609;
    public static int radar_toolbar = 2131362610;
    public static int root_radar = 2131362645;
    public static int rvWeatherNews = 2131362652;
    public static int rv_daily_forecast = 2131362653;
    public static int rv_hourly_forecast = 2131362654;
    public static int setting_tv_clock = 2131362697;
    public static int setting_tv_date = 2131362698;
    public static int setting_tv_distance = 2131362699;
    public static int setting_tv_pres = 2131362700;
    public static int setting_tv_rain = 2131362701;
    public static int setting_tv_temp = 2131362702;
    public static int setting_tv_wind_speed = 2131362703;
    /**
     * statusBarView (2131363363) and toolbar_ll (2131363369) are also out of the surrounding
     * sequence.
     */
    public static int statusBarView = 2131363363;
    public static int sun_divider = 2131362755;
    public static int sun_rise_set_view = 2131362756;
    public static int sun_root = 2131362757;
    public static int tb_daily_detail = 2131362776;
    public static int tb_hourly_detail = 2131362777;
    public static int toolbar = 2131362810;
    public static int toolbar_ll = 2131363369;
    public static int tvAlert = 2131362828;
    public static int tvCentigrade = 2131362832;
    public static int tvDate = 2131362836;
    public static int tvDesc = 2131362837;
    public static int tvFahrenheit = 2131362840;
    public static int tvJustNow = 2131362851;
    public static int tvMoreNews = 2131362859;
    public static int tvNewsSource = 2131362865;
    public static int tvNewsTitle = 2131362868;
    public static int tvTitle = 2131362895;
    public static int tv_air_desc = 2131362909;
    public static int tv_air_good = 2131362910;
    public static int tv_air_hazardous = 2131362911;
    public static int tv_air_level = 2131362912;
    public static int tv_air_quality = 2131362913;
    public static int tv_air_quality_tag = 2131362914;
    public static int tv_alert_city = 2131362915;
    public static int tv_alert_content = 2131362916;
    public static int tv_alert_desc = 2131362917;
    public static int tv_alert_source = 2131362918;
    public static int tv_alert_title = 2131362919;
    public static int tv_daily_forecast = 2131362924;
    public static int tv_date = 2131362925;
    public static int tv_day = 2131362930;
    /**
     * tv_detail (2131363405) and tv_details (2131362932) are distinct ids. A one-letter slip binds
     * a different view, or none.
     */
    public static int tv_detail = 2131363405;
    public static int tv_details = 2131362932;
    public static int tv_down = 2131362933;
    public static int tv_feels_like = 2131362934;
    public static int tv_hour_temperature = 2131362937;
    public static int tv_hourly_forecast = 2131362938;
    public static int tv_location = 2131362939;
    public static int tv_moon_full = 2131362940;
    public static int tv_moon_full_des = 2131362941;
    public static int tv_moon_new = 2131362942;
    public static int tv_moon_new_des = 2131362943;
    public static int tv_moon_tag = 2131362944;
    public static int tv_moon_today = 2131362945;
    public static int tv_moon_today_des = 2131362946;
    public static int tv_prec = 2131362947;
    public static int tv_precipitation = 2131362948;
    public static int tv_radar_tag = 2131362950;
    public static int tv_rain_probability = 2131362951;
    public static int tv_rain_probability_daily = 2131362952;
    public static int tv_rain_probability_hourly = 2131362953;
    public static int tv_sun_rise = 2131362954;
    public static int tv_sun_rise_time = 2131362955;
    public static int tv_sun_set = 2131362956;
    public static int tv_sun_set_time = 2131362957;
    public static int tv_sun_tag = 2131362958;
    public static int tv_temp = 2131362959;
    public static int tv_temperature = 2131362960;
    public static int tv_temperature_high = 2131362965;
    public static int tv_temperature_low = 2131362966;
    public static int tv_temperature_max = 2131362967;
    public static int tv_temperature_min = 2131362968;
    public static int tv_temperature_unit = 2131362970;
    public static int tv_time = 2131362971;
    public static int tv_up = 2131362972;
    public static int tv_warning_end_date = 2131362973;
    public static int tv_warning_end_time = 2131362974;
    public static int tv_warning_start_date = 2131362975;
    public static int tv_warning_start_time = 2131362976;
    public static int tv_weather = 2131362977;
    public static int tv_weather_details_title = 2131362978;
    public static int tv_wind = 2131362979;
    /**
     * uc_reset_clock through uc_wind_speed run from 2131362980 to 2131362986, in the same name
     * order as setting_tv_clock through setting_tv_wind_speed (2131362697 to 2131362703): clock,
     * date, distance, pres, rain, temp, wind speed.
     */
    public static int uc_reset_clock = 2131362980;
    public static int uc_reset_date = 2131362981;
    public static int uc_reset_distance = 2131362982;
    public static int uc_reset_pres = 2131362983;
    public static int uc_reset_rain = 2131362984;
    public static int uc_reset_temp = 2131362985;
    public static int uc_wind_speed = 2131362986;
    public static int v_air_rod = 2131362994;
    public static int v_divider = 2131362995;
    public static int v_sun = 2131362996;
    public static int view_desc_divider = 2131363009;
    public static int view_divider = 2131363010;
    public static int view_rain_precipitation = 2131363013;
    public static int view_temperature = 2131363014;
    public static int weather_bg_iv = 2131363022;
    public static int weather_detail_divider = 2131363023;
    public static int weather_detail_view = 2131363024;
    public static int weather_radar = 2131363025;
    public static int weather_refresh_layout = 2131363026;

    private R$id() {
    }
}
