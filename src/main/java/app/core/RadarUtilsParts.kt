package app.core

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.BundleCompat
import com.elteren.news.radar.push.config.ShortTvBannerContent
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.push.config.ShortTvPushContent
import info.garlalix.news.model.News
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.modules.SerializersModule
import java.text.NumberFormat
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

// Pieces RadarUtils' helpers name, under the names its callers use.

/** The font callback that RadarUtils (a ResourcesCompat.FontCallback of its own) stands for. */
interface RadarCallback

/** A coroutine scope over one context (kotlinx's ContextScope). */
class ContextBoundScope(private val context: CoroutineContext) : HasCoroutineContext {
    override fun getCoroutineContext(): CoroutineContext = context
    override fun toString(): String = "CoroutineScope(coroutineContext=$context)"
}

/** The continuation a scoped block resumes when it returns. */
typealias ResumeHandle = Continuation<Any?>

/** A block's own continuation in its scope: it hands the result on to the caller's. */
class ScopedCoroutine(override val context: CoroutineContext, val outer: ResumeHandle) : Continuation<Any?> {
    override fun resumeWith(result: Result<Any?>) = outer.resumeWith(result)
}

/** Dimension resources in pixels. */
fun DimenUtils.px(id: Int): Float = getDimension(id)

/** The short-TV entries of the remote config. */
val ShortTvPushContent.items: List<ShortTvEntity> get() = data
val ShortTvBannerContent.items: List<ShortTvEntity> get() = data.filterIsInstance<ShortTvEntity>()

/** A short-TV entry's news. */
fun News.Companion.create(id: Long, title: String, desc: String, imageUrl: String, url: String): News =
    News(id, title, desc, url, imageUrl, imageUrl, 0, 0, 0L, 0L, "", "", 0, "")

/** Resources through AndroidX's compat loaders. */
object ContextResources {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList? = AppCompatResources.getColorStateList(context, id)
}

/** Drawables through AppCompat (RadarUtils' DrawableLoader). */
object ResourceDrawables {
    @JvmStatic
    fun load(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}

object DrawableTints {
    @JvmStatic
    fun setTintList(drawable: Drawable, tint: ColorStateList?) = DrawableCompat.setTintList(drawable, tint)

    @JvmStatic
    fun setTintMode(drawable: Drawable, mode: android.graphics.PorterDuff.Mode) = DrawableCompat.setTintMode(drawable, mode)
}

/** Bundle reads across API levels, and the undispatched start of a scoped block. */
object CompatHelpers {
    @JvmStatic
    fun <T> getParcelable(bundle: Bundle, key: String, type: Class<T>): T? = BundleCompat.getParcelable(bundle, key, type)

    @JvmStatic
    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle, key: String, type: Class<T>): ArrayList<T>? =
        BundleCompat.getParcelableArrayList(bundle, key, type)

