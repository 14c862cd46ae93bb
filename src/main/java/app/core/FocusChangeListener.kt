/*
 * Focus listener whose behaviour is picked by condition, with AdType cast to the matching handler:
 * 0 reruns the search with the current query, 1 records the focus state and hides the handler on
 * blur, and any other value sends the search activity to its input page.
 */
package app.core

import android.view.View
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity

class FocusChangeListener(val AdType: Any, val condition: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (condition) {
            0 -> {
                AdType as SearchHandler
                AdType.updateSearch(AdType.currentQuery())
            }
            1 -> {
                AdType as EditTextHandler
                AdType.hasFocus = hasFocus
                AdType.refresh()

                if (!hasFocus) {
                    AdType.setVisible(false)
                    AdType.cleared = false
                }
            }
            else -> {
                AdType as SearchAndHotNewsActivity
                if (hasFocus) {
                    val text = AdType.binding.holder.searchBox.text
                    // Only an empty box that gains focus opens the input page; the click is logged
                    // only from the hot-news fragment.
                    if (text.isNullOrEmpty()) {
                        if (AdType.currentFragment is HotNewsFragment) {
                            getAnalytics().trackEvent("search_bar_click", "from" to "hot")
                        }
                        AdType.showFragment(SearchPage.INPUT)
                    }
                }
            }
        }
    }
}
