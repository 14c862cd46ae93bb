@file:JvmName("WeatherFormats")

package app.core

import android.content.Context
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import info.garlalix.weather.ui.R as WeatherUiR

/*
 * The weather's value formats in the units that WeatherUnitManager holds. They are the weather
 * members of RadarUtils' companion (RadarUtils.kt, a merge of news, ad and weather code that is out
 * of the build), in the forms the weather views call them: top-level, as extensions, and through
 * ForecastFormatter.
 */

private val context: Context
    get() = GlobalConfig.getInstance().globalContext

/** A number with at most two decimals and no trailing zeros: 30.0 gives "30", 0.3937 "0.39". */
fun formatNumber(value: Double): String =
    BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

fun formatPercent(pop: Int?) = "${pop}${context.resources.getString(WeatherUiR.string.perCent)}"

@JvmName("formatPercentOf")
fun Int?.formatPercent() = formatPercent(this)

/** A Celsius value in the chosen unit with a degree sign. */
fun Double?.formatTemperature(): String =
    StringBuilder().append(WeatherUnitManager.getInstance().toDisplayTemp(this ?: 0.0)).append('\u00B0').toString()

/** "Now" for the current hour (observed at most an hour ago), else its clock time. */
fun HourlyForecast.formatHourTime(showNow: Boolean): String {
    val time = observationTimeMills + timeZoneOffsetMills
    val offset = System.currentTimeMillis() + timeZoneOffsetMills - time
    if (showNow && offset <= 3600000L && offset > 0L) {
        return context.getString(WeatherUiR.string._now)
    }
    return WeatherUnitManager.getInstance().formatHour(time)
}

fun formatHumidity(relativeHumidity: Int?): String = "${relativeHumidity ?: 0}%"

@JvmName("formatHumidityOf")
fun Int?.formatHumidity() = formatHumidity(this)

/** Millimetres, converted to inches when "in" is chosen. */
fun formatPrecipitation(pre: Double?): String {
    val units = WeatherUnitManager.getInstance()
    val value = pre ?: 0.0
    val unit = units.unitMap["prec_unit"] ?: WeatherUnitManager.DEFAULT_PREC_UNIT
    val converted = if (!TextUtils.equals(unit, "mm") && TextUtils.equals(unit, "in")) value * 0.0393701 else value
    return formatNumber(converted) + (units.unitMap["prec_unit"] ?: WeatherUnitManager.DEFAULT_PREC_UNIT)
}

@JvmName("formatPrecipitationOf")
fun Double?.formatPrecipitation() = formatPrecipitation(this)

/** Hectopascals in the chosen pressure unit. */
fun formatPressure(pres: Int?): String {
    val units = WeatherUnitManager.getInstance()
    val value = pres ?: 0
    val unit = units.unitMap["pres_unit"] ?: WeatherUnitManager.DEFAULT_PRES_UNIT
    val converted: Float = when {
        TextUtils.equals(unit, "bar") -> value * 0.001f
        TextUtils.equals(unit, "Pa") -> value * 100.0f
        TextUtils.equals(unit, "hPa") -> value * 1.0f
        TextUtils.equals(unit, "kPa") -> value * 0.1f
        TextUtils.equals(unit, "atm") -> value * 0.00098f
        TextUtils.equals(unit, "Torr") -> value * 0.75006f
        TextUtils.equals(unit, "inHg") -> value * 0.02953f
        TextUtils.equals(unit, "mmHg") -> value * 100.0f / 133.322f
        TextUtils.equals(unit, "mmH2o") -> value * 100.0f / 9.80665f
        else -> value * 1.0f
    }
    return formatNumber(converted.toDouble()) + (units.unitMap["pres_unit"] ?: WeatherUnitManager.DEFAULT_PRES_UNIT)
}

@JvmName("formatPressureOf")
fun Int?.formatPressure() = formatPressure(this)

/** A Celsius value in the chosen unit, without the degree sign. */
fun formatTemperatureValue(temperature: Int?): String =
    WeatherUnitManager.getInstance().toDisplayTemp((temperature ?: 0).toDouble()).toString()

fun Int?.formatDegree() = "${formatTemperatureValue(this)}\u00B0"

/** The day of a daily forecast: "MON 5". */
fun DailyForecast.formatDate(): String {
    val obsDate = Date(observationTimeMills + timeZoneOffsetMills)
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
    calendar.time = obsDate
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val weekFormat = DateUtils2.shortWeekdayFormat
    AppExtensions.prepareFormat(weekFormat)
    return "${weekFormat.format(obsDate).uppercase(Locale.ROOT)} $day"
}

/** Metres in the chosen distance unit. */
fun Int?.formatDistance(): String {
    val units = WeatherUnitManager.getInstance()
    val value = this ?: 0
    val unit = units.unitMap["distance_unit"] ?: WeatherUnitManager.DEFAULT_DISTANCE_UNIT
    val distance: Double = if (TextUtils.equals(unit, "m")) {
        value.toDouble()
    } else if (TextUtils.equals(unit, "km") || !TextUtils.equals(unit, "mile")) {
        value.toDouble() / 1000
    } else {
        value.toDouble() / 1000 / 1.61
    }
    return formatNumber(distance) + (units.unitMap["distance_unit"] ?: WeatherUnitManager.DEFAULT_DISTANCE_UNIT)
}

