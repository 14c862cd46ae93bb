package app.core

import java.text.SimpleDateFormat

/**
 * The forms DateUtils2.x of the date helpers of DateUtils2.kt (top-level functions there).
 */
object DateUtils2 {
    /** A "yyyy-MM-dd HH:mm:ss" time as "EEE MMM d HH:mm zz yyyy", or "" (String.formatDate). */
    @JvmStatic
    fun formatTime(time: String): String = time.formatDate()

    /** An "H:mm" time of day in milliseconds (String.parseTimeToMs). */
    @JvmStatic
    fun parseHourMinuteToMillis(time: String): Int = time.parseTimeToMs()

    @JvmStatic
    val shortWeekdayFormat: SimpleDateFormat
        get() = app.core.shortWeekdayFormat
}
