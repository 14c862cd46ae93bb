package app.core

import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.main.MainActivity
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import info.garlalix.utils.R
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

/*
 * What the news rows' and the location screen's listeners call that the tree does not hold.
 */

/**
 * Loads a news row's image ([url] into [imageView]) once the WebView user agent is known, with that
 * agent as the request's header, rounded by [radiusRes], [placeholder] while loading and on error.
 */
open class NewsRowImageTask(
    private val imageView: ImageView,
    private val url: String?,
    private val loader: ImageLoader,
    private val placeholder: Drawable?,
    private val radiusRes: Int,
) {
    suspend fun run() {
        val userAgent = UserAgentProvider.fetchUserAgent()
        val radius = DimenUtils.dimenPx(radiusRes)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .addHeader("User-Agent", userAgent)
            .transformations(RoundedCornersTransformation(radius, radius, radius, radius))
            .placeholder(placeholder)
            .error(placeholder)
            .build()
        loader.enqueue(request)
    }
}

/** NewsAdapter's news image, in the view's lifecycle. */
class NewsImageLifecycleTask(imageView: ImageView, url: String?, loader: ImageLoader, unused: Any?, adapter: NewsAdapter) :
    NewsRowImageTask(imageView, url, loader, adapter.itemDecoration, R.dimen.dp_6)

/** NewsAdapter's news image, where the view has no lifecycle. */
class NewsImageGlobalTask(imageView: ImageView, url: String?, loader: ImageLoader, unused: Any?, adapter: NewsAdapter) :
    NewsRowImageTask(imageView, url, loader, adapter.itemDecoration, R.dimen.dp_6)

/** NewsAdapter's source icon, in the view's lifecycle. */
class SourceIconLifecycleTask(imageView: ImageView, url: String?, loader: ImageLoader, unused: Any?, adapter: NewsAdapter) :
    NewsRowImageTask(imageView, url, loader, adapter.sourceIconDrawable, R.dimen.dp_10)

/** NewsAdapter's source icon, where the view has no lifecycle. */
class SourceIconGlobalTask(imageView: ImageView, url: String?, loader: ImageLoader, unused: Any?, adapter: NewsAdapter) :
    NewsRowImageTask(imageView, url, loader, adapter.sourceIconDrawable, R.dimen.dp_10)

/** Starts an image task in [scope] (mode as CoroutineLauncher.launch). */
fun launchTask(scope: CoroutineScope, context: CoroutineContext?, task: NewsRowImageTask, mode: Int): Job =
    CoroutineLauncher.launch(scope, context, { task.run() }, mode)

/** The news rows' video flag. */
object NewsViews {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun bindVideoFlag(view: ImageView, news: News, compact: Boolean, mask: Int) =
        RadarUtils.bindVideoIcon(view, news, compact)
}

/** The "more" row under the weather page's news (kind 1): the news tab of the main screen. */
class MoreNewsClickListener(private val adapter: NewsAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        if (context is MainActivity) {
            context.selectPage(0)
        } else {
            SharedFactory.startMainActivity(context as ContextWrapper, null, 0)
        }
    }
}

/** The locate button: the user's location is looked up again. */
suspend fun LocationViewModel.locate() = LocationLookup(this).run()

/** The location screen's access view (location permission). */
val EditLocationActivity.locationHelper: LocationAccessView
    get() = locationAccess

/**
 * A bookmark icon tapped: the news is bookmarked, or no longer, in the bookmarks database, the icon
 * shows the new state and a short TV bookmarked from [from] says so.
 */
fun AppUtils.Companion.toggleBookmark(news: News, view: ImageView, from: String) {
    news.isBookmark = !news.isBookmark
    view.isSelected = news.isBookmark
    val entity = NewsBookmarkEntity(
        news.id, news.title, news.summary, news.link, news.bigImage, news.smallImage, news.commentCount,
        news.likeCount, news.publishedTime, news.sourceId, news.sourceName, news.sourceIconUrl,
        System.currentTimeMillis(), news.views, news.videoId
    )
    val dao = NewsDatabase.getInstance(AppContainer2.getApplication()).bookmarkDao()
    val bookmarked = news.isBookmark
    AppContainer2.applicationScope.launch {
        if (bookmarked) dao.insert(entity) else dao.delete(entity)
    }
    showBookmarkToast(news, from, view)
}

