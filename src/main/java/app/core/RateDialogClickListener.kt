/*
 * Handles the rate dialog's buttons. Action 0 submits the chosen star count, and any other action
 * closes the dialog. Both paths log a rate_dialog_click analytics event and dismiss the dialog. A
 * five-star submit tries to open the app's store page and passes the outcome to a
 * RateDialogCallback; a lower rating only shows a thanks toast.
 */
package app.core

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.elteren.news.radar.R
import kotlin.Pair

class RateDialogClickListener(private val dialog: RateDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val dialog = this.dialog

        when (action) {
            0 -> {
                val stars = dialog.selectedStars.toString()
                AppContainer2.getAnalytics().trackEvent("rate_dialog_click", Pair("for", stars))
                // The rating state is set to -1 on every submit, before the store launch is tried,
                // so it holds even if the launch fails.
                dialog.prefs.setRatingState(-1)

                // Holds the selected star count, not a version code.
                val newAppVersionCode = dialog.selectedStars

                if (newAppVersionCode == 5) {
                    var succeeded = false
                    val context = dialog.context
                    val packageName = dialog.context.packageName
                    val onCallback = RateDialogCallback(dialog, 29)

                    try {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse("market://details?id=$packageName")

                        val packageManager = context.packageManager

                        if (packageManager != null) {
                            // The market link is tried first and sent to the Play Store package.
                            // If nothing resolves it, the https store page is tried with any
                            // handler.
                            if (intent.resolveActivity(packageManager) != null) {
                                intent.setPackage("com.android.vending")
                                context.startActivity(intent)
                                succeeded = true
                            } else {
                                intent.data =
                                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")

                                if (intent.resolveActivity(packageManager) != null) {
                                    context.startActivity(intent)
                                    succeeded = true
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                    // Gets false when there is no package manager, no activity resolves either
                    // link, or the launch throws.
                    onCallback.invoke(succeeded)
                } else {
                    Toast.makeText(dialog.context, R.string.thanks_for_rate, Toast.LENGTH_SHORT)
                        .show()
                }

                // Dismissed only after the store attempt or the toast.
                dialog.dismiss()
            }
            else -> {
                AppContainer2.getAnalytics().trackEvent("rate_dialog_click", Pair("for", "close"))
                dialog.dismiss()
            }
        }
    }
}
