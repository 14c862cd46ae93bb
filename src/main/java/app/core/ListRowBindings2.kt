package app.core

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import info.garlalix.weather.ui.widget.VideoFlagImageView

/*
 * The row bindings ViewBindingFactory2 builds, with the views it looks up in each row layout.
 */

/** A loading row: kind 0 the list footer (item_loading_footer), 1 the location list's (item_location_loading). */
class LoadingBinding(override val root: View, val kind: Int) : ViewBindingRoot

/** item_following_channel_top: the followed channels' title. */
class ItemFollowingChannelTopBinding(override val root: FrameLayout, val tvTitle: AppCompatTextView) : ViewBindingRoot

/** item_location_gps: the current location row (its text, the locating spinner, the no-permission and located marks). */
class ItemLocationGpsBinding(
    override val root: ConstraintLayout,
    val itemLocationLayout: ConstraintLayout,
    val itemLocationDescTv: MaterialTextView,
    val itemLocationLoadingProgressbar: CircularProgressIndicator,
    val ivNoPermission: AppCompatImageView,
    val ivPositioning: AppCompatImageView,
) : ViewBindingRoot

/** item_history_city: a city searched before. */
class ItemHistoryCityBinding(override val root: LinearLayout, val itemLocationCityTv: MaterialTextView) : ViewBindingRoot

/** An interests text row: kind 0 the description, 1 the recommended title, 2 the selected title. */
class ItemInterestsTextBinding(override val root: AppCompatTextView, val kind: Int) : ViewBindingRoot

/** item_location_label: a label over a group of locations, with its divider. */
class ItemLocationLabelBinding(override val root: LinearLayoutCompat, val itemLocationLabelTv: TextView, val viewDivider: View) : ViewBindingRoot

/** item_loading: the shimmering placeholder row. */
class ItemLoadingBinding(override val root: ShimmerFrameLayout, val shimmerLayout: ShimmerFrameLayout) : ViewBindingRoot

/** item_me_bookmark_news: a bookmarked news row. */
class ItemMeBookmarkNewsBinding(
    override val root: ConstraintLayout,
    val groupSource: Group,
    val ivPlay: AppCompatImageView,
    val ivSelect: ImageView,
    val ivVideoFlag: VideoFlagImageView,
    val todayNewsItemIcon: ImageView,
    val todayNewsItemsTitle: TextView,
    val todayNewsSourceIv: ImageView,
    val todayNewsSourceTv: TextView,
    val todayNewsTimeTv: TextView,
) : ViewBindingRoot

/** item_news_loading_place_holder: the grey shape of a news row shown while the news loads. */
class ItemLayoutBinding(override val root: LinearLayout) : ViewBindingRoot {
    companion object {
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup): ItemLayoutBinding =
            ItemLayoutBinding(inflater.inflate(com.elteren.news.radar.R.layout.item_news_loading_place_holder, parent, false) as LinearLayout)
    }
}
