/*
 * Back-press handler whose behaviour is picked by type: 0 works a FragmentManager's back stack, 1
 * hands itself to a lambda target, and any other value treats the target as a WeatherActivity. A
 * target of the wrong kind throws ClassCastException when back is pressed.
 */
package app.core

import android.app.Activity
import android.view.View
import info.garlalix.weather.ui.ui.WeatherActivity
import androidx.activity.OnBackPressedCallback

class BackPressedCallback : OnBackPressedCallback {
    val target: Any
    private val type: Int

    constructor(target: Any, type: Int) : super(true) {
        this.type = type
        this.target = target
    }

    /**
     * Starts disabled, so popping happens only once something enables it; while disabled, the
     * press goes to the first fragment's activity dispatcher.
     */
    constructor(fragmentManager: androidx.fragment.app.FragmentManager) : super(false) {
        this.type = 0
        this.target = fragmentManager
    }

    override fun handleOnBackPressed() {
        when (type) {
            0 -> {
                val fragmentManager = target as androidx.fragment.app.FragmentManager
                fragmentManager.executePendingTransactions()
                if (isEnabled) {
                    fragmentManager.popBackStackImmediate()
                } else {
                    fragmentManager.fragments.firstOrNull()?.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (BackPressedCallback) -> Unit
                callback.invoke(this)
            }

            else -> {
                val activity: Activity = target as WeatherActivity
                val overlay = activity.window?.decorView?.findViewWithTag<View>(OverlayTags.OVERLAY)
                // With a view tagged OverlayTags.OVERLAY present, the press does nothing here;
                // otherwise the ad is shown with finish passed as the lambda to run.
                if (overlay == null) {
                    SummaryAdManager.show(activity, { activity.finish() }, "w_back")
                }
            }
        }
    }
}
