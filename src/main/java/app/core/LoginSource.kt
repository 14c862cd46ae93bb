package app.core

/**
 * Where the app was opened from, put in the launch intent as its ordinal ("zipNews.referrer").
 * NewsLaunchHandler reports by ordinal: 2 a news push, 6 its "not interested", 7 and 9 the brief
 * push, 8 and 10 weather, 11 a warning, 12 the forecast, 13 short TV, 14 and 15 the weather and
 * news widgets, 16 FCM. LaunchReferrer, LaunchSource and Referrer are the same enum.
 */
enum class LoginSource {
    MAIN,
    SPLASH,
    NEWS_PUSH_PERIODIC,
    NEW_USER_LOCATION,
    RESIDENT_PUSH,
    RESIDENT_PUSH_NEWS,
    NEWS_PUSH_NOT_INTERESTED,
    NEWS_BRIEF_PUSH,
    WEATHER_PUSH,
    NEWS_BRIEF_PUSH_READ_MORE,
    NEWS_BRIEF_PUSH_WEATHER,
    WEATHER_WARNING_PUSH,
    WEATHER_FORECAST_PUSH,
    SHORT_TV_PUSH,
    WEATHER_WIDGET,
    NEWS_WIDGET,
    FCM,
    HOME,
    WEATHER,
}

typealias LaunchReferrer = LoginSource

typealias LaunchSource = LoginSource

typealias Referrer = LoginSource
