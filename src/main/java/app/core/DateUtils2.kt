/*
 * Provides shared US-locale date formatters and two String extensions. One turns an "H:mm" time
 * into milliseconds. The other reads an ISO-style "yyyy-MM-dd HH:mm:ss" date-time and rewrites it
 * in the long weekday-month form. Before each formatter is used, formatDate passes it to
 * AppExtensions.prepareFormat.
 */
package app.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

val shortWeekdayFormat = SimpleDateFormat("EEE", Locale.US)
val hourMinuteFormat = SimpleDateFormat("H:mm", Locale.US)
val isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
val fullDateFormat = SimpleDateFormat("EEE MMM d HH:mm zz yyyy", Locale.US)

/** Converts an "H:mm" time to milliseconds; anything without exactly one colon gives 0. */
fun String.parseTimeToMs(): Int {
    val parts = split(":")
    return if (parts.size == 2) {
        // Each part must be a plain integer, because toInt throws NumberFormatException on
        // anything else, such as "1:3a".
        val hours = parts[0].toInt()
        val minutes = parts[1].toInt()
        // Hours and minutes are each scaled to milliseconds and summed, so "1:30" gives 3,600,000
        // + 1,800,000 = 5,400,000.
        hours.times(60).times(60).times(1000).plus(minutes.times(60).times(1000))
    } else {
        0
    }
}

fun String.formatDate(): String {
    if (isEmpty()) return ""
    // Text that isoDateTimeFormat cannot parse ends in the ParseException branch and yields an
    // empty string.
    return try {
        AppExtensions.prepareFormat(isoDateTimeFormat)
        val inputDateTime = isoDateTimeFormat.parse(this)
        inputDateTime?.let {
            AppExtensions.prepareFormat(fullDateFormat)
            fullDateFormat.format(it)
        }.toString()
    } catch (e: ParseException) {
        ""
    }
}
