package app.core

/**
 * A service that builds a weather provider for a request (WeatherApi is one).
 */
interface ApiService {
    fun createWeatherProvider(params: RequestParams): WeatherProvider
}
