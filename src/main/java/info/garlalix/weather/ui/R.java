package info.garlalix.weather.ui;

public final class R {
    private R() {
    }

/**
 * String resource ids. They are non-final static ints, so they are read from this class at run
 * time and cannot serve as switch case labels.
 */
public static final class string {
    public static int _air_pressure = 2131951617;
    public static int _air_quality = 2131951618;
    public static int _air_quality_good = 2131951619;
    public static int _air_quality_hazardous = 2131951620;
    public static int _aqi_good = 2131951621;
    public static int _aqi_moderate = 2131951622;
    public static int _aqi_sev = 2131951623;
    public static int _aqi_title_good = 2131951624;
    public static int _aqi_title_moderate = 2131951625;
    public static int _aqi_title_sen = 2131951626;
    public static int _aqi_title_sev = 2131951627;
    public static int _aqi_title_unh = 2131951628;
    public static int _aqi_title_very_unh = 2131951629;
    public static int _aqi_unh_sen = 2131951630;
    public static int _aqi_unhealthy = 2131951631;
    public static int _aqi_very_unh = 2131951632;
    public static int _choose_your_city = 2131951633;
    public static int _cloudCover = 2131951634;
    public static int _daily_forecast = 2131951635;
    public static int _date_format = 2131951636;
    public static int _details = 2131951637;
    public static int _dewPoint = 2131951638;
    public static int _distance = 2131951639;
    public static int _end = 2131951640;
    public static int _error = 2131951641;
    public static int _feels_like_with_val = 2131951642;
    public static int _first_quarter = 2131951643;
    public static int _full_moon = 2131951644;
    public static int _graph = 2131951645;
    public static int _heavy = 2131951646;
    public static int _hourly_forecast = 2131951647;
    public static int _humidity = 2131951648;
    /**
     * _last_quarter is 2131951651, three past _humidity at 2131951648. Ids in this table have
     * gaps, so none may be reached by adding to another.
     */
    public static int _last_quarter = 2131951651;
    public static int _lib_radar_load_fail_and_retry = 2131951652;
    public static int _lib_radar_retry = 2131951653;
    public static int _light = 2131951654;
    public static int _mod = 2131951655;
    public static int _moon_phase = 2131951656;
    public static int _new_moon = 2131951657;
    public static int _now = 2131951658;
    public static int _precipitation = 2131951659;
    public static int _precipitationOverSix = 2131951660;
    public static int _pressure = 2131951661;
    /**
     * _radar (2131951664) follows _pressure (2131951661) with another gap of three.
     */
    public static int _radar = 2131951664;
    public static int _rain = 2131951665;
    public static int _rain_probability = 2131951666;
    public static int _realtime = 2131951667;
    public static int _speed = 2131951668;
    public static int _start = 2131951669;
    public static int _sunrise = 2131951670;
    public static int _sunrise_sunset = 2131951671;
    public static int _sunset = 2131951672;
    public static int _temperature = 2131951673;
    public static int _time_format = 2131951674;
    public static int _today = 2131951675;
    public static int _tomorrow = 2131951676;
    public static int _try_again = 2131951677;
    public static int _visibility = 2131951678;
    public static int _waning_crescent = 2131951679;
    public static int _waning_gibbous = 2131951680;
    public static int _waxing_crescent = 2131951681;
    public static int _waxing_gibbous = 2131951682;
    public static int _weather_alert = 2131951683;
    public static int _weather_detail = 2131951684;
    public static int _weather_forecast = 2131951685;
    public static int _weather_push_subtitle = 2131951686;
    public static int _weather_unavailable = 2131951687;
    public static int _weather_unit = 2131951688;
    public static int _wind = 2131951689;
    public static int centigrade = 2131951840;
    public static int enable_notification_card_desc = 2131951914;
    public static int fahrenheit = 2131951928;
    /**
     * The 72 forecastWeatherCondition ids run consecutively from 2131951938 to 2131952009. Their
     * numeric suffixes are not contiguous (000, 100, 110, and so on up to 907). A field exists
     * only for the suffixes listed; 101, for example, has none.
     */
    public static int forecastWeatherCondition000 = 2131951938;
    public static int forecastWeatherCondition100 = 2131951939;
    public static int forecastWeatherCondition110 = 2131951940;
    public static int forecastWeatherCondition111 = 2131951941;
    public static int forecastWeatherCondition112 = 2131951942;
    public static int forecastWeatherCondition120 = 2131951943;
    public static int forecastWeatherCondition121 = 2131951944;
    public static int forecastWeatherCondition122 = 2131951945;
    public static int forecastWeatherCondition130 = 2131951946;
    public static int forecastWeatherCondition131 = 2131951947;
    public static int forecastWeatherCondition132 = 2131951948;
    public static int forecastWeatherCondition140 = 2131951949;
    public static int forecastWeatherCondition141 = 2131951950;
    public static int forecastWeatherCondition142 = 2131951951;
    public static int forecastWeatherCondition200 = 2131951952;
    public static int forecastWeatherCondition210 = 2131951953;
    public static int forecastWeatherCondition211 = 2131951954;
    public static int forecastWeatherCondition212 = 2131951955;
    public static int forecastWeatherCondition220 = 2131951956;
    public static int forecastWeatherCondition221 = 2131951957;
    public static int forecastWeatherCondition222 = 2131951958;
    public static int forecastWeatherCondition230 = 2131951959;
    public static int forecastWeatherCondition231 = 2131951960;
    public static int forecastWeatherCondition232 = 2131951961;
    public static int forecastWeatherCondition240 = 2131951962;
    public static int forecastWeatherCondition241 = 2131951963;
    public static int forecastWeatherCondition242 = 2131951964;
    public static int forecastWeatherCondition300 = 2131951965;
    public static int forecastWeatherCondition310 = 2131951966;
    public static int forecastWeatherCondition311 = 2131951967;
    public static int forecastWeatherCondition312 = 2131951968;
    public static int forecastWeatherCondition320 = 2131951969;
    public static int forecastWeatherCondition321 = 2131951970;
    public static int forecastWeatherCondition322 = 2131951971;
    public static int forecastWeatherCondition330 = 2131951972;
    public static int forecastWeatherCondition331 = 2131951973;
    public static int forecastWeatherCondition332 = 2131951974;
    public static int forecastWeatherCondition340 = 2131951975;
    public static int forecastWeatherCondition341 = 2131951976;
    public static int forecastWeatherCondition342 = 2131951977;
    public static int forecastWeatherCondition400 = 2131951978;
    /**
     * The suffixes 408, 414 and 443 do not follow the step of ten seen elsewhere in the suffixes.
     * Each is its own entry.
     */
    public static int forecastWeatherCondition408 = 2131951979;
    public static int forecastWeatherCondition410 = 2131951980;
    public static int forecastWeatherCondition411 = 2131951981;
    public static int forecastWeatherCondition412 = 2131951982;
    public static int forecastWeatherCondition414 = 2131951983;
    public static int forecastWeatherCondition420 = 2131951984;
    public static int forecastWeatherCondition421 = 2131951985;
    public static int forecastWeatherCondition422 = 2131951986;
    public static int forecastWeatherCondition423 = 2131951987;
    public static int forecastWeatherCondition424 = 2131951988;
    public static int forecastWeatherCondition430 = 2131951989;
    public static int forecastWeatherCondition431 = 2131951990;
    public static int forecastWeatherCondition432 = 2131951991;
    public static int forecastWeatherCondition440 = 2131951992;
    public static int forecastWeatherCondition441 = 2131951993;
    public static int forecastWeatherCondition442 = 2131951994;
    public static int forecastWeatherCondition443 = 2131951995;
    public static int forecastWeatherCondition500 = 2131951996;
    public static int forecastWeatherCondition600 = 2131951997;
    public static int forecastWeatherCondition605 = 2131951998;
    public static int forecastWeatherCondition606 = 2131951999;
    public static int forecastWeatherCondition607 = 2131952000;
    public static int forecastWeatherCondition700 = 2131952001;
    public static int forecastWeatherCondition705 = 2131952002;
    public static int forecastWeatherCondition706 = 2131952003;
    public static int forecastWeatherCondition707 = 2131952004;
    public static int forecastWeatherCondition800 = 2131952005;
    public static int forecastWeatherCondition900 = 2131952006;
    public static int forecastWeatherCondition905 = 2131952007;
    public static int forecastWeatherCondition906 = 2131952008;
    public static int forecastWeatherCondition907 = 2131952009;
    public static int hl = 2131952026;
    public static int just_now = 2131952034;
    public static int mm = 2131952082;
    public static int more_news = 2131952084;
    public static int mph = 2131952085;
    public static int orangeFlagWarning = 2131952170;
    public static int perCent = 2131952178;
    public static int redFlagWarning = 2131952202;
    public static int roboto_condensed = 2131952208;
    public static int roboto_light = 2131952209;
    public static int roboto_medium = 2131952210;
    public static int roboto_regular = 2131952211;
    public static int roboto_thin = 2131952212;
    public static int uv = 2131952263;
    /**
     * The weatherWarning fields use two-letter suffixes, 32 in all, with consecutive ids
     * 2131952264 to 2131952295. A suffix not listed here has no field.
     */
    public static int weatherWarningAq = 2131952264;
    public static int weatherWarningAs = 2131952265;
    public static int weatherWarningAv = 2131952266;
    public static int weatherWarningCd = 2131952267;
    public static int weatherWarningCe = 2131952268;
    public static int weatherWarningDu = 2131952269;
    public static int weatherWarningEa = 2131952270;
    public static int weatherWarningEv = 2131952271;
    public static int weatherWarningFd = 2131952272;
    public static int weatherWarningFl = 2131952273;
    public static int weatherWarningFo = 2131952274;
    public static int weatherWarningHm = 2131952275;
    public static int weatherWarningHw = 2131952276;
    public static int weatherWarningIc = 2131952277;
    public static int weatherWarningIm = 2131952278;
    public static int weatherWarningLw = 2131952279;
    public static int weatherWarningNa = 2131952280;
    public static int weatherWarningNc = 2131952281;
    public static int weatherWarningOk = 2131952282;
    public static int weatherWarningOt = 2131952283;
    public static int weatherWarningRa = 2131952284;
    public static int weatherWarningRh = 2131952285;
    public static int weatherWarningSm = 2131952286;
    public static int weatherWarningSn = 2131952287;
    public static int weatherWarningSp = 2131952288;
    public static int weatherWarningTh = 2131952289;
    public static int weatherWarningTl = 2131952290;
    public static int weatherWarningTs = 2131952291;
    public static int weatherWarningTu = 2131952292;
    public static int weatherWarningUv = 2131952293;
    public static int weatherWarningVo = 2131952294;
    public static int weatherWarningWi = 2131952295;
    public static int yellowFlagWarning = 2131952297;

