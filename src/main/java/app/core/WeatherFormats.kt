@file:JvmName("WeatherFormats")

package app.core

import android.content.Context
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WeatherForecast
import java.text.SimpleDateFormat

/*
 * RadarUtils' weather members (its companion) in the forms the weather views call them: as
 * extensions, handing on to RadarUtils, and through ForecastFormatter; beside them the weather
 * tab's helpers that RadarUtils does not have (screenWidth, forecastTimeFormat, parseForecastTime).
 */

fun Int?.formatPercent() = RadarUtils.formatPercent(this)

fun Double?.formatTemperature() = RadarUtils.formatTemperature(this)

fun HourlyForecast.formatHourTime(showNow: Boolean) = RadarUtils.formatHourTime(this, showNow)

fun Int?.formatHumidity() = RadarUtils.formatHumidity(this)

fun Double?.formatPrecipitation() = RadarUtils.formatPrecipitation(this)

fun Int?.formatPressure() = RadarUtils.formatPressure(this)

fun Int?.formatTemperatureValue() = RadarUtils.formatTemperatureValue(this)

fun Int?.formatDegree() = RadarUtils.formatDegree(this)

fun DailyForecast.formatDate() = RadarUtils.formatDate(this)

fun Int?.formatDistance() = RadarUtils.formatDistance(this)

fun WeatherForecast.findNowForecast() = RadarUtils.findNowForecast(this)

fun HourlyForecast.isDaytime(sunRise: String, sunSet: String) = RadarUtils.isDaytime(this, sunRise, sunSet)

val HourlyForecast.isNowForecast get() = RadarUtils.isNowForecast(this)

val HourlyForecast.isOlderThanOneHour get() = RadarUtils.isOlderThanOneHour(this)

val DailyForecast.isWithinDay get() = RadarUtils.isWithinDay(this)

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/** The format of sunrise and sunset times ("H:mm"), in which the sun arc's times are parsed. */
val forecastTimeFormat: SimpleDateFormat? = hourMinuteFormat.apply { AppExtensions.prepareFormat(this) }

/** An "H:mm" time of day in milliseconds (0 when it does not parse). */
fun parseForecastTime(time: String): Long = time.parseTimeToMs().toLong()

/** The names HourlyForecastAdapter and the weather tab's state collector (as WeatherRender) call them by. */
object ForecastFormatter {
    @JvmStatic
    fun formatHour(forecast: HourlyForecast, showNow: Boolean) = RadarUtils.formatHourTime(forecast, showNow)

    @JvmStatic
    fun formatTemperature(temperature: Int?) = RadarUtils.formatDegree(temperature)

    @JvmStatic
    fun isDaytime(forecast: HourlyForecast, sunRise: String, sunSet: String) = RadarUtils.isDaytime(forecast, sunRise, sunSet)

    @JvmStatic
    fun isPast(forecast: HourlyForecast) = RadarUtils.isOlderThanOneHour(forecast)

    @JvmStatic
    fun findCurrentForecast(forecast: WeatherForecast) = RadarUtils.findNowForecast(forecast)
}
