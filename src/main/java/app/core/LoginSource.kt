package app.core

import android.content.Intent

/**
 * Where a screen was opened from, sent as its ordinal under the intent extra "zipNews.referrer".
 * The readers branch on the ordinal (NewsLaunchHandler's reports, RadarUtils.handleNotificationIntent's
 * routes 4..16, MainActivity's weather page for 8, 10 and 14), so the order is fixed by them.
 * HOME, ME and WEATHER tell the location screen which entry opened it.
 */
enum class LoginSource {
    SPLASH,
    MAIN,
    NEWS_BRIEF_PUSH_READ_MORE,
    NEW_USER_LOCATION,
    RESIDENT_NEWS_PUSH,
    NEWS_PUSH_PERIODIC,
    NEWS_PUSH_NOT_INTERESTED,
    NEWS_BRIEF_PUSH,
    NEWS_BRIEF_PUSH_WEATHER,
    NEWS_FOR_YOU_PUSH,
    WEATHER_PUSH,
    WEATHER_WARNING_PUSH,
    WEATHER_FORECAST_PUSH,
    SHORT_TV_PUSH,
    WEATHER_WIDGET,
    NEWS_WIDGET,
    FCM,
    HOME,
    ME,
    WEATHER,
}

typealias LaunchReferrer = LoginSource

typealias Referrer = LoginSource

typealias ReferrerType = LoginSource

typealias LocationReferrer = LoginSource

typealias PushSourceType = LoginSource

typealias LaunchSource = LoginSource

/** The referrer an intent carries, or null without one. */
fun Intent.referrerOf(): LoginSource? {
    val index = getIntExtra("zipNews.referrer", -1)
    return if (index < 0) null else LoginSource.values()[index]
}

/** Writes the referrer's ordinal into the intent. */
fun Intent.referrer(source: Enum<*>): Intent = putExtra("zipNews.referrer", source.ordinal)

/** Opened from a notification: the pushes between the brief's "read more" and the short TV push, and FCM. */
fun LoginSource.isPushSource(): Boolean =
    this == LoginSource.NEWS_BRIEF_PUSH_READ_MORE || this == LoginSource.FCM ||
        ordinal in LoginSource.RESIDENT_NEWS_PUSH.ordinal..LoginSource.SHORT_TV_PUSH.ordinal

/** A news push opened from its full-screen (lock screen) page. */
fun LoginSource.isFsiSource(intent: Intent?): Boolean =
    (this == LoginSource.NEWS_BRIEF_PUSH || this == LoginSource.NEWS_FOR_YOU_PUSH) &&
        intent?.getBooleanExtra("is_lock_screen", false) == true
