package app.core

import info.garlalix.weather.ui.ui.aqi.AqiInfoView
import info.garlalix.weather.ui.ui.aqi.AqiRodView

/** Mode 0 of DispatchRunnable: the AQI view's rod shows the value once laid out. */
class AqiRodRunnable(private val target: AqiInfoView, private val aqi: Int, private val mode: Int) : Runnable {
    override fun run() {
        (target.binding.aqiRodView as AqiRodView).setAqi(aqi)
    }
}
