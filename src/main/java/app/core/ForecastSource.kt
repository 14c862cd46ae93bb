package app.core

/*
 * Where a weather screen was opened from, sent as its ordinal under the intent extra
 * "zipNews.referrer" (AlertLevelInitializer and ReportTypeReader read it back) or, for the hourly
 * detail, as a Serializable under "extra_forecast_source".
 */

/** The hourly detail's sources. */
enum class ForecastSource {
    HOUR,
    RAIN,
    NOTI_CHANGE,
    UNLOCK_REPUSH_EXTREME,
}

typealias HourlyForecastSource = ForecastSource

/** The alert screen's: an extreme-weather push, or its repush on unlock. */
enum class ReferrerInfo {
    PUSH_EXTREME,
    UNLOCK_REPUSH_EXTREME,
}

/** The daily detail's: the forecast report notification. */
enum class ReportType {
    NOTI_REPORT,
}
