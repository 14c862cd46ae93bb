/*
 * Shows the weather screen for a forecast handed in through the launching intent. The forecast
 * comes from a nested bundle stored under the same key as the extra. A referrer is rebuilt from an
 * enum ordinal, and a page-view event is tracked only when both are present. Afterwards it shows
 * the summary ad and registers a back-press callback.
 */
package info.garlalix.weather.ui.ui

import android.os.Bundle
import app.core.BackPressedCallback
import app.core.BaseActivity
import app.core.BundleUtils
import app.core.RadarUtils
import app.core.Referrer
import app.core.SummaryAdManager
import app.core.WeatherConfigHolder
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.R

class WeatherActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_weather)

        val bundle = intent.getBundleExtra("extra_weather_forecast")
        val weatherForecast = if (bundle != null) {
            BundleUtils.getParcelable(
                bundle,
                "extra_weather_forecast",
                WeatherForecast::class.java
            ) as WeatherForecast?
        } else {
            null
        }

        val intent = intent
        // Ordinal of a Referrer value. It defaults to -1 when the extra is absent, which leaves
        // the referrer null and skips tracking.
        val index = intent.getIntExtra("zipNews.referrer", -1)
        val referrer = if (index >= 0) {
            Referrer.values()[index]
        } else {
            null
        }
        if (referrer != null && weatherForecast != null) {
            val isSevereWarning =
                RadarUtils.isSevereWarning(weatherForecast.warningForecast)

            // Missing precipitation counts as 0.0. Hours with [null, 0.0, 0.3] find index 2 and
            // give true, while all-null or all-zero hours give -1 and false.
            val hasRain = weatherForecast.hourlyForecast.indexOfFirst {
                (it.precipitation ?: 0.0) > 0
            } != -1

            WeatherConfigHolder.getWeatherConfig().trackEvent(
                "weather_pv",
                Pair("from", referrer.name.lowercase()),
                Pair("warning", isSevereWarning.toString()),
                Pair("rain", hasRain.toString())
            )
        }

        WeatherConfigHolder.get()
        SummaryAdManager.show(this)

        onBackPressedDispatcher.addCallback(
            this, BackPressedCallback(this, 2)
        )
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
