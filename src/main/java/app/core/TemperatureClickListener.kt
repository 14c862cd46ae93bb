/*
 * Handles a click in the temperature-unit popup by logging the target unit, switching the view
 * model to the other unit and closing the popup.
 */
package app.core

import app.core.WeatherEvents as EventLogger

import android.view.View
import android.widget.PopupWindow

class TemperatureClickListener(
    val viewModel: WeatherUnitManager,
    val popup: PopupWindow,
    val unitIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Index 0 switches to temperatureUnits[1], logged as "f". Any other index, such as 1 or 5,
        // switches to temperatureUnits[0], logged as "c".
        return when (unitIndex) {
            0 -> {
                EventLogger.logEvent(WeatherConfigHolder.getWeatherConfig(), "weather_temper_click", "to" to "f")
                viewModel.setTempUnit(viewModel.temperatureUnits[1])
                popup.dismiss()
            }
            else -> {
                EventLogger.logEvent(WeatherConfigHolder.getWeatherConfig(), "weather_temper_click", "to" to "c")
                viewModel.setTempUnit(viewModel.temperatureUnits[0])
                popup.dismiss()
            }
        }
    }
}
