/*
 * Wraps one DailyForecast as a ForecastItem; forecast just returns dailyForecast.
 */
package app.core

import info.garlalix.weather.model.DailyForecast

class DailyForecastItem(val dailyForecast: DailyForecast) : ForecastItem() {
    val forecast: DailyForecast
        get() = dailyForecast
}
