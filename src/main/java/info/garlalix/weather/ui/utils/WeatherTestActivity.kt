/*
 * Test screen that inflates its layout and requires seven buttons to be present, throwing a
 * NullPointerException that names the missing resource otherwise. It then wraps the root in a
 * HourlyDetailBinding and sets it as content. Because onCreate is final, subclasses of this open
 * class cannot replace this setup.
 */
package info.garlalix.weather.ui.utils

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.LinearLayoutCompat

import info.garlalix.weather.ui.R.id
import info.garlalix.weather.ui.R.layout

import app.core.BaseActivity
import app.core.HourlyDetailBinding
import app.core.ViewLookup as ViewBindingUtils

open class WeatherTestActivity : BaseActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(layout._activity_weather_test, null, false)

        // Looks up a child view and fails like generated view binding when it is missing
        fun findRequired(viewId: Int): View =
            ViewBindingUtils.findChildViewById(viewId, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(viewId)
                )

        // Each lookup runs before setContentView, so a layout lacking any of these buttons makes
        // creation fail before anything is shown.
        findRequired(id.btn_add_forecast) as Button
        findRequired(id.btn_add_warning) as Button
        findRequired(id.btn_evening_brief_push) as Button
        findRequired(id.btn_forecast_push) as Button
        findRequired(id.btn_morning_brief_push) as Button
        findRequired(id.btn_news_push) as Button
        findRequired(id.btn_warning_push) as Button

        val root = view as LinearLayoutCompat
        val binding = HourlyDetailBinding(root)
        setContentView(root)
    }
}
