package app.core

import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/*
 * What NewsBindAction (the news list rows: today's hot news, notified news, summary list) calls
 * that the tree does not hold under those names.
 */

/** The main-thread scope a row's image loads in when its view has no lifecycle owner. */
object MainDispatcher {
    @JvmStatic
    val instance: CoroutineScope by lazy { MainScope() }
}

/** coil's header setter under the name the rows call. */
fun ImageRequest.Builder.header(name: String, value: String): ImageRequest.Builder = setHeader(name, value)

/** A dimension resource in pixels. */
fun DimenUtils.toPx(id: Int): Float = dimenPx(id)

/** The date format the user picked in the settings. */
val DeviceInfo.Companion.dateFormat: String
    get() = WeatherConfigHolder.locationSettings.dateFormat

/** The rows' video flag and like count. */
fun RadarUtils.Companion.bindVideoFlag(view: ImageView, news: News, compact: Boolean, mask: Int) =
    NewsViews.bindVideoFlag(view, news, compact, mask)

fun RadarUtils.Companion.bindLikeCount(view: AppCompatTextView, news: News, source: String?) =
    updateLikeView(view, news, source)

/** The screen width, as the summary rows size their image. */
fun ViewDrawables.getScreenWidth(context: android.content.Context): Int = with(AndroidUtils) { context.getScreenWidth() }

/** item_notify_news' title and source, under the names the binder reads. */
val NotifyNewsBinding.tvTitle: AppCompatTextView
    get() = tvNewsTitle

val NotifyNewsBinding.tvSource: AppCompatTextView
    get() = tvNewsSource

/** Whether a notified news row shows its time. */
val NotifyNewsItemUiState.newsItemVisible: Boolean
    get() = isTimeItemVisible

/** item_news' image group. */
val NewsItemBinding2.group: View
    get() = groupNewsImg

/**
 * A row's image load once the WebView user agent is known: [data] into [view] with that agent as
 * header, [first] then corners of [radiusRes], [placeholder] while loading and on error.
 */
private fun roundedImageTask(
    view: ImageView, data: Any?, loader: ImageLoader, placeholder: Drawable?, radiusRes: Int, vararg first: Transformation,
): suspend CoroutineScope.() -> Unit = {
    val userAgent = UserAgentProvider.fetchUserAgent()
    val radius = DimenUtils.dimenPx(radiusRes)
    val request = ImageRequest.Builder(view.context)
        .data(data)
        .target(view)
        .addHeader("User-Agent", userAgent)
        .transformations(listOf(*first, RoundedCornersTransformation(radius, radius, radius, radius)))
        .placeholder(placeholder)
        .error(placeholder)
        .build()
    loader.enqueue(request)
}

