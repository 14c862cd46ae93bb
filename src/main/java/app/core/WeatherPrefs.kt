/*
 * Persists weather display settings and cached texts in a store named "weather_prefs". Each
 * property is delegated to a PrefEntry with its storage key and an empty-string default, so unset
 * values read as "".
 */
package app.core

class WeatherPrefs : MmkvStore("weather_prefs") {
    var locationCityName by PrefEntry<String>(
        key = "location_city_name",
        defaultValue = ""
    )

    /**
     * The key says show_time while the property says Date. The stored key must stay as is to keep
     * reading values saved under it.
     */
    var morningBriefShowDate by PrefEntry<String>(
        key = "morning_brief_show_time",
        defaultValue = ""
    )

    var eveningBriefShowTime by PrefEntry<String>(
        key = "evening_brief_show_time",
        defaultValue = ""
    )

    var weatherWarningContent by PrefEntry<String>(
        key = "weather_warning_content",
        defaultValue = ""
    )

    var weatherForecastContent by PrefEntry<String>(
        key = "weather_forecast_content",
        defaultValue = ""
    )

    /**
     * The only upper-case key here. Keys are matched exactly, so it cannot be lower-cased without
     * losing saved values.
     */
    var speedUnit by PrefEntry<String>(
        key = "SPEED_UNIT",
        defaultValue = ""
    )

    var tempUnit by PrefEntry<String>(
        key = "temp_unit",
        defaultValue = ""
    )
    var distanceUnit by PrefEntry<String>(
        key = "distance_unit",
        defaultValue = ""
    )
    var presUnit by PrefEntry<String>(
        key = "pres_unit",
        defaultValue = ""
    )
    var precUnit by PrefEntry<String>(
        key = "prec_unit",
        defaultValue = ""
    )
    var clockUnit by PrefEntry<String>(
        key = "clock_unit",
        defaultValue = ""
    )
    var dateFormat by PrefEntry<String>(
        key = "date_format",
        defaultValue = ""
    )
}
