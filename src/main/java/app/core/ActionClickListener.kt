/*
 * Handles a tap on a MoreActionPopup entry. Every branch dismisses the popup first; then 0 logs
 * and opens the news link in a browser, 1 logs and shows a share dialog, 2 does nothing more, and
 * any other value logs and shows NewsMoreDialog.
 */
package app.core

import android.view.View
import kotlin.Pair

class ActionClickListener(val dialog: MoreActionPopup, val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                dialog.dismiss()
                Analytics.get().logEvent("news_browser_click", Pair("from", dialog.source))
                CommonUtils.openInBrowser(dialog.context, dialog.news.link)
            }
            1 -> {
                dialog.dismiss()
                val source = dialog.source
                NewsTracker.logNewsShareClick(source)
                ShareNewsDialog(dialog.context, dialog.news, source).show()
            }
            2 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                Analytics.get().logEvent("news_report_click", Pair("from", dialog.source))
                NewsMoreDialog(dialog.context, dialog.news, dialog.source).show()
            }
        }
    }
}
