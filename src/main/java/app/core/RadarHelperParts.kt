package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import coil.executeBlocking
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.elteren.news.radar.push.ResidentService
import com.facebook.share.model.ShareMedia
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareOpenGraphAction
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.Reference
import java.nio.ByteBuffer
import org.slf4j.Marker
import org.slf4j.event.Level
import org.slf4j.helpers.LegacyAbstractLogger
import org.slf4j.helpers.MessageFormatter

// The forms RadarHelper takes and the names its bodies call; RadarHelper.kt imports them under
// the names it uses.

/** A converter of raw bytes to the data a loader hands on (RadarHelper: a ByteBuffer). */
interface RadarBytesConverter {
    fun convert(bytes: ByteArray): Any
    fun getDataClass(): Class<*>
}

/** Writes a decoded resource to a cache file; [getEncodeStrategy] tells what is cached. */
interface RadarResourceEncoder {
    fun encode(data: Any, file: File, options: GifEncodeOptions): Boolean
    fun getEncodeStrategy(options: GifEncodeOptions): Int
}

/** A Lottie value parser: a value read from an animation's JSON, scaled by [scale]. */
interface RadarValueParser {
    fun parse(reader: JsonReader, scale: Float): Any
}

/** Gson's constructor of a collection for a type (construct). */
typealias RadarObjectConstructor = com.google.gson.internal.ObjectConstructor<Any>

/** A pool's factory of a new instance. */
interface RadarInstanceFactory {
    fun create(): Any
}

/** A service that can be shut down, and tells whether it can be used. */
interface RadarShutdownable {
    fun isAvailable(): Boolean
    fun shutdown()
}

/** The holder of one value that kind-based create hands out. */
class RadarValueHolder {
    @JvmField
    var value: Any? = null
}

/** Lottie's reading of a JSON number (or the first of an array) as a float. */
object LottieJsonNumbers {
    @JvmStatic
    fun valueFromObject(reader: JsonReader): Float = FloatParser.INSTANCE.parse(reader, 1f)
}

/** The options an encoder is handed (none are read). */
class GifEncodeOptions

/** A decoded resource as the encoder gets it. */
interface GifResource<T> {
    fun get(): T
}

/** The decoder of a GIF, over the file's raw bytes. */
class GifDataDecoder(@JvmField val rawData: ByteBuffer)

/** Loads the frames of a GIF through its decoder. */
class GifFrameSource(@JvmField val gifDecoder: GifDataDecoder)

/** The state of a GIF drawable: its frame loader. */
class GifDrawableState(@JvmField val frameLoader: Any)

/** A GIF drawable's data: its state. */
class GifDrawableData(@JvmField val state: GifDrawableState)

/** Writes a buffer to a file, from its position to its limit. */
object GifBufferFiles {
    @JvmStatic
    fun toFile(buffer: ByteBuffer, file: File) {
        FileOutputStream(file).channel.use { channel ->
            while (buffer.hasRemaining()) channel.write(buffer)
        }
    }
}

/** The slf4j logger of RadarHelper's logger factory: writes to android.util.Log. */
class AndroidLogcatLogger(loggerName: String) : LegacyAbstractLogger() {
    init {
        name = loggerName
    }

    override fun isTraceEnabled(): Boolean = Log.isLoggable(name, Log.VERBOSE)
    override fun isDebugEnabled(): Boolean = Log.isLoggable(name, Log.DEBUG)
    override fun isInfoEnabled(): Boolean = Log.isLoggable(name, Log.INFO)
    override fun isWarnEnabled(): Boolean = Log.isLoggable(name, Log.WARN)
    override fun isErrorEnabled(): Boolean = Log.isLoggable(name, Log.ERROR)

    override fun getFullyQualifiedCallerName(): String? = null

    override fun handleNormalizedLoggingCall(
        level: Level, marker: Marker?, messagePattern: String?, arguments: Array<out Any?>?, throwable: Throwable?,
    ) {
        val message = MessageFormatter.basicArrayFormat(messagePattern, arguments)
        val priority = when (level) {
            Level.TRACE -> Log.VERBOSE
            Level.DEBUG -> Log.DEBUG
            Level.INFO -> Log.INFO
            Level.WARN -> Log.WARN
            Level.ERROR -> Log.ERROR
        }
        Log.println(priority, name, if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message)
    }

    companion object {
        @JvmField
        val INSTANCE = AndroidLogcatLogger("app")
    }
}