    private string() {
    }
}

/**
 * View ids. As non-final fields they cannot be case labels, so branching on a view id needs
 * if/else rather than a switch.
 */
public static final class id {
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

    private id() {
    }
}

/**
 * Drawable resource ids. As in the other tables, they are non-final values resolved at run time,
 * not compile-time constants.
 */
public static final class drawable {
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

    private drawable() {
    }
}

/**
 * Color resource ids. The fields are static but not final, so they are read at run time and cannot
 * be switch case labels.
 */
public static final class color {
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

    private color() {
    }
}

/**
 * Layout resource ids. They are non-final and resolved at run time rather than inlined.
 */
public static final class layout {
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

    private layout() {
    }
}

/**
 * Style ids, non-final like the other tables. The NewsWeather fields share one name prefix and
 * have consecutive ids, 2132017530 to 2132017543.
 */
public static final class style {
    public static int AppTheme_NoActionBar = 2132017197;
    public static int FullScreenLoading = 2132017491;
    public static int NewsWeather = 2132017530;
    public static int NewsWeather_Text = 2132017531;
    public static int NewsWeather_Text_News = 2132017532;
    public static int NewsWeather_Text_News_s16 = 2132017533;
    public static int NewsWeather_Text_News_s16_Setting = 2132017534;
    public static int NewsWeather_Text_News_s16_Setting_Title = 2132017535;
    public static int NewsWeather_Text_Weather = 2132017536;
    public static int NewsWeather_Text_Weather_400_14 = 2132017537;
    public static int NewsWeather_Text_Weather_400_16 = 2132017538;
    public static int NewsWeather_Text_Weather_500_14 = 2132017539;
    public static int NewsWeather_Text_Weather_500_16 = 2132017540;
    public static int NewsWeather_Text_Weather_Title = 2132017541;
    public static int NewsWeather_Text_Weather_w500 = 2132017542;
    public static int NewsWeather_Text_Weather_w500_s18 = 2132017543;
    public static int Theme_WeatherUI = 2132017896;

