/*
 * Show controller for a deep-link dialog: canShow answers whether a pending Facebook deep link
 * points at the analysis authority, and isReady creates and shows the dialog, whose state
 * isVisible then reports.
 */
package app.core

import com.renrafen.lib.statistical.facebook.FacebookEvent

class DialogAdAction(private val showBean: ShowBean) : AbstractShowController(showBean) {

    private var dialog: DeepLinkDialog? = null
    override fun canShow(): Boolean {
        val needParse = AppContainer2.get().needParseFacebookDeeplink
        val deepLink = FacebookEvent.getInstance().deepLink
        val need = needParse && deepLink.contains(
            "analysis://authority"
        )
        // Cleared on every check, so later calls return false even while the stored deep link
        // still matches.
        AppContainer2.get().needParseFacebookDeeplink = false
        return need

    }

    override fun isVisible(): Boolean = dialog?.isShowing == true


    /**
     * Shows the dialog as a side effect and returns true in every case.
     */
    override fun isReady(): Boolean {
        val deepLinkDialog = DeepLinkDialog(showBean.activity)
        this.dialog = deepLinkDialog
        deepLinkDialog.setOnDismissListener(MultiDismissListener(this, 3))
        dialog?.show()
        return true
    }


}
