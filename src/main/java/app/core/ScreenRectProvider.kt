/*
 * Builds the temperature-unit popup each time the provider is invoked: it inflates the unit layout
 * into a wrap-content PopupWindow and hands both unit views a TemperatureClickListener that shares
 * one WeatherUnitManager and the popup itself.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import info.garlalix.weather.ui.R

/**
 * Kind 0: the current conditions' temperature-unit popup (_popup_select_unit): °C or °F, each
 * stored through WeatherUnitManager by TemperatureClickListener.
 */
class ScreenRectProvider(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val view = LayoutInflater.from(context).inflate(R.layout._popup_select_unit, null, false)
        // The final true makes the popup focusable.
        val popup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val units = WeatherUnitManager.getInstance()
        // The only difference between the two listeners is their last argument: 0 for Fahrenheit,
        // 1 for Centigrade.
        view.findViewById<android.view.View>(R.id.tvFahrenheit).setOnClickListener(TemperatureClickListener(units, popup, 0))
        view.findViewById<android.view.View>(R.id.tvCentigrade).setOnClickListener(TemperatureClickListener(units, popup, 1))
        return popup
    }
}
