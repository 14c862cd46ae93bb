package app.core

import android.view.View

/**
 * The binding of the permission page (activity_permission, kind 0): its title bar, and per
 * permission (location, notification) the icon, the granted mark and the button that asks for it.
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
)