/** After the summary's ad ("read full story"), the article page opens on the news. */
class ReadFullStoryAction(private val activity: SummaryActivity, private val news: News, private val kind: Int) : Analytics() {
    override fun onResult(adShown: Boolean) {
        activity.startActivity(Intent(activity, DetailActivity::class.java).putNewsExtra(news))
    }
}

/** Whether the app may use the precise location. */
fun AndroidUtils.Companion.hasFineLocationPermission(context: android.content.Context): Boolean =
    AndroidUtilsLocation.hasFineLocationPermission(context)

/** Adds [view] to [parent] unless it is already there. */
fun AndroidUtils.Companion.addViewIfAbsent(view: View, parent: android.view.ViewGroup) {
    if (parent.indexOfChild(view) >= 0) return
    (view.parent as? android.view.ViewGroup)?.removeView(view)
    parent.addView(view)
}

/** Removes [view] from [parent] where it is a child of it. */
fun AndroidUtils.Companion.removeFromParent(view: View, parent: android.view.ViewGroup?) = view.removeFromParent(parent)

/**
 * Binds the summary's first row (item_summary_header) for its host (kind 0): the news, its source
 * and the follow button. A tap on the follow button toggles following the source, on the source
 * opens it, on "read full" opens the article after the summary ad; [boundPosition] keeps the
 * position last bound, [placeholder] and [sourceIcon] show while the images load.
 */
class NewsCardBinder(
    private val holder: AdapterScope,
    private val placeholder: Drawable?,
    private val followBackground: Drawable,
    private val boundPosition: kotlin.jvm.internal.Ref.IntRef,
    private val sourceIcon: Drawable,
    private val host: MultiTypeHandler,
    private val kind: Int,
) : (Any?) -> Unit {
    private val root = holder.itemView

    init {
        root.findViewById<View>(com.elteren.news.radar.R.id.tvFollow)?.let {
            it.background = followBackground
            it.setOnClickListener(ItemClickListener2(host, holder, 0))
        }
        val sourceClick = ItemClickListener2(host, holder, 1)
        root.findViewById<View>(com.elteren.news.radar.R.id.ivNewsSource)?.setOnClickListener(sourceClick)
        root.findViewById<View>(com.elteren.news.radar.R.id.tvNewsSource)?.setOnClickListener(sourceClick)
        root.findViewById<View>(com.elteren.news.radar.R.id.tvReadFull)?.setOnClickListener(ItemClickListener2(host, holder, 2))
    }

    override fun invoke(payloads: Any?) {
        val item = holder.item as? SpacerItem ?: return
        val news = item.news ?: return
        boundPosition.element = holder.bindingAdapterPosition
        fun text(id: Int, value: CharSequence?) {
            root.findViewById<android.widget.TextView>(id)?.text = value
        }
        text(com.elteren.news.radar.R.id.tvNewsTitle, news.title)
        text(com.elteren.news.radar.R.id.tvNewsSummary, news.summary)
        text(com.elteren.news.radar.R.id.tvNewsSource, news.sourceName)
        text(com.elteren.news.radar.R.id.tvPublishTime, DeviceInfo.formatTime(news.publishedTime * 1000))
        root.findViewById<android.widget.TextView>(com.elteren.news.radar.R.id.tvFollow)
            ?.setText(if (item.selected) com.elteren.news.radar.R.string.following else com.elteren.news.radar.R.string.follow)
        val loader = coil.Coil.imageLoader(holder.context)
        root.findViewById<ImageView>(com.elteren.news.radar.R.id.ivNewsSource)?.let {
            loader.enqueue(ImageRequest.Builder(holder.context).data(news.sourceIconUrl).target(it)
                .placeholder(sourceIcon).error(sourceIcon).build())
        }
        root.findViewById<ImageView>(com.elteren.news.radar.R.id.ivNewsImg)?.let {
            it.visibility = if (news.bigImage.isNullOrEmpty()) View.GONE else View.VISIBLE
            loader.enqueue(ImageRequest.Builder(holder.context).data(news.bigImage).target(it)
                .placeholder(placeholder).error(placeholder).build())
        }
        root.findViewById<ImageView>(com.elteren.news.radar.R.id.ivVideoFlag)?.let { RadarUtils.bindVideoIcon(it, news, false) }
    }
}

