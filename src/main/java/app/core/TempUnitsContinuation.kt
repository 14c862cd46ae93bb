/*
 * Returns at once unless changedSettings contains TEMP_UNITS; otherwise suspends until the view
 * model's forecast flow yields its first value.
 */
package app.core

import info.garlalix.weather.model.WeatherForecast

private suspend fun runTempUnits(host: HomeFragment, changedSettings: Map<*, *>) {
    if (changedSettings.isEmpty()) return
    if (!changedSettings.containsKey("TEMP_UNITS")) return
    val forecastFlow = host.getViewModel().weatherForecast
    FlowHelper.firstValue(forecastFlow) as WeatherForecast?
}
