/*
 * Applies flow emissions to WeatherFragment, with the behavior chosen by kind. Kind 0 handles
 * weather state events: it draws the forecast, location and tint, and it drives the refresh
 * indicator. Any other kind treats the value as a map. When the map is non-empty, it redraws from
 * the last successful event kept in fragment.listener.
 */
package app.core

import android.view.View

import info.garlalix.weather.ui.R
import kotlinx.coroutines.flow.FlowCollector
import app.core.ForecastFormatter as WeatherRender

class WeatherStateCollector(
    @JvmField val fragment: WeatherFragment,
    @JvmField val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as WeatherStateEvent
                // EmptyState returns before the refresh indicator is touched.
                if (event is EmptyState) {
                    return
                }

                // Only InstanceHolder counts as loading. Every other event switches the indicator
                // off at the end.
                val loading = event is InstanceHolder
                if (!loading) {
                    if (event is WeatherSuccess) {
                        val currentForecast =
                            WeatherRender.findCurrentForecast(event.weather)
                        // With no current forecast, nothing is drawn, but the spinner still stops.
                        if (currentForecast != null) {
                            val todayForecast = event.weather.dailyForecast[0]
                            ForecastHolder.dailyForecast = todayForecast
                            // The success is stored so that later failures and map emissions can
                            // reuse it.
                            fragment.listener = event
                            fragment.showForecast(event.location, event.weather)
                            fragment.showLocation(event.location)
                            fragment.applyTint(R.color.white)
                        }
                    } else if (event is ForecastFailedEvent) {
                        // A failure blanks the screen only when no earlier success was stored.
                        // Otherwise the previous forecast stays visible.
                        if (fragment.listener == null) {
                            fragment.root.weatherRefreshLayout.visibility = View.GONE
                            fragment.root.setWeatherBg(null)
                            fragment.applyTint(R.color._dark_mode_text)

                            fragment.root.tvLocation.text = event.location?.cityName ?: ""
                        }
                    }
                }
                fragment.root.weatherRefreshLayout.isRefreshing = loading
            }

            else -> {
                // Only the map's emptiness matters; its contents are never read.
                if (!(value as Map<*, *>).isEmpty()) {
                    val state = fragment.listener
                    if (state != null) {
                        fragment.showForecast(state.location, state.weather)
                        fragment.showLocation(state.location)
                    }
                }
            }
        }
    }

}
