package app.core

import info.garlalix.weather.model.NetworkWeatherResponse

/**
 * Suspend block that asks the repository's remote data source for the weather
 * at the given coordinates and city name.
 */
class LocationFetchLambda(
    val viewModel: WeatherRepository,
    val latitude: Double,
    val longitude: Double,
    val cityName: String
) {
    /**
     * Nothing is cached here; every invocation calls fetchWeather again.
     */
    suspend operator fun invoke(): NetworkWeatherResponse?  {
        return viewModel.remoteDataSource.fetchWeather(latitude, longitude, cityName)
    }


}
