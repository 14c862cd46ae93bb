/*
 * Runs one show-time action chosen by type. Type 0 logs the notification-access dialog's source to
 * analytics and saves today's date in preferences. Types 1 and 2 clear the host's pendingDialog.
 * Any other type works on the bound animation view.
 */
package app.core

import android.content.DialogInterface

import com.airbnb.lottie.LottieAnimationView

class DialogShowListener(@JvmField val dialog: Any, @JvmField val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when(type) {
            0 -> {
                val from = (dialog as NotificationAccessDialog).from
                AppServices.analytics().logEvent("noti_access_dialog", Pair("from", from))
                val preferences = AppServices.preferences()
                preferences.notiAccessDialogDate = DateUtils.currentDate()
            }
            1 -> {
                (dialog as ActionDialog).host.pendingDialog = null
            }
            2 -> {
                (dialog as InfoDialog).host.pendingDialog = null
            }
            else -> {
                ((dialog as ViewBindingHolder).animationView as LottieAnimationView).let {
                    it.k = false
                    it.g.j()
                }
            }
        }
    }
}
