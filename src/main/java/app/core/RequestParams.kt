package app.core

/**
 * What an [ApiService] is asked to build a [WeatherProvider] for.
 */
interface RequestParams