/** The answer of a look-up of the user's location that the location screen waits for. */
enum class TrackingStatus { SUCCESS, FORBIDDEN, ERROR }

/** Starts the location screen's look-up of the user's location. */
object WeatherDataSource2 {
    @JvmStatic
    fun loadLocation(scope: CoroutineScope, context: CoroutineContext?, task: InitialLoadTask, mode: Int): Job =
        CoroutineLauncher.launch(scope, context, { task.run() }, mode)
}

private val shownRows = java.util.WeakHashMap<LocationViewModel, kotlinx.coroutines.flow.StateFlow<List<Any?>>>()

/** The rows the location list shows, from the first time they are asked for. */
val LocationViewModel.items: kotlinx.coroutines.flow.StateFlow<List<Any?>>
    get() = synchronized(shownRows) {
        shownRows.getOrPut(this) {
            adapterList.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())
        }
    }

/** A search result is never the stored location: that one shows as its own row. */
val VideoItem.isCurrent: Boolean
    get() = false

/** A location permission answer as the events report it: precise, approx, never or none. */
fun AndroidUtils.Companion.describeLocationAccuracy(result: PermissionResult): String =
    PermissionResults.describeLocationAccuracy(result)

/** The my-location row (item_location_gps): the row ([container]) and its locate button ([actionView]). */
class LocationItemBinding(override val root: View, val container: View, val actionView: View) : ViewBindingRoot

/** The region and language row (item_location_region_lang). */
class LocationOptionBinding(override val root: View, val itemRoot: View) : ViewBindingRoot

/** Binds a location row: kind 5 the my-location row (its state), 14 the region and language row. */
class BindAction(private val holder: AdapterScope, private val kind: Int) : (Any?) -> Unit {
    /** As the adapter delegates of DispatchLambda (kinds 0 and 2) build it; the row binds from its own item. */
    constructor(kind: Int, holder: AdapterScope, @Suppress("UNUSED_PARAMETER") owner: Any?) : this(holder, kind)

    override fun invoke(payloads: Any?) {
        val root = holder.itemView
        val city = root.findViewById<android.widget.TextView>(com.elteren.news.radar.R.id.item_location_city_tv)
        val desc = root.findViewById<android.widget.TextView>(com.elteren.news.radar.R.id.item_location_desc_tv)
        if (kind == 5) {
            desc?.text = ""
            when (val state = holder.item) {
                is LocationSuccess -> city?.text = state.location.showName.ifEmpty { state.location.cityName }
                is NoPermissionState -> {
                    city?.text = state.location.showName.ifEmpty { state.location.cityName }
                    desc?.setText(com.elteren.news.radar.R.string.use_gps_to)
                }
                LocationLoading -> city?.setText(com.elteren.news.radar.R.string.device_location_is_off)
                LocationNotFound, NonUsLocation -> city?.setText(com.elteren.news.radar.R.string.couldnt_load_your_location)
                else -> city?.setText(com.elteren.news.radar.R.string.gps_location)
            }
        } else {
            val region = (holder.item as RegionLangUiState).regionItemUiState
            city?.setText(region.nameRes)
            desc?.setText(region.descriptionRes)
            root.findViewById<ImageView>(com.elteren.news.radar.R.id.item_location_icon_iv)?.setImageResource(region.flagRes)
        }
    }
}

/** A location row tapped (its location, null for the region row): the screen's onSelected. */
fun EditLocationActivity.handleItemClick(location: info.garlalix.location.model.GeoLocation?, item: EditLocationItemUiState) =
    onSelected(location, item)