    private style() {
    }
}

public static final class styleable {
    /**
     * Holds the six R$attr ids in ascending order, and the index constants below must match these
     * positions. For example, index 3 gives 2130969874, u_text_color.
     */
    public static int[] UnitCheckView = {2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876};
    public static int UnitCheckView_u_checked_bg_color = 0;
    public static int UnitCheckView_u_corner_radius = 1;
    public static int UnitCheckView_u_line_color = 2;
    public static int UnitCheckView_u_text_color = 3;
    public static int UnitCheckView_u_text_color_checked = 4;
    public static int UnitCheckView_u_text_size = 5;

    private styleable() {
    }
}

/**
 * Attribute ids for UnitCheckView. Each value must equal the entry at the matching index in
 * R$styleable.UnitCheckView.
 */
public static final class attr {
    public static int u_checked_bg_color = 2130969871;
    public static int u_corner_radius = 2130969872;
    public static int u_line_color = 2130969873;
    public static int u_text_color = 2130969874;
    public static int u_text_color_checked = 2130969875;
    public static int u_text_size = 2130969876;

    private attr() {
    }
}

/**
 * Array resource ids. They are non-final, so they cannot be used as switch case labels.
 */
public static final class array {
    public static int _aqi_descriptions = 2130903040;
    public static int _aqi_titles = 2130903041;

    private array() {
    }
}
}