/** Loads an icon of [width] x [height] px with corners of [radius] px (0: square), or null. */
object RoundedIconLoader {
    val INSTANCE: RoundedIconLoader
        get() = this

    fun load(context: Context, url: String, width: Int, height: Int, radius: Float, continuation: ResultContinuation): Bitmap? {
        val request = ImageRequest.Builder(context).data(url).size(width, height).allowHardware(false)
        if (radius > 0f) request.transformations(RoundedCornersTransformation(radius))
        return context.imageLoader.executeBlocking(request.build()).drawable?.toBitmap(width, height)
    }
}

/** The switch of the resident notification, and the application's context. */
object ResidentRuntime {
    @JvmStatic
    fun getInstance(): ResidentRuntime = this

    fun isEnabled(): Boolean = AppContainer2.settings.residentSwitch

    @JvmStatic
    fun getContext(): Context = AppContainer2.getApplication()
}

/** The notification manager of a context. */
class NotificationManagerHolder(context: Context) {
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}

/** Whether the user lets the app post notifications. */
object NotificationsAllowed {
    @JvmStatic
    fun areNotificationsEnabled(manager: NotificationManagerCompat): Boolean = manager.areNotificationsEnabled()
}

/** The running resident service, held weakly. */
val ResidentService.Companion.instanceRef: Reference<ResidentService?>?
    get() = instance

/** Refreshes the running service's notification for [scene]. */
fun ResidentService.refresh(scene: String?) {
    onStartCommand(Intent().putExtra("scene", scene), 0, 0)
}

/** An event without parameters. */
fun EventReporter.report(context: Context, eventName: String) = report(context, eventName, emptyMap())

/** The three-part message of a missing preview property. */
fun StringConcat.concat(first: String, middle: String?, last: String): String = first + middle + last

/** The name of a protocol as ALPN sends it ("http/1.1", "h2"). */
val okhttp3.Protocol.protocol: String
    get() = toString()

/**
 * Checks share content before it is handed to the Facebook app: each photo has an image, a video
 * has its file, media content holds 1 to 6 items, a story its assets.
 */
open class ShareContentValidator {
    @JvmField
    var isOpenGraphContent = false

    open fun validatePhoto(photo: SharePhoto?) {
        if (photo == null) throw com.facebook.l("Cannot share a null SharePhoto")
        if (photo.bitmap == null && photo.imageUrl == null) {
            throw com.facebook.l("SharePhoto does not have a Bitmap or ImageUrl specified")
        }
    }

    open fun validateVideo(video: ShareVideo?) {
        if (video == null) throw com.facebook.l("Cannot share a null ShareVideo")
        if (video.localUrl == null) throw com.facebook.l("ShareVideo does not have a LocalUrl specified")
    }

    open fun validateMedia(media: ShareMedia) {
        when (media) {
            is SharePhoto -> validatePhoto(media)
            is ShareVideo -> validateVideo(media)
            else -> throw com.facebook.l("Invalid media type: " + media.javaClass.simpleName)
        }
    }

    open fun validateVideoContent(content: ShareVideoContent) {
        validateVideo(content.video)
        content.previewPhoto?.let { validatePhoto(it) }
    }

    open fun validateMediaContent(content: ShareMediaContent) {
        val media = content.media
        if (media.isNullOrEmpty()) throw com.facebook.l("Must specify at least one medium in ShareMediaContent.")
        if (media.size > 6) throw com.facebook.l("Cannot add more than 6 media.")
        for (item in media) validateMedia(item)
    }

    /** Every key of an Open Graph action is namespaced ("og:type"), unless [requireNamespace] is off. */
    open fun validateOpenGraphValueContainer(action: ShareOpenGraphAction, requireNamespace: Boolean) {
        if (!requireNamespace) return
        for (key in action.bundle.keySet()) {
            if (!key.contains(':')) throw com.facebook.l("Open Graph keys must be namespaced: $key")
        }
    }

    open fun validateStoryContent(content: ShareStoryContent) {
        RadarHelper.validateStoryAssets(content, this)
    }
}

/** A validator for one share route ([mode]); the routes check content alike. */
class ModeContentValidator(@JvmField val mode: Int) : ShareContentValidator()

/** dp to px, under the older icon sizes' name. */
fun DisplayUtil.toPx(dp: Int): Float = dpToPx(dp)
