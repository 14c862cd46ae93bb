/*
 * Suspends until the location source emits its first location, then loads the forecast for it.
 */
package app.core

class LocationRefreshTask(private val repository: WeatherViewModel) {

    suspend fun refresh() {
        val locationFlow = repository.locationSource.observeLocation()
        val location = awaitFirst(locationFlow)
        WeatherViewModel.loadForecast(repository, location, false)
    }
}
