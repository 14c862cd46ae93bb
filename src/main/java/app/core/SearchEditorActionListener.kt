/*
 * Handles the keyboard's search action in the search activity. An empty query only hides the
 * keyboard. Any other query logs a search_click event and launches SearchSubmitBlock in the
 * activity's lifecycleScope.
 */
package app.core

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import androidx.lifecycle.lifecycleScope

class SearchEditorActionListener(val activity: SearchAndHotNewsActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = v!!.text
            if (query.isNullOrEmpty()) {
                AndroidUtilsCalls.hideKeyboard(activity, v)
            } else {
                val analytics = AnalyticsProvider.get()
                ViewFinder.logEvent(analytics, "search_click")
                CoroutineLauncher.launch(
                    activity.lifecycleScope,
                    null,
                    SearchSubmitBlock(activity, v, null),
                    3
                )
            }
            // True marks the search action as consumed. Other actions return false and keep their
            // default handling.
            return true
        }
        return false
    }
}
