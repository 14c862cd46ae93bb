package app.core

/**
 * Where a weather screen was opened from, sent as its ordinal under the intent extra
 * "zipNews.referrer" (AlertLevelInitializer and ActionSupplier read it back).
 */
enum class ForecastSource {
    HOME,
    HOUR,
    DAY,
    RAIN,
    PUSH_EXTREME,
    UNLOCK_REPUSH_EXTREME,
    NOTI_CHANGE,
    NOTI_REPORT,
}

/** The alert screen's name for it. */
typealias ReferrerInfo = ForecastSource

/** The hourly detail's name for it. */
typealias HourlyForecastSource = ForecastSource

/** The daily detail's name for it. */
typealias ReportType = ForecastSource
