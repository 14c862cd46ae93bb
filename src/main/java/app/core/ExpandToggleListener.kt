/*
 * Toggles an expandable detail row on click. It treats a GONE container as collapsed, records the
 * new state for its position in the adapter's expandedPositions, and runs a 300 ms ValueAnimator
 * from 0 to 1. type 0 uses the daily detail binding and holder with mode 0 for the animation
 * listeners; any other type uses the weather detail ones with mode 1.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.widget.DailyDetailView
import app.core.ForecastAdapter as DetailListAdapter
import app.core.ViewBindingRoot as ItemViewBinding
import app.core.ItemHourlyDetailBinding as WeatherItemBinding
import app.core.ItemViewHolder as DailyDetailHolder
import app.core.ItemViewHolder2 as WeatherDetailHolder

/**
 * binding, holder and adapter must fit type, or the casts in onClick throw ClassCastException.
 */
class ExpandToggleListener(
    private val adapter: RecyclerAdapter,
    private val position: Int,
    private val isExpanded: Boolean,
    private val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
    private val binding: ItemViewBinding,
    private val type: Int // 0: daily detail row, otherwise weather detail row
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The stored state for this position is the new state, taken from the container's
            // current visibility.
            0 -> {
                val dailyBinding = binding as ItemDailyDetailBinding
                val containerView: DailyDetailView = dailyBinding.clMoreContainer
                val showMoreIcon: ImageView = dailyBinding.ivShowMore
                // Any visibility other than GONE, including INVISIBLE, counts as expanded, so the
                // click collapses it.
                val isExpanding = dailyBinding.clMoreContainer.visibility == View.GONE
                (adapter as DetailListAdapter).expandedPositions.put(position, isExpanding)
                val detailAdapter = (holder as DailyDetailHolder).adapter

                // The animator only supplies progress: ExpandAnimationListener gets each frame and
                // VisibilityAnimatorListener gets the start and end callbacks.
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.addUpdateListener(ExpandAnimationListener(isExpanding, containerView, detailAdapter, showMoreIcon, 0))
                animator.addListener(VisibilityAnimatorListener(isExpanding, containerView, detailAdapter, position, 0))
                animator.duration = 300
                animator.start()
            }
            else -> {
                val weatherBinding = binding as WeatherItemBinding
                val containerView: WeatherDetailView = weatherBinding.weatherDetailView
                val showMoreIcon: ImageView = weatherBinding.ivShowMore
                val isExpanding = weatherBinding.weatherDetailView.visibility == View.GONE
                (adapter as DetailListAdapter).expandedPositions.put(position, isExpanding)
                val detailAdapter = (holder as WeatherDetailHolder).adapter

                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.addUpdateListener(ExpandAnimationListener(isExpanding, containerView, detailAdapter, showMoreIcon, 1))
                animator.addListener(VisibilityAnimatorListener(isExpanding, containerView, detailAdapter, position, 1))
                animator.duration = 300
                animator.start()
            }
        }
    }
}