/* Today's hot news: the cover (short video or big image) and the source icon, dp_10 corners. */
fun ImageLoadJob3(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

fun ImageViewLoader(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

fun LargeRoundedImageLoader(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

fun LoadCoverImage(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

fun ImageLoadCoroutine5(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

fun ImageLoadAction2(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

/* Notified news: the big image, dp_4 corners. */
fun LoadImageWithUserAgent(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_4)

fun ImageLoadCoroutine6(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_4)

/* Summary list: the source icon (dp_10), the big image sized to width x height (dp_7). */
fun LoadSourceIcon(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

fun LoadSourceIconDetached(view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, placeholder: Drawable?) =
    roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_10)

fun LoadRoundedImage(
    view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, holder: AdapterScope, width: Int, height: Int, placeholder: Drawable?,
) = roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_7, ImageSizeTransformation(holder.context, width, height))

fun LoadRoundedImageDetached(
    view: ImageView, data: Any?, loader: ImageLoader, completion: Any?, holder: AdapterScope, width: Int, height: Int, placeholder: Drawable?,
) = roundedImageTask(view, data, loader, placeholder, UtilsR.dimen.dp_7, ImageSizeTransformation(holder.context, width, height))

/** Opens a row's news (its summary), logged as a click from the row's list. */
class NewsOpenAction(private val kind: Int, private val holder: AdapterScope, private val news: News) : () -> Unit {
    override fun invoke() {
        val from = (holder.item as? ArticlePresenter)?.from
        AnalyticsEvents.logNewsClick(news, from)
        SharedFactory.startSummaryActivity(holder.context, news, from, 0)
    }
}

/** A row's tap runs its open action. */
@Suppress("UNUSED_PARAMETER")
fun ItemClickListener(holder: AdapterScope, news: News, action: () -> Unit, kind: Int): View.OnClickListener =
    View.OnClickListener { action() }

/** A today's hot news row's tap opens its news. */
fun NewsClickListener(holder: AdapterScope, news: News, kind: Int): View.OnClickListener =
    View.OnClickListener { NewsOpenAction(kind, holder, news).invoke() }

/** A notified news row's tap opens its news, from the list the row was added to. */
@Suppress("UNUSED_PARAMETER")
fun NotifyNewsClickListener(item: NewsItemUiState, news: News, host: NewsUtils, holder: AdapterScope): View.OnClickListener =
    View.OnClickListener { NewsOpenAction(0, holder, news).invoke() }

/** A summary row's source icon (kind 23) does what a tap on its source name does. */
@Suppress("UNUSED_PARAMETER")
fun BindingClickListener(binding: NewsSummaryBinding, kind: Int): View.OnClickListener =
    View.OnClickListener { binding.tvNewsSource.performClick() }

/** item_news: binds a row of news and its tap. */
object ImageTransformer {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun bindItem(
        sourceIcon: Drawable?, placeholder: Drawable?, item: ArticlePresenter, sourceView: ImageView, sourceName: TextView,
        imageView: ImageView, imageGroup: View, titleView: TextView, timeView: TextView, flagView: ImageView, radius: Float,
    ) {
        val news = item.news
        val loader = NewsUtils.getOrCreateAdService(sourceView.context)
        sourceView.background = sourceIcon
        loader.enqueue(ImageRequest.Builder(sourceView.context).data(news.sourceIconUrl).target(sourceView)
            .placeholder(sourceIcon).error(sourceIcon).build())
        sourceName.text = news.sourceName
        imageGroup.visibility = if (news.bigImage.isNullOrEmpty() && !news.isVideo) View.GONE else View.VISIBLE
        loader.enqueue(ImageRequest.Builder(imageView.context).data(news.bigImage).target(imageView)
            .placeholder(placeholder).error(placeholder).build())
        titleView.text = news.title
        titleView.isEnabled = !news.isRead
        timeView.text = DeviceInfo.formatTime(news.publishedTime * 1000)
        NewsViews.bindVideoFlag(flagView, news, false, 6)
    }

    /** A tap on the row opens the news and tells [listener] the row at [position]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun bindClick(listener: ClickHandler, item: ArticlePresenter, root: View, sourceView: View, sourceName: View, position: Int) {
        root.setOnClickListener(NewsClickListener(item, item.news, root.context, listener, position))
    }
}

/**
 * Shows [summary] in at most [maxLines] lines of [view]; a longer one is cut at the end of the last
 * line and followed by "... [seeMore]".
 */
class SummaryEllipsizeRunnable(
    private val view: TextView, private val summary: String, private val seeMore: String, private val maxLines: Int,
) : Runnable {
    override fun run() {
        val width = view.width - view.paddingLeft - view.paddingRight
        val layout = if (width > 0) StaticLayout.Builder.obtain(summary, 0, summary.length, view.paint, width).build() else null
        if (layout == null || layout.lineCount <= maxLines) {
            view.text = summary
            return
        }
        val suffix = "... $seeMore"
        val lineStart = layout.getLineStart(maxLines - 1)
        var end = layout.getLineEnd(maxLines - 1)
        val suffixWidth = view.paint.measureText(suffix)
        while (end > lineStart && view.paint.measureText(summary, lineStart, end) + suffixWidth > width) end--
        view.text = summary.substring(0, end).trimEnd() + suffix
    }
}

/** Cuts the summary once [view] has been laid out (four lines). */
class SummaryLayoutChangeListener(private val view: TextView, private val summary: String, private val seeMore: String) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        SummaryEllipsizeRunnable(view, summary, seeMore, 4).run()
    }
}
