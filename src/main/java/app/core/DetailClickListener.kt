/*
 * Click handler for the news detail screen, where the action code picks the behavior. Code 0
 * passes the click to the activity's own onClick. Code 1 logs news_detail_url and copies the
 * article URL to the clipboard. Any other value logs a detail_readMore back event and closes the
 * activity.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.detail.DetailActivity

class DetailClickListener(private val activity: DetailActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onClick(v)
            }
            1 -> {
                ViewFinder.logEvent(AppContainer2.getAnalytics(), "news_detail_url")
                // The URL is read from the activity's lazy holder, so the first copy may compute
                // it. The clip label is the localized share string.
                val url = activity.urlLazy.value
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(UserAgentProvider.getString(R.string.share), url)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show()
            }
            else -> {
                AnalyticsEvents.logNewsBack("detail_readMore")
                activity.finish()
            }
        }
    }
}
