package app.core

import android.text.format.DateUtils.HOUR_IN_MILLIS
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class WeatherViewModel(
    private val locationRepository: LocationRepository,
    private val weatherRepository: WeatherRepository
) : BaseViewModel() {

    private val _state = MutableStateFlow<Any>(WeatherIdle)
    val state = _state.asStateFlow()

    suspend fun loadForecast(geoLocation: GeoLocation?, force: Boolean) {
        // Observers see Loading before the fetch, then exactly one of success or failure.
        _state.value = Loading
        LanguageManager.get()
        // Map the stored language code to the code the weather service expects
        val lang = AppContainer.settings().languageCode().let {
            // Matching is case-sensitive; any code not listed is passed through unchanged.
            when (it) {
                "en_US" -> "en"
                "en_ca" -> "en_CA"
                "en_gb" -> "en_GB"
                "es_us" -> "en"
                else -> it
            }
        }
        // The last argument is three hours in milliseconds: 3 * 3,600,000 = 10,800,000.
        val weatherForecast: WeatherForecast? = weatherRepository.getForecast(
            geoLocation?.lat,
            geoLocation?.lon,
            lang,
            force,
            3 * HOUR_IN_MILLIS
        )
        // A null forecast is the only failure signal here and becomes ForecastFailedEvent.
        if (weatherForecast != null) {
            WeatherConfigHolder.get().locationCityName =
                if (geoLocation == null) "" else geoLocation?.longName ?: ""
            _state.value = WeatherSuccess(geoLocation, weatherForecast)
        } else {
            _state.value = ForecastFailedEvent(geoLocation)
        }
    }

    /** The stored location; null while none is stored. */
    val locationFlow: Flow<GeoLocation?>
        get() = locationRepository.observeLocations()

    /** Pull to refresh: the stored location's forecast, asked of the server again. */
    suspend fun refreshForecast() = loadForecast(FlowExtensions.firstOrNull(locationFlow), true)

    /** The units changed: the stored location's forecast (from the cache) shown again. */
    fun reloadForecast() {
        viewModelScope.launch { loadForecast(FlowExtensions.firstOrNull(locationFlow), false) }
    }

    /**
     * The weather news under the forecast. Nothing in the tree asks the news backend for them or
     * builds their list's adapter (NewsAdapter), so none are loaded yet.
     */
    val newsFlow = MutableStateFlow<List<Any>>(emptyList())

    suspend fun loadNews() {
        newsFlow.value = emptyList()
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                WeatherViewModel(AppContainer.locationRepository(), AppContainer.weatherRepository())
            }
        }
    }

}
