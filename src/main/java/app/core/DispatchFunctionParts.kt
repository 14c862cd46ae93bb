package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import info.garlalix.weather.ui.widget.VideoFlagImageView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/*
 * What DispatchFunction's kinds (the rows' binders, the weather pushes' click intents) read, under
 * the names they use.
 */

/** The row's binding, as the binders read it. */
val AdapterScope.holder: Any?
    get() = binding
/** Sets a binder that returns a value (DispatchFunction's kinds); the value is not used. */
@JvmName("bindReturning")
fun AdapterScope.bind(block: (Any?) -> Any?) = (this as DelegateHolder<*>).bind { block(it) }

/** A source row's source, as the channel binders read it. */
val PostItem.news: NewsSource
    get() = source

/** A channel row's name, as the explore list shows it. */
val LinkItem.label: String
    get() = name

/** Whether an interest is picked, as its button reads it. */
val Interest.selected: Boolean
    get() = select

fun Context.loadDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(this, resId)

/** AndroidUtils' drawables in the argument order the binders call them. */
fun AndroidUtils.Companion.createRoundedShape(context: Context, colorRes: Int, radius: Float) =
    ViewDrawables.createRoundedShape(context, colorRes, radius)

fun AndroidUtils.Companion.createRippleDrawable(radius: Float, color: Int, rippleColor: Int, context: Context) =
    ViewDrawables.createRippleDrawable(radius, color, rippleColor, context)

fun AndroidUtils.Companion.createRippleDrawableWithCorners(
    context: Context, color: Int, rippleColor: Int, topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float
) = ViewDrawables.createRippleDrawableWithCorners(context, color, rippleColor, topLeft, topRight, bottomLeft, bottomRight)

/** Takes the explore list's channel clicks (ClickHandler3 kind 4). */
interface ChannelClickListener {
    fun onChannelClicked(item: LinkItem, position: Int)
}

/** Takes a row's click and its follow toggle (ThrottledClickListener). */
interface ClickHandler {
    fun onItemClick(item: DiffItem, position: Int)

    fun onFollowClick(item: DiffItem, position: Int, follow: Boolean)
}

/** Takes the query the search row submits (ClickHandler3 kind 17). */
interface QueryHandler {
    fun submit(query: String)
}

/** The search row's state: the query it shows. */
data class SearchUiState(val query: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SearchUiState

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** item_location_empty: the search row's field, its clear button and its submit button. */
class ItemLocationEmptyBinding(
    override val root: LinearLayout,
    val searchEdit: EditText,
    val clearButton: ImageView,
    val submitButton: TextView,
) : ViewBindingRoot

/** Kind 2: the clear and submit buttons show only while the field holds text. */
class SearchTextWatcher(private val first: View, private val second: View, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        first.visibility = visibility
        second.visibility = visibility
    }
}

/** Kind 2: clears the search field. */
class ClearSearchClickListener(private val editText: EditText, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        editText.setText("")
    }
}

/** Kind 2: a hot news row opens its news, from where the row is shown. */
class NewsClickHandler(
    private val holder: AdapterScope,
    private val news: News,
    private val context: Context,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val from = (holder.item as NewsItemUiState).from
        AppContainer2.analytics.trackEvent("news_click", "from" to from)
        openSummary(context, news, from)
    }
}

/** item_channel_detail. */
class ItemChannelDetailBinding(
    override val root: ConstraintLayout,
    val followButton: AppCompatTextView,
    val dividerBottom: View,
    val sourceIconView: AppCompatImageView,
    val containerView: LinearLayoutCompat,
    val loadingIndicator: ProgressBar,
    val aboutView: AppCompatTextView,
    val dividerMiddle: AppCompatTextView,
    val contactView: AppCompatTextView,
    val dividerTop: AppCompatTextView,
    val titleView: AppCompatTextView,
    val websiteView: AppCompatTextView,
) : ViewBindingRoot

/** item_explore_channel_top. */
class ItemExploreChannelTopBinding(
    override val root: FrameLayout,
    val arrow: AppCompatImageView,
    val label: AppCompatTextView,
) : ViewBindingRoot

/** item_explore_channel_type. */
class ItemExploreChannelTypeBinding(override val root: AppCompatTextView) : ViewBindingRoot

/** item_interests_data. */
class ItemInterestsDataBinding(override val root: AppCompatTextView) : ViewBindingRoot

/** item_hot_news_list. */
class ItemHotNewsListBinding(
    override val root: ConstraintLayout,
    val hotNewsItemIcon: ImageView,
    val sourceName: TextView,
    val hotNewsItemTopIndex: TextView,
    val titleView: TextView,
    val videoFlag: VideoFlagImageView,
) : ViewBindingRoot

/** A followable channel row: its icon, title, follow button and the progress shown while following. */
class ChannelItemBinding(
    override val root: View,
    val channelIcon: ImageView,
    val titleView: TextView,
    val followButton: TextView,
    val progress: View,
) : ViewBindingRoot

/** The feed cache's batch insert for a suspend lambda (DispatchFunction kind 11): COROUTINE_SUSPENDED until it resumes [continuation]. */
object CachedTaskHelper {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun verify(dao: CacheDao, batch: List<*>, continuation: Continuation<Any?>): Any? {
        val insert: suspend () -> Unit = { dao.insertAll(batch as List<NewsCacheEntity>) }
        return insert.startCoroutineUninterceptedOrReturn(continuation)
    }
}

/** The push records' batch insert for a suspend lambda (DispatchFunction kind 12), as [CachedTaskHelper]. */
object DaoTransactions {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun withTransaction(dao: PushDao, batch: List<*>, continuation: Continuation<Any?>): Any? {
        val insert: suspend () -> Unit = { dao.insertAll(batch as List<NewsPushEntity>) }
        return insert.startCoroutineUninterceptedOrReturn(continuation)
    }
}
