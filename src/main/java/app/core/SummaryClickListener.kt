/*
 * Handles taps on the summary screen's actions, with the action chosen by kind. Kind 0 logs a like
 * click and toggles the like on the bookmark view's like text. Kind 1 logs a share click and opens
 * a share dialog. Any other kind logs a "more" click and shows the news popup anchored on the more
 * view. The item must be a SpacerItem, or the cast fails.
 */
package app.core

import android.view.View
import android.widget.RelativeLayout
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import kotlin.Pair

class SummaryClickListener(
    val activity: SummaryActivity,
    val item: ListItem,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Takes the item first and the activity second, and always sets kind 0, the like action.
     */
    constructor(item: ListItem, activity: SummaryActivity) : this(activity, item, 0)

    override fun onClick(view: View?) {
        val item = this.item
        val activity = this.activity
        when (kind) {
            0 -> {
                val trackedNewsIds = AnalyticsEvents.shownIds
                AppContainer2.getAnalytics().trackEvent(
                    "news_like_click", Pair("from", "bottom")
                )
                // The like state is toggled on the news of the item, and the view is tagged with
                // SummaryInteractiveView.TAG.
                RadarUtils.toggleLike(
                    (activity.binding.ivBookmark as SummaryInteractiveView).tvLike,
                    (item as SpacerItem).news,
                    SummaryInteractiveView.TAG
                )
            }

            1 -> {
                AnalyticsEvents.logNewsShareClick("bottom")
                ShareNewsDialog(
                    activity,
                    (item as SpacerItem).news,
                    "bottom"
                ).show()
            }

            else -> {
                val trackedNewsIds = AnalyticsEvents.shownIds
                AppContainer2.getAnalytics().trackEvent(
                    "news_more_click", Pair("from", "overview")
                )
                // The popup is anchored on the root RelativeLayout of the more button's binding
                // and opened with the "overview_more" source.
                MiscUtils2.showNewsPopup(
                    (activity.binding.ivMore as LayoutBinding).root as RelativeLayout,
                    "overview_more",
                    (item as SpacerItem).news,
                )
            }
        }
    }
}
