package app.core

import android.content.Context

/**
 * The [WeatherProvider] that WeatherApi builds; it holds the context it was built with.
 */
class WeatherProviderImpl(val context: Context) : WeatherProvider
