/*
 * Serves as the callback for two steps of the privacy screen's back flow, chosen by kind. Kind 0
 * reacts to a back press by showing a confirmation dialog and routes the dialog's result to a new
 * instance with kind 1. Any other kind records the yes or no answer and proceeds only on yes.
 */
package app.core

import android.view.View
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import app.core.ResUtils as AppResources

class PrivacyDialogCallback(
    private val activity: NewPrivacyActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val c = activity
        when (kind) {
            0 -> {
                AnalyticsRouter2.trackEvent(AppContainer2.getAnalytics(), "first_region_back")
                val binding = c.binding
                // Ignore back presses while loading
                if (binding.progressBar.visibility == View.VISIBLE) {
                    return
                }
                val dialog = ConfirmDialog(c, R.style.NewDialogStyle)
                dialog.title = ""
                dialog.positiveText = AppResources.getString(R.string.yes)
                dialog.negativeText = AppResources.getString(R.string.cancel)
                dialog.cancelable = true
                dialog.title = c.getString(R.string.first_back_title)
                dialog.positiveText = c.getString(R.string.start_now)
                dialog.negativeText = c.getString(R.string.no_tranks_no_dot)
                dialog.cancelable = false
                // Wiring the dialog result back into this class means the answer arrives in the
                // else branch, which expects p1 to be a Boolean.
                dialog.onResult = PrivacyDialogCallback(c, 1)
                dialog.show()
                AnalyticsRouter2.trackEvent(AppContainer2.getAnalytics(), "first_retrieve_pv")
            }

            else -> {
                // The cast requires p1 to be a Boolean, and any other value throws a
                // ClassCastException here. true logs value y and proceeds, while false logs n and
                // leaves the screen as it is.
                val booleanValue = p1 as Boolean
                val analytics = AppContainer2.getAnalytics()
                val value = if (booleanValue) "y" else "n"
                analytics.trackEvent("first_retrieve_click", arrayOf(Pair("value", value)))
                if (booleanValue) {
                    c.proceed(true)
                }
            }
        }
    }
}
