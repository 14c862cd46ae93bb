/*
 * Fills the weather alert screen from the activity's current warning: city, grade icon, title and
 * color, warning type, issuing organization, start and end times, and a cleaned alert text.
 */
package app.core

import android.os.Bundle
import androidx.core.content.ContextCompat
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.alert.WeatherAlertActivity
import app.core.FlowExtensions as ResultHelper
import app.core.ServiceLocator as ModuleRegistry
import app.core.ServiceLocator

suspend fun bindWeatherAlert(
    binding: WeatherAlertBinding,
    extras: Bundle,
    activity: WeatherAlertActivity
) {
    val cityTextView = binding.cityText
    // The city comes from the intent extra, else from the first location the provider emits, else
    // an empty string.
    val locationStr = extras.getString("extra_city_name") ?: run {
        ModuleRegistry.getInstance()
        val location: GeoLocation? = ResultHelper.firstValue(ServiceLocator.locationProvider().locationFlow())
        location?.cityName ?: ""
    }
    cityTextView.text = locationStr
    val flag = activity.warning.grade
    val iconRes = when (DelayUtils.normalizeGrade(flag)) {
        "R" -> R.drawable._wic_warning_red
        "O" -> R.drawable._wic_warning_orange
        else -> R.drawable._wic_warning_yellow
    }
    binding.warningIcon.setImageResource(iconRes)
    val summaryTextView = binding.warningTitle
    val flag2 = activity.warning.grade
    // An unknown grade gets the yellow icon and color but the no-warning title, since only this
    // mapping lists Y separately.
    val titleRes = when (DelayUtils.normalizeGrade(flag2)) {
        "R" -> R.string.redFlagWarning
        "O" -> R.string.orangeFlagWarning
        "Y" -> R.string.yellowFlagWarning
        else -> R.string.weatherWarningOk
    }
    summaryTextView.setText(activity.getText(titleRes))
    val flag3 = activity.warning.grade
    val colorRes = when (DelayUtils.normalizeGrade(flag3)) {
        "R" -> R.color._warning_color_0
        "O" -> R.color._warning_color_1
        else -> R.color._warning_color_2
    }
    val color = ContextCompat.getColor(activity, colorRes)
    summaryTextView.setTextColor(color)
    val type = activity.warning.type
    binding.warningType.setText(WarningTypes.typeName(type))
    val org = activity.warning.organization
    val organizationTextView = binding.organization
    // The organization row is hidden when its text is empty.
    if (org.length == 0) {
        organizationTextView.visibility = android.view.View.GONE
    } else {
        organizationTextView.visibility = android.view.View.VISIBLE
        organizationTextView.setText(activity.warning.organization)
    }
    val startTime = DateUtils2.formatTime(activity.warning.startTime)
    val endTime = DateUtils2.formatTime(activity.warning.endTime)
    binding.startDate.setText(WeatherAlertActivity.dateText(activity, startTime))
    binding.startTime.setText(WeatherAlertActivity.timeText(activity, startTime))
    binding.endDate.setText(WeatherAlertActivity.dateText(activity, endTime))
    binding.endTime.setText(WeatherAlertActivity.timeText(activity, endTime))
    val rawText = activity.warning.text
    // Surrounding double quotes are dropped only when both ends have one.
    val cleanText = if (rawText.startsWith("\"") && rawText.endsWith("\"")) {
        rawText.substring(1, rawText.length - 1)
    } else {
        rawText
    }
    // Turns literal backslash-n pairs into real line breaks.
    val a = cleanText.replace("\\n", "\n")
    val startIndex = a.indexOf("...")
    // Text before the first ellipsis is cut when the ellipsis is past the start; at index 0 or
    // when absent the text stays whole.
    val afterEllipsis = if (startIndex > 0) {
        a.substring(startIndex)
    } else {
        a
    }
    // Newlines after a period survive and all others become spaces, so "Rain\nexpected.\nStay in"
    // becomes "Rain expected.\nStay in".
    val result = afterEllipsis.replace(".\n", "@@@").replace('\n', ' ').replace("@@@", ".\n")
    binding.alertText.setText(result)
}
