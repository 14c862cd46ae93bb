package app.core

import android.app.Activity

/**
 * 标记页面是否从最近任务进入
 */
fun Activity.setFromRecent(fromRecent: Boolean) {
    intent?.putExtra("fromRecent", fromRecent)
}

/** The same, as BaseActivity calls it. */
object ActivityUtils {
    @JvmStatic
    fun setFromRecent(activity: Activity, fromRecent: Boolean) = activity.setFromRecent(fromRecent)
}
