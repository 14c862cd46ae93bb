package app.core

import android.app.Dialog
import android.content.Context
import android.view.View
import info.garlalix.news.model.News

/*
 * The report dialog's listeners (ReportDialog), under the names it builds them with.
 */

/** The report dialog from the "more" dialog's "other" row. */
fun NewsReportDialog(context: Context, news: News): ReportDialog = ReportDialog(context, news, "news_more")

/** The report dialog's name for where it was opened from. */
val ReportDialog.source: String
    get() = from

/** A click of a dialog's view (kind 24: the report dialog's close button closes it). */
class DialogClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as Dialog).dismiss()
    }
}

/** Kind 15, the report's submit: ClickHandler3's (the text logged and sent as the news' feedback, then thanks). */
typealias BindingClickListener = ClickHandler3

/** Kind 1, the report dialog's field taking the focus and the keyboard: DispatchRunnable2's. */
typealias DialogBindingRunnable = DispatchRunnable2