    /** Runs a suspend block (a compiled lambda) with its receiver in the caller's thread. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun startUndispatched(completion: Continuation<Any?>, receiver: Any?, block: Function2<*, *, *>): Any? =
        (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, completion)
}

/** Like counts as shown (1.2K, 3.4M). */
object CountFormat {
    @JvmStatic
    fun format(count: Int): String = when {
        count >= 1_000_000 -> String.format(Locale.US, "%.1fM", count / 1_000_000.0)
        count >= 1_000 -> String.format(Locale.US, "%.1fK", count / 1_000.0)
        else -> NumberFormat.getInstance().format(count)
    }
}

/** The launch state of the app as the feed reads it. */
data class IconState(val isFromIcon: Boolean, val isFirstFromIcon: Boolean)

/** How kotlinx.serialization's JSON writes a structure (its WriteMode). */
enum class StructureMode { OBJ, LIST, MAP, POLY_OBJ }

@OptIn(ExperimentalSerializationApi::class)
object DescriptorRefs {
    @JvmStatic
    fun capturedClass(descriptor: SerialDescriptor): KClass<*>? = descriptor.capturedKClass
}

object EmptyTypeArgs {
    @JvmField
    val LIST: List<KSerializer<*>> = emptyList()
}

object JsonErrors {
    @JvmStatic
    fun invalidKeyKind(keyDescriptor: SerialDescriptor): SerializationException = SerializationException(
        "Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. " +
            "It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'."
    )
}

fun SerialDescriptor.elementDescriptor(index: Int): SerialDescriptor = getElementDescriptor(index)
fun SerialDescriptor.elementName(index: Int): String = getElementName(index)
fun SerialDescriptor.serialName(): String = serialName
val Json.module: SerializersModule get() = serializersModule
val Json.config: JsonConfiguration get() = configuration

/** The Job key of a coroutine context. */
object ScopeJobKey {
    @JvmField
    val KEY: CoroutineContext.Key<kotlinx.coroutines.Job> = kotlinx.coroutines.Job
}

/** The main dispatcher. */
object MainDispatchers {
    @JvmStatic
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Main
}

/** okio's Timeout.timeoutNanos(), which Timeout holds as a property. */
fun Timeout.timeoutNanos(): Long = timeoutNanos

/**
 * A view's size along one side, as Coil's ViewSizeResolver reads it: a fixed number of pixels or
 * wrap-content. Its companion also carries a news in a launch intent.
 */
abstract class SizeSpec {
    companion object {
        @JvmStatic
        fun newsFromIntent(intent: Intent): News? = OnboardingUtils.getNewsFromIntent(intent)

        @JvmStatic
        fun putNews(intent: Intent, news: News): Intent = intent.putNewsExtra(news)
    }
}

class FixedSizeSpec(@JvmField val px: Int) : SizeSpec()

object SizeSpecs {
    @JvmField
    val WRAP_CONTENT: SizeSpec = object : SizeSpec() {}
}

class ResolvedSize(@JvmField val width: SizeSpec, @JvmField val height: SizeSpec)

/** An image target whose size is its view's. */
interface ViewSizeTarget {
    val view: View
}

/** Clips a view to a rounded rectangle of [radius] px (kind 1: the video flag's). */
class RoundOutlineProvider(val radius: Float, val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}

object AppDispatchers {
    @JvmStatic
    val io: CoroutineContext get() = kotlinx.coroutines.Dispatchers.IO
}

/** Today as the settings store dates ("yyyy-MM-dd"; RadarUtils' TimeUtils). */
object TodayDate {
    @JvmStatic
    fun today(): String = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(java.util.Date())
}

/** Weather values with at most one decimal. */
fun Delay.formatNumber(value: Double): String =
    java.text.DecimalFormat("0.#", java.text.DecimalFormatSymbols(Locale.US)).format(value)

/** Observation times carry their zone offset already: the format reads them as GMT. */
fun Delay.prepare(format: java.text.DateFormat) {
    format.timeZone = java.util.TimeZone.getTimeZone("GMT")
}

/** A warning grade as its code letter. */
fun Delay.normalize(grade: String?): String = DelayUtils.normalizeGrade(grade ?: "")

/** AppCompat's TintTypedArray under the name the helpers use, with its wrapped array. */
val androidx.appcompat.widget.TintTypedArray.typedArray: android.content.res.TypedArray
    @android.annotation.SuppressLint("RestrictedApi") get() = wrappedTypeArray

/** A launch from the app's icon, as the settings count it. */
fun AppSettings.markCapsuleShown() = incrementIconEnterMainTimes()

/** The summary view's like button names itself by this tag (toggleLike's source). */
internal val com.elteren.news.radar.ui.widget.SummaryInteractiveView.Companion.TAG: String
    get() = "SummaryInteractiveView"
internal val com.elteren.news.radar.ui.widget.SummaryInteractiveView.Companion.SOURCE: String
    get() = TAG

/** The shared fallback encoder of the event encoders (kind 2: RadarUtils.pool). */
class FallbackEncoder(@JvmField val kind: Int)

/** Where a news is opened from. */
typealias NewsReferrer = LoginSource

/** A news to open, with where it is opened from. */
class NewsOpener(val context: Context, val news: News, val referrer: NewsReferrer)

/** Marks a news read: stored in the reading history (NewsReadSaver), which tells the lists (a NewsChangeEvent IS_READ). */
class MarkReadBlock(
    val news: News,
    val notifyChange: Boolean,
    completion: Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        news.isRead = true
        NewsReadSaver(news, notifyChange).save()
    }
}

/** The access page for full-screen notifications, when the remote config turns it on. */
fun RemoteConfigs.isFsiPageEnabled(): Boolean =
    ConfigReader.valueOf("getInstance(...)", "fsi_page_enable").asBoolean()

/** The like animation's popup over the like button. */
class LikePopup(val context: Context) : android.widget.PopupWindow(context) {
    init {
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
    }
}

/** Dismisses a popup when its animation ends (kind 1: the like popup). */
class DismissOnEndListener(val target: android.widget.PopupWindow, val kind: Int) : android.animation.AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: android.animation.Animator) {
        target.dismiss()
    }
}

/** The view binding of popup_like: the like animation alone. */
class LikeAnimBinding(val root: View, val likeAnim: com.airbnb.lottie.LottieAnimationView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater): LikeAnimBinding {
            val root = inflater.inflate(com.elteren.news.radar.R.layout.popup_like, null, false)
            return LikeAnimBinding(root, root as com.airbnb.lottie.LottieAnimationView)
        }
    }
}
