/*
 * Handles editor actions from the location search field. A search action hides the keyboard and
 * passes the trimmed text to the view model's search, and returns true to consume the event. Any
 * other action returns false, so default handling goes on.
 */
package app.core

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.widget.SearchCleanableEditText

class SearchActionListener(
    val activity: EditLocationActivity,
    val binding: LayoutBinding2
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Assumes the action comes with a non-null view.
            AndroidUtilsCalls.hideKeyboard(activity, v!!)
            //  搜索监听
            activity.viewModel.search((binding.third as SearchCleanableEditText).editableText.trim().toString())
            return true
        }
        return false
    }
}
