package app.core

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.elteren.news.radar.R
import com.elteren.news.radar.work.NewsMoreWork
import info.garlalix.news.model.News

/*
 * The report dialog's listeners (ReportDialog). They are the kinds of merged classes that stay out
 * of the build: BindingClickListener(15) is ClickHandler3's kind 15, DialogBindingRunnable(1) is
 * DispatchRunnable2's kind 1; once those compile these names can stand for them. Only the kinds the
 * report dialog uses are here.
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

/**
 * Kind 15: the report's submit. The trimmed text is logged and sent as the news' feedback (to the
 * server through NewsMoreWork), then the dialog thanks the user and closes.
 */
class BindingClickListener(val kind: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = ((target as LayoutBinding2).first as AppCompatEditText).text.toString().trim()
        val dialog = argument as ReportDialog
        AppContainer2.analytics.trackEvent("news_report_submit", "from" to dialog.source, "content" to text)
        val news = dialog.news
        submitFeedback(dialog.context, news.id, news.sourceId, "news_feedback", text)
        Toast.makeText(dialog.context, R.string.submit_success, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    /** NewsPushHelper's feedback work (NewsPushHelper is out of the build): one unique NewsMoreWork per type and news. */
    private fun submitFeedback(context: Context, newsId: Long, sourceId: Long, type: String, feedback: String) {
        val data = workDataOf("news_id" to newsId, "source_id" to sourceId, "feedback" to feedback, "type" to type)
        val request = OneTimeWorkRequest.Builder(NewsMoreWork::class.java).addTag(type).setInputData(data).build()
        WorkManager.getInstance(context).beginUniqueWork(type + newsId, ExistingWorkPolicy.REPLACE, request).enqueue()
    }
}

/** Kind 1: the report dialog's field takes the focus and the keyboard opens. */
class DialogBindingRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        val context = (target as ReportDialog).context
        val editText = (argument as LayoutBinding2).first as AppCompatEditText
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
