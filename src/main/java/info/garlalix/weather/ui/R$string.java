package info.garlalix.weather.ui;

/**
 * String resource ids. They are non-final static ints, so they are read from this class at run
 * time and cannot serve as switch case labels.
 */
public final class R$string {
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

    private R$string() {
    }
}
