package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.ImageLoader
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/*
 * What the second news' ranked rows (NewsRankItemBinder over item_news_second_child) call under
 * their own names: the row's views, the news' getters, coil's loader and the rank badge's shape,
 * and the source icon's load once the WebView user agent is known.
 */

/** The rank badge (tvNewFlag). */
val SecondNewsChildBinding.tvRank: TextView
    get() = tvNewFlag

val SecondNewsChildBinding.tvSourceName: TextView
    get() = tvNewsSource

val SecondNewsChildBinding.tvTitle: TextView
    get() = tvNewsTitle

/** The news' id, as Java-style callers read it. */
fun News.getId(): Long = id

/** The news' source icon, as Java-style callers read it. */
fun News.getSourceIconUrl(): String = sourceIconUrl

/** The WebView user agent, empty until it is loaded. */
val AppContainer3.value: String
    get() = userAgent

/** The app's image loader. */
fun Coil.of(context: Context): ImageLoader = Coil.imageLoader(context)

fun DimenUtils.dimen(id: Int): Float = getDimension(id)

fun <T> ArrayUtils.toList(array: Array<T>): List<T> = array.toList()

/** Lists that can't be changed. */
object ImmutableLists {
    @JvmStatic
    fun <T> of(list: List<T>): List<T> = java.util.Collections.unmodifiableList(list)
}

/** Filled shapes for row backgrounds. */
object ShapeUtils {
    /** A rectangle in colour [colorRes] with corners of the given px radii. */
    @JvmStatic
    fun roundedRect(context: Context, colorRes: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Drawable =
        GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, colorRes))
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        }
}

/** The scope of loads with no lifecycle to follow. */
@Suppress("OPT_IN_USAGE")
val GlobalScope.instance: CoroutineScope
    get() = this

/** A ranked row's source icon, loaded in the row's lifecycle once the user agent is known. */
class SourceIconLoadTask(imageView: ImageView, url: String?, loader: ImageLoader, unused: Any?, placeholder: Drawable?) :
    NewsRowImageTask(imageView, url, loader, placeholder, UtilsR.dimen.dp_10), suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()
}

/** The same load where the row has no lifecycle. */
class DetachedSourceIconLoadTask(imageView: ImageView, url: String?, loader: ImageLoader, unused: Any?, placeholder: Drawable?) :
    NewsRowImageTask(imageView, url, loader, placeholder, UtilsR.dimen.dp_10), suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()
}

/*
 * The first news' child rows (NewsItemBinder2 over item_news_first_child).
 */

/** The item the row shows. */
fun AdapterScope.data(): Any? = item

val FirstNewsChildBinding.newsTitle: TextView
    get() = tvNewsTitle

val FirstNewsChildBinding.sourceName: TextView
    get() = tvNewsSource

/** Starts a row's image load in [scope] (mask as CoroutineLauncher.launch). */
fun CommonUtils.launch(scope: CoroutineScope, context: kotlin.coroutines.CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int) =
    CoroutineLauncher.launch(scope, context, block, mask)

/** A first news' source icon, in the row's lifecycle (the ranked rows' load). */
typealias ScopedSourceIconLoad = SourceIconLoadTask

/** The same where the row has no lifecycle. */
typealias GlobalSourceIconLoad = DetachedSourceIconLoadTask

/**
 * A first news' picture once the user agent is known: sized to [width] by [height], its top
 * corners rounded by [radius], [placeholder] while loading and on error.
 */
open class ScopedNewsImageLoad(
    private val imageView: ImageView,
    private val url: String?,
    private val loader: ImageLoader,
    unused: Any?,
    private val holder: AdapterScope,
    private val width: Int,
    private val height: Int,
    private val radius: Float,
    private val placeholder: Drawable?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = coil.request.ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .addHeader("User-Agent", UserAgentProvider.fetchUserAgent())
            .transformations(ImageSizeTransformation(holder.context, width, height), coil.transform.RoundedCornersTransformation(radius, radius))
            .placeholder(placeholder)
            .error(placeholder)
            .build()
        loader.enqueue(request)
    }
}

/** The same where the row has no lifecycle. */
class GlobalNewsImageLoad(
    imageView: ImageView, url: String?, loader: ImageLoader, unused: Any?, holder: AdapterScope,
    width: Int, height: Int, radius: Float, placeholder: Drawable?,
) : ScopedNewsImageLoad(imageView, url, loader, unused, holder, width, height, radius, placeholder)
