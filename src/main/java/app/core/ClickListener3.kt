package app.core

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Click actions by kind. 12: the hot news page's "show more" opens today's hot news; 25 (the
 * search screen's back button), 27 (today's hot news' back button) and 29 (the alert screen's
 * close button) close their screen.
 */
class ClickListener3(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            12 -> openTodayHotNews((target as Fragment).requireContext())
            // 26: the summary page's buttons, which the page's own onClick handles.
            26 -> (target as View.OnClickListener).onClick(view)
            25, 27, 29 -> (target as Activity).finish()
        }
    }
}
