package app.core

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/**
 * The Me page's binding (activity_me), as MeActivity builds it. MeMenuClickListener and
 * SwitchListener read some of its views under other names: the red dots of the widget, location
 * and interests entries, and the night-mode icon and label.
 */
class ActivityMeBinding(
    @JvmField val root: ScrollView,
    @JvmField val bookmarkArea: View,
    @JvmField val clearStorage: LinearLayout,
    @JvmField val countBookmarkTv: TextView,
    @JvmField val countFollowTv: TextView,
    @JvmField val countReadTv: TextView,
    @JvmField val dayNightCheck: CheckBox,
    @JvmField val exploreChannel: LinearLayout,
    @JvmField val followArea: View,
    @JvmField val icDayNightMode: AppCompatImageView,
    @JvmField val icInterestRed: AppCompatImageView,
    @JvmField val icPermissionRed: AppCompatImageView,
    @JvmField val icWidgetRed: AppCompatImageView,
    @JvmField val llAbout: LinearLayout,
    @JvmField val locationRed: AppCompatImageView,
    @JvmField val myInterest: LinearLayout,
    @JvmField val myLocation: LinearLayout,
    @JvmField val myNotification: LinearLayout,
    @JvmField val myWidget: LinearLayout,
    @JvmField val notifyRed: AppCompatImageView,
    @JvmField val permissions: LinearLayout,
    @JvmField val readCountArea: View,
    @JvmField val titleBar: LayoutBinding2,
    @JvmField val topArea: View,
    @JvmField val topFirstLine: View,
    @JvmField val topSecondLine: View,
    @JvmField val tvClearStorageSize: TextView,
    @JvmField val tvDayNight: TextView,
) {
    val widgetEntry: AppCompatImageView get() = icWidgetRed
    val locationEntry: AppCompatImageView get() = locationRed
    val interestsEntry: AppCompatImageView get() = icInterestRed
    val ivNightMode: AppCompatImageView get() = icDayNightMode
    val tvNightMode: TextView get() = tvDayNight
}

/** MeMenuClickListener's name for the Me page's binding. */
typealias MeActivityBinding = ActivityMeBinding
