package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import info.garlalix.weather.ui.widget.VideoFlagImageView

/**
 * The binding of the permission page (activity_permission, kind 0): its title bar, and per
 * permission (location, notification) the icon, the granted mark and the button that asks for it.
 * Kind 2 is the trending news card (dialog_trending): the same seven places hold its close icon,
 * news image, source icon, video mark, date, title and source name, read under their own names.
 */
class DailyItemBinding(
    @JvmField val root: View,
    @JvmField val actionBar: Any,
    @JvmField val locationIcon: Any,
    @JvmField val locationOk: Any,
    @JvmField val notificationIcon: Any,
    @JvmField val notificationOk: Any,
    @JvmField val locationGo: View,
    @JvmField val notificationGo: View,
    @JvmField val kind: Int,
) {
    constructor(
        root: ConstraintLayout,
        ivClose: AppCompatImageView,
        ivNews: AppCompatImageView,
        ivNewsSource: AppCompatImageView,
        ivVideoFlag: VideoFlagImageView,
        tvDate: AppCompatTextView,
        tvNews: AppCompatTextView,
        tvSource: AppCompatTextView,
        kind: Int,
    ) : this(
        root = root, actionBar = ivClose, locationIcon = ivNews, locationOk = ivNewsSource,
        notificationIcon = ivVideoFlag, notificationOk = tvDate, locationGo = tvNews, notificationGo = tvSource,
        kind = kind,
    )

    val ivClose: AppCompatImageView get() = actionBar as AppCompatImageView
    val ivNews: AppCompatImageView get() = locationIcon as AppCompatImageView
    val ivNewsSource: AppCompatImageView get() = locationOk as AppCompatImageView
    val ivVideoFlag: VideoFlagImageView get() = notificationIcon as VideoFlagImageView
    val tvDate: AppCompatTextView get() = notificationOk as AppCompatTextView
    val tvNews: AppCompatTextView get() = locationGo as AppCompatTextView
    val tvSource: AppCompatTextView get() = notificationGo as AppCompatTextView
}