/** The direction and the speed in the chosen speed unit. */
fun formatWind(windDirection: String, windSpeed: Double?): String {
    val weatherUnit = WeatherUnitManager.getInstance()
    val builder = StringBuilder().append(windDirection).append(' ')
    val speed = windSpeed ?: 0.0
    val converted = when (weatherUnit.speedUnit) {
        "kt" -> speed / 0.51444
        "BFT" -> when {
            speed <= 0.2 -> 0.0
            speed <= 1.5 -> 1.0
            speed <= 3.3 -> 2.0
            speed <= 5.4 -> 3.0
            speed <= 7.9 -> 4.0
            speed <= 10.7 -> 5.0
            speed <= 13.8 -> 6.0
            speed <= 17.1 -> 7.0
            speed <= 20.7 -> 8.0
            speed <= 24.4 -> 9.0
            speed <= 28.4 -> 10.0
            speed <= 32.6 -> 11.0
            speed <= 36.9 -> 12.0
            speed <= 41.4 -> 13.0
            speed <= 46.1 -> 14.0
            speed <= 50.9 -> 15.0
            speed <= 56.0 -> 16.0
            speed > 56.0 -> 17.0
            else -> 0.0
        }
        "kph" -> 0.279 * speed
        "mph" -> 0.449 * speed
        "mps" -> speed
        else -> 0.0
    }
    return builder.append(formatNumber(converted)).append(weatherUnit.speedUnit).toString()
}

/** The hour now at the place (or the first one). */
fun WeatherForecast.findNowForecast(): HourlyForecast? =
    hourlyForecast.firstOrNull { it.isNowForecast } ?: hourlyForecast.firstOrNull()

fun WarningForecast.isSevereWarning() = DelayUtils.normalizeGrade(grade) in arrayOf("R", "O", "Y")

/** Whether the hour lies after sunrise and before sunset ("H:mm" local times). */
fun HourlyForecast.isDaytime(sunRise: String, sunSet: String): Boolean {
    val time = observationTimeMills + timeZoneOffsetMills
    val sunRiseMillis = DateUtils2.parseHourMinuteToMillis(sunRise)
    val sunSetMillis = DateUtils2.parseHourMinuteToMillis(sunSet)
    val timeOfDay = time % 86400000
    return (sunRiseMillis + 1).toLong() <= timeOfDay && timeOfDay < sunSetMillis.toLong()
}

val HourlyForecast.isNowForecast: Boolean
    get() = formatHourTime(true) == context.getString(WeatherUiR.string._now)

/** More than an hour in the past. */
val HourlyForecast.isOlderThanOneHour: Boolean
    get() = System.currentTimeMillis() + timeZoneOffsetMills - (observationTimeMills + timeZoneOffsetMills) > 3600000L

/** Today at the place. */
val DailyForecast.isWithinDay: Boolean
    get() {
        val now = System.currentTimeMillis() + timeZoneOffsetMills
        val start = observationTimeMills + timeZoneOffsetMills
        return now >= start && now < start + 86400000L
    }

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/** The format of sunrise and sunset times ("H:mm"), in which the sun arc's times are parsed. */
val forecastTimeFormat: SimpleDateFormat? = hourMinuteFormat.apply { AppExtensions.prepareFormat(this) }

/** An "H:mm" time of day in milliseconds (0 when it does not parse). */
fun parseForecastTime(time: String): Long = time.parseTimeToMs().toLong()

/**
 * The same formats as members, as the weather views call them (ForecastFormatter.x, and
 * RadarUtils.x through an import of this object under that name).
 */
object ForecastFormatter {
    @JvmStatic
    fun formatHour(forecast: HourlyForecast, showNow: Boolean) = forecast.formatHourTime(showNow)

    @JvmStatic
    fun formatHourTime(forecast: HourlyForecast, showNow: Boolean) = forecast.formatHourTime(showNow)

    @JvmStatic
    fun formatTemperature(temperature: Int?) = temperature.formatDegree()

    @JvmStatic
    fun formatDegree(value: Int?) = value.formatDegree()

    @JvmStatic
    fun formatDate(forecast: DailyForecast) = forecast.formatDate()

    @JvmStatic
    fun isDaytime(forecast: HourlyForecast, sunRise: String, sunSet: String) = forecast.isDaytime(sunRise, sunSet)

    @JvmStatic
    fun isPast(forecast: HourlyForecast) = forecast.isOlderThanOneHour

    @JvmStatic
    fun isOlderThanOneHour(forecast: HourlyForecast) = forecast.isOlderThanOneHour

    @JvmStatic
    fun isSevereWarning(forecast: WarningForecast) = forecast.isSevereWarning()

    @JvmStatic
    fun findNowForecast(forecast: WeatherForecast) = forecast.findNowForecast()

    @JvmStatic
    fun findCurrentForecast(forecast: WeatherForecast) = forecast.findNowForecast()
}
