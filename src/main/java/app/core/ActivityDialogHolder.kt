/*
 * Shows an AccessFsiView popup over an activity's window. The constructor gives the popup a
 * navigator registered through the optional result host, or null when there is none, plus a
 * dismiss listener that calls the optional callback; showFrom later attaches that same popup to
 * the decor view.
 */
package app.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window

class ActivityDialogHolder(activity: Activity, launcher: ActivityResultHost?, callback: ActionSupplier?) {
    val activity: Activity
    val popup: AccessFsiView
    val callback: ActionSupplier?

    init {
        this.activity = activity
        val popup = AccessFsiView(activity)
        popup.navigator = launcher?.registerForActivityResult(com.facebook.internal.n(3), AccessFsiResultCallback(popup, 0))
        popup.setOnDismissListener {
            callback?.onActionClick()
        }
        this.popup = popup
        this.callback = callback
    }

    fun showFrom(from: String): Boolean {
        val defaultTag = AccessFsiView.TAG
        val currentActivity = activity
        if (!RadarUtils.shouldShowAd(currentActivity)) {
            return false
        }
        val window: Window? = currentActivity.getWindow()
        if (window == null) {
            return false
        }
        val decorView: View? = window.getDecorView()
        if (decorView == null) {
            return false
        }
        // Each early return above reports false without touching the popup; the source is recorded
        // and the view added only after all three checks pass.
        this.popup.setFrom(from)
        AndroidUtils.addViewIfAbsent(this.popup, decorView as ViewGroup)
        return true
    }


}
