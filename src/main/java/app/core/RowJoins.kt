package app.core

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/*
 * Names the rows' binders and listeners use for what the build already has.
 */

/** The positions of the detail rows that are open, by adapter position. */
val ForecastAdapter.expandedPositions: LinkedHashMap<Int, Boolean>
    get() = expandedStates

/** The hourly detail row's adapter. */
internal val ItemViewHolder2.adapter: ForecastAdapter
    get() = owner

/** An opened detail row ([position]) is scrolled into view once it has grown. */
operator fun ItemClickHandler.invoke(items: List<Any>, position: Int, expanded: Boolean) {
    if (expanded && position in items.indices) recyclerView.smoothScrollToPosition(position)
}

/** A publishing time (ms) as the news rows show it: "5 minutes ago". */
fun DeviceInfo.Companion.formatTime(timeMillis: Long): String =
    DateUtils.getRelativeTimeSpanString(timeMillis).toString()

/** The WebView user agent once it is loaded, else empty. */
val UserAgentProvider.cached: String
    get() = AppContainer3.userAgent

/** The lifecycle owner a view belongs to (androidx ViewTreeLifecycleOwner), null where it has none. */
object ViewTrees {
    @JvmStatic
    fun lifecycleOwnerOf(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()
}

/** The "more" row under a list of news. */
class MoreViewHolder(val root: View) : RecyclerView.ViewHolder(root)

/** The reading history's rows are the bookmark page's rows (item_me_bookmark_news). */
typealias ItemBinding2 = HtimeNewsBinding

fun HtimeNewsBinding.Companion.inflate(inflater: LayoutInflater, parent: ViewGroup): HtimeNewsBinding =
    inflate(inflater, parent, false)

/** The access view's animation. */
val LayoutAccessLocationBinding.animationView: View
    get() = view
