package app.core

import java.text.SimpleDateFormat
import java.util.TimeZone

object AppExtensions {
    /**
     * Forecast times are shifted by their zone offset before formatting, so formats read them in
     * GMT.
     */
    @JvmStatic
    fun prepareFormat(format: SimpleDateFormat) {
        format.timeZone = TimeZone.getTimeZone("GMT")
    }

    /** The weather code of a forecast number: a letter and three digits ("d100"); the number itself otherwise. */
    @JvmStatic
    fun extractWeatherCode(forecastNumber: String): String =
        Regex("[a-zA-Z]\\d{3}").find(forecastNumber)?.value ?: forecastNumber

    @JvmStatic
    fun prepare(format: SimpleDateFormat) = prepareFormat(format)

    /** The number after a prefix ("0" and 5 give "05"). */
    @JvmStatic
    fun buildLongString(value: Long, prefix: String): String = prefix + value
}
