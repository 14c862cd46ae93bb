/*
 * Handles key events for two dialogs, chosen by KEY_JUMP. With 0 the dialog must be an
 * AddWidgetDialog, and with any other value a TrendingNewsDialog; otherwise the cast throws. Every
 * path returns false, so the key event is never consumed here.
 */
package app.core

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class DialogKeyListener constructor(
    val dialog: Dialog,
    val KEY_JUMP: Int,
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when (KEY_JUMP) {
            0 -> {
                // Acts only on back key down, and calls the callback with false when one is set.
                if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN) {
                    val linkDialog = this.dialog as AddWidgetDialog
                    linkDialog.callback?.let {
                        it.invoke(false)
                    }
                }
            }

            else -> {

                val trendingDialog = this.dialog as TrendingNewsDialog
                val from = trendingDialog.source

                // This check does not look at the action, so it runs on both the down and the up
                // event of a back press. The host activity is finished only when hostContext is an
                // Activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && from == TrendingSource.OUT_FOR_YOU) {
                    trendingDialog.dismiss()
                    (trendingDialog.hostContext as? Activity)?.finish()
                    return false
                }

                if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN) {
                    val params = mutableMapOf<String, Any>()
                    // Sent as alternating key/value pairs: for=back and from=the source enum name
                    // in lowercase.
                    params["for"] = "back"
                    params["from"] = from.name.lowercase()
                    AppContainer.analytics.trackEvent("trending_card_click", *params.toList().toTypedArray())
                }

            }
        }

        return false
    }
}
