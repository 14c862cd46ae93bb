package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import com.google.android.material.tabs.TabLayout
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource

/*
 * Pieces the summary page's, the channel lists' and the home tabs' helpers name and the tree does
 * not hold: list rows, the tab listener, and the members they read under their names.
 */

/** A row of a diffed list, under the name the summary and notification rows use. */
typealias ListItem = DiffItem

/** What the home tabs' listener hears: a tab tapped, a tab chosen. */
interface TabEventListener {
    fun onTabClick()

    fun onTabSelected(tab: TabLayout.Tab)
}

/**
 * The summary page's news row: the news, whether its channel is followed ([selected], flipped by
 * the follow button), and whether the follow request is still running.
 */
data class SpacerItem(val news: News, var selected: Boolean, val loading: Boolean) : DiffItem {
    /** Whether the news's channel is followed. */
    val flag: Boolean
        get() = selected

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SpacerItem && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** A channel row of the followed channels' list. */
data class PostItem(val source: NewsSource) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PostItem && newItem.source.id == source.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** A channel row's follow request runs (its button shows the spinner). */
var NewsSource.loading: Boolean
    get() = isLoading
    set(value) {
        isLoading = value
    }

/** The channels the followed list shows. */
val NewsSourceViewModel.allSources: List<NewsSource>
    get() = followState.value.data.orEmpty().filterIsInstance<NewsSource>()

/** Shows the followed list again, as its sources now stand (their follow and loading state). */
fun NewsSourceViewModel.buildListCoroutine() {
    val state = followState.value
    followState.value = state.copy(data = state.data?.map { if (it is NewsSource) it.copy() else it })
}

/** The channel of a feed list. */
val NativeViewBinder.channelName: String?
    get() = category

private var lastBackPress = 0L

/** When the last back press that was not ignored came (elapsed realtime, ms). */
var WeatherIconMapper.lastBackPressTime: Long
    get() = lastBackPress
    set(value) {
        lastBackPress = value
    }

/** Where a trending news card is shown: on the home feed's For You page, or over the summary page. */
enum class TrendingSource {
    OUT_FOR_YOU,
    OVERVIEW,
}

/** The view shown at an adapter position, or null when it is not laid out. */
fun LinearLayoutManager.r(position: Int): View? = findViewByPosition(position)

/** The like label of the summary's like/share bar. */
internal val SummaryInteractiveView.tvLike: AppCompatTextView
    get() = getTvLike()
