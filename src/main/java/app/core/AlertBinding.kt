/*
 * Holds the alert screen's views, one per constructor property, and exposes ten of them again
 * through getters under a second set of names, so either naming reaches the same view objects.
 */
package app.core

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar

/**
 * The views of _activity_weather_alert. bindWeatherAlert reads the same views under the names of
 * its WeatherAlertBinding (cityText, warningIcon ...).
 */
class AlertBinding(
    val root: LinearLayoutCompat,
    val alertToolbar: Toolbar,
    val closeIv: AppCompatImageView,
    val ivAlert: AppCompatImageView,
    val layoutDescBg: View,
    val toolbarLl: LinearLayout,
    val tvAlertCity: AppCompatTextView,
    val tvAlertContent: AppCompatTextView,
    val tvAlertDesc: AppCompatTextView,
    val tvAlertSource: AppCompatTextView,
    val tvAlertTitle: AppCompatTextView,
    val tvWarningEndDate: AppCompatTextView,
    val tvWarningEndTime: AppCompatTextView,
    val tvWarningStartDate: AppCompatTextView,
    val tvWarningStartTime: AppCompatTextView,
    val viewDescDivider: View,
) {
    /**
     * Each getter returns the constructor's view itself, so a change made through cityText shows
     * on tvAlertCity.
     */
    val cityText get() = tvAlertCity
    val warningIcon get() = ivAlert
    val warningTitle get() = tvAlertTitle
    /**
     * warningType reads the description view, tvAlertDesc.
     */
    val warningType get() = tvAlertDesc
    val organization get() = tvAlertSource
    val startDate get() = tvWarningStartDate
    val startTime get() = tvWarningStartTime
    val endDate get() = tvWarningEndDate
    val endTime get() = tvWarningEndTime
    val alertText get() = tvAlertContent
}

/**
 * This is an alias, not a subclass, so a WeatherAlertBinding is an AlertBinding with every member.
 */
typealias WeatherAlertBinding = AlertBinding
