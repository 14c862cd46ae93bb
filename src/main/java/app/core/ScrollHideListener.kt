/*
 * Hides the detail screen's scroll tip and notifies the activity whenever a single scroll step
 * moves more than 5dp vertically.
 */
package app.core

import android.view.View
import com.elteren.news.radar.ui.home.detail.DetailActivity
import info.garlalix.utils.R
import kotlin.math.abs

class ScrollHideListener(private val activity: DetailActivity): View.OnScrollChangeListener {
    override fun onScrollChange(recyclerView: View?, x: Int, scrollY: Int, oldX: Int, oldY: Int) {
        val threshold = DimenUtils.dpToPx(R.dimen.dp_5).toInt()
        // Smaller steps are ignored; later large steps repeat the hide and the callback.
        if (abs(scrollY - oldY) > threshold) {
            activity.binding.tvScrollTip.apply {
                visibility = View.GONE
            }
            activity.onScrollTipHidden()
        }
    }
}
