/*
 * Groups several unrelated adapters in one class, with kind choosing what create returns, plus
 * static helpers. An instance can wrap bytes into a ByteBuffer, write a GIF resource's raw data to
 * a file, scale and round a number read by a Lottie JsonReader, and hand out one shared Android
 * logger. The companion holds shared instances and share validators, picks icon sizes by SDK
 * level, and builds ALPN protocol lists and byte strings. It also starts or refreshes
 * ResidentService and checks share content, throwing FacebookException on the first broken rule.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.util.Log

import com.renrafen.lib.config.GlobalConfig
import com.facebook.l as FacebookException
import com.facebook.internal.Utility
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerActionButton
import com.facebook.share.model.ShareMessengerGenericTemplateContent
import com.facebook.share.model.ShareMessengerGenericTemplateElement
import com.facebook.share.model.ShareMessengerMediaTemplateContent
import com.facebook.share.model.ShareMessengerOpenGraphMusicTemplateContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.ShareOpenGraphContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideoContent
import com.elteren.news.radar.push.ResidentService
import com.elteren.news.radar.ui.CheckBackActivity

import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.nio.ByteBuffer
import java.util.Locale

import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import app.core.AndroidLogcatLogger as AndroidLogger
import app.core.RadarBytesConverter as ByteArrayConverter
import app.core.RadarResourceEncoder as ResourceEncoder
import app.core.RadarValueParser as ValueParser
import app.core.RadarObjectConstructor as ObjectConstructor
import app.core.RadarShutdownable as Shutdownable
import app.core.RadarValueHolder as ValueHolder
import app.core.GifEncodeOptions as Options
import app.core.GifResource as Resource
import app.core.GifDrawableData as GifDrawable
import app.core.GifFrameSource as GifFrameLoader
import app.core.GifBufferFiles as ByteBufferUtil
import com.airbnb.lottie.parser.moshi.JsonReader
import app.core.LottieJsonNumbers as JsonUtils
import app.core.ShareContentValidator as ShareValidator
import app.core.ModeContentValidator as ModeShareValidator
import app.core.RoundedIconLoader as IconLoader
import okhttp3.Protocol
import okio.Buffer
import app.core.ResidentRuntime as AppRuntime
import app.core.NotificationsAllowed as NotificationPermission
import app.core.NotificationManagerHolder as NotificationHelper
import androidx.core.content.ContextCompat

/**
 * 多用途工具类，按 kind 区分行为
 */
class RadarHelper(@JvmField val kind: Int) : ByteArrayConverter, ResourceEncoder, ValueParser,
    ObjectConstructor, RadarInstanceFactory, Shutdownable, ILoggerFactory {

    /**
     * Reports ByteBuffer as the type that convert produces.
     */
    override fun getDataClass(): Class<*> {
        return ByteBuffer::class.java
    }

    /**
     * The name is ignored, so every caller gets the same AndroidLogger instance.
     */
    override fun getLogger(name: String): Logger {
        return AndroidLogger.INSTANCE
    }

    /**
     * Only kind 10 yields an ArrayList. Every other kind, including the companion's kind 1 and
     * kind 2 instances, yields a new ValueHolder.
     */
    override fun create(): Any {
        return when (kind) {
            10 -> ArrayList<Any?>()
            else -> ValueHolder()
        }
    }

    /**
     * Unlike create, construct ignores kind and always returns a new empty ArrayList.
     */
    override fun construct(): Any {
        return ArrayList<Any?>()
    }

    /**
     * ByteBuffer.wrap shares the array instead of copying it, so later changes to bytes show
     * through the buffer.
     */
    override fun convert(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }

    /**
     * 将 GIF 原始数据写入文件
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        // The resource must hold a GifDrawableData whose frame loader is a GifFrameSource. Any
        // other type fails the casts with ClassCastException instead of returning false.
        val drawable = (data as Resource<*>).get() as GifDrawable
        return try {
            // A read-only view of the decoder's raw data is passed, so writing the file cannot
            // change the decoder's own buffer position or contents.
            ByteBufferUtil.toFile(
                (drawable.state.frameLoader as GifFrameLoader).gifDecoder.rawData.asReadOnlyBuffer(),
                file
            )
            true
        } catch (e: IOException) {
            // Level 5 is Log.WARN, so the warning is logged only when the GifEncoder tag allows
            // warnings. An IOException yields false either way.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun getEncodeStrategy(options: Options): Int {
        return 1
    }

    /**
     * Reads one number, multiplies it by scale and rounds to the nearest whole value. For example,
     * 2.4 at scale 2.0 gives 4.8, which is returned as 5.
     */
    override fun parse(reader: JsonReader, scale: Float): Any {
        return Math.round(JsonUtils.valueFromObject(reader) * scale)
    }

    /**
     * isAvailable always reports true and shutdown does nothing, whatever the kind.
     */
    override fun isAvailable(): Boolean {
        return true
    }

    override fun shutdown() {}

    companion object {
        @JvmField
        var instance: RadarHelper? = null

        /**
         * Shared instances for kinds 1 and 2. Both make create return a ValueHolder.
         */
        @JvmField
        val kindOne: RadarHelper = RadarHelper(1)

        @JvmField
        val kindTwo: RadarHelper = RadarHelper(2)

        /**
         * Shared validators: ModeShareValidator instances built with 1 and with 0, and one default
         * ShareValidator.
         */
        @JvmField
        val modeOneValidator: ModeShareValidator = ModeShareValidator(1)

        @JvmField
        val defaultValidator: ShareValidator = ShareValidator()

        @JvmField
        val modeZeroValidator: ModeShareValidator = ModeShareValidator(0)

        /**
         * 按系统版本选择尺寸加载图标
         */
        @JvmStatic
        fun loadIcon(context: Context, key: String, continuation: ResultContinuation): Any? {
            // On API 31 and above the icon is requested at dpToPx(70) by dpToPx(42), with
            // dpToPx(8) as the float argument. Below API 31 it uses toPx(94) by toPx(64), with
            // 0.0f as the float argument.
            val sdk = Build.VERSION.SDK_INT
            val loader = IconLoader.INSTANCE
            if (sdk >= 33) {
                return loader.load(
                    context,
                    key,
                    DisplayUtil.dpToPx(70).toInt(),
                    DisplayUtil.dpToPx(42).toInt(),
                    DisplayUtil.dpToPx(8),
                    continuation
                )
            }
            if (sdk >= 31) {
                return loader.load(
                    context,
                    key,
                    DisplayUtil.dpToPx(70).toInt(),
                    DisplayUtil.dpToPx(42).toInt(),
                    DisplayUtil.dpToPx(8),
                    continuation
                )
            }
            val width = DisplayUtil.toPx(94).toInt()
            val height = DisplayUtil.toPx(64).toInt()
            return loader.load(context, key, width, height, 0.0f, continuation)
        }

        @JvmStatic
        fun validateStoryAssets(content: ShareStoryContent, validator: ShareValidator) {
            // A story needs a background, a sticker, or both. The background may be any media and
            // goes through validateMedia, while the sticker must be a photo and goes through
            // validatePhoto.
            val stickerAsset: SharePhoto? = content.stickerAsset
            val backgroundAsset = content.backgroundAsset
            if (backgroundAsset == null && stickerAsset == null) {
                throw FacebookException("Must pass the Facebook app a background asset, a sticker asset, or both")
            }
            if (backgroundAsset != null) {
                validator.validateMedia(backgroundAsset)
            }
            if (stickerAsset != null) {
                validator.validatePhoto(stickerAsset)
            }
        }

        /**
         * 过滤掉 HTTP/1.0 并取出协议名
         */
        @JvmStatic
        fun alpnProtocolNames(protocols: List<*>): ArrayList<Any?> {
            // Drops HTTP/1.0 and maps each remaining Protocol to its protocol string, keeping
            // order. For HTTP/1.0, HTTP/1.1 and HTTP/2, the result is http/1.1 then h2.
            val filtered = ArrayList<Any?>()
            for (item in protocols as Iterable<*>) {
                if ((item as Protocol) != Protocol.HTTP_1_0) {
                    filtered.add(item)
                }
            }
            val names = ArrayList<Any?>(WeatherLists.collectionSizeOrDefault(filtered, 10))
            val size = filtered.size
            var i = 0
            while (i < size) {
                val item = filtered[i]
                i++
                names.add((item as Protocol).protocol)
            }
            return names
        }

        /**
         * 以长度前缀拼接协议名
         */
        @JvmStatic
        fun concatLengthPrefixed(protocols: List<*>): ByteArray {
            // Produces the ALPN wire format, with each name preceded by one length byte. For
            // http/1.1 and h2 this gives 8, http/1.1, 2, h2: twelve bytes in all.
            val buffer = Buffer()
            val names = alpnProtocolNames(protocols)
            val size = names.size
            var i = 0
            while (i < size) {
                val item = names[i]
                i++
                val name = item as String
                // name.length counts characters. For the ASCII protocol strings this equals the
                // number of UTF-8 bytes written next.
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            // Reads out everything written, which leaves the local buffer empty.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun createNotificationIntent(context: Context): Intent {
            // The intent targets CheckBackActivity and carries type = notification as its only
            // extra.
            val intent = Intent(context, CheckBackActivity::class.java)
            intent.putExtra("type", "notification")
            return intent
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // Returns false when the java.vm.name property is missing, because the literal on the
            // left is compared against null.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /**
         * 启动常驻服务，已在运行时刷新
         */
        @JvmStatic
        fun startOrRefresh(context: Context, scene: String?) {
            // Nothing happens while the runtime is disabled. A live ResidentService reachable
            // through instanceRef is refreshed with the scene. Otherwise a pre-start event is
            // reported, and the service is started only if notifications are enabled; with
            // notifications off, nothing is started.
            if (AppRuntime.getInstance().isEnabled()) {
                try {
                    val ref: Reference<*>? = ResidentService.instanceRef
                    // A null reference and a cleared reference both count as no running service.
                    val service: ResidentService? = if (ref != null) {
                        ref.get() as ResidentService?
                    } else {
                        null
                    }
                    if (service != null) {
                        service.refresh(scene)
                        return
                    }
                    EventReporter.report(AppRuntime.getContext(), "push_resident_pre_start")
                    DebugLog.log("ResidentService startOrRefresh: -> scene=$scene")
                    if (NotificationPermission.areNotificationsEnabled(NotificationHelper(context).manager)) {
                        val intent = Intent(context, ResidentService::class.java)
                        intent.putExtra("scene", scene)
                        // From API 26 background service starts are restricted, so
                        // startForegroundService is used there. The started service must then call
                        // startForeground promptly.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ContextCompat.startForegroundService(context, intent)
                            return
                        }
                        context.startService(intent)
                        return
                    }
                } catch (e: Exception) {
                    // On any exception the error is reported, logged and printed. If notifications
                    // are enabled, ResidentNotificationManager.show is then called with the global
                    // context, two null arguments and the scene.
                    EventReporter.report(AppRuntime.getContext(), "push_resident_start_error")
                    DebugLog.log("ResidentService startOrRefresh error -> " + e.message)
                    e.printStackTrace()
                    if (NotificationPermission.areNotificationsEnabled(NotificationHelper(context).manager)) {
                        val globalContext: Context = GlobalConfig.getInstance().globalContext
                        ResidentNotificationManager.show(globalContext, null, null, scene)
                    }
                }
            }
        }

        /**
         * 校验分享内容
         */
        @JvmStatic
        fun validate(content: ShareContent<*, *>?, validator: ShareValidator) {
            // Checks share content by its runtime type, and the first matching type decides which
            // rules apply. FacebookException is thrown on the first broken rule. Null content and
            // unlisted types pass with no checks.
            if (content is ShareLinkContent) {
                val imageUrl: Uri? = content.imageUrl
                // A missing image URL is allowed, but a present one must be an http or https URI.
                if (imageUrl != null && !Utility.isWebUri(imageUrl)) {
                    throw FacebookException("Image Url must be an http:// or https:// url")
                }
                return
            }
            if (content is SharePhotoContent) {
                val photos = content.photos
                if (photos == null || photos.isEmpty()) {
                    throw FacebookException("Must specify at least one Photo in SharePhotoContent.")
                }
                // One to six photos are allowed. Seven or more fail with the message "Cannot add
                // more than 6 photos."
                if (photos.size > 6) {
                    val message = String.format(Locale.ROOT, "Cannot add more than %d photos.", *arrayOf<Any>(6))
                    throw FacebookException(message)
                }
                for (photo in photos) {
                    validator.validatePhoto(photo)
                }
            } else {
                if (content is ShareVideoContent) {
                    validator.validateVideoContent(content)
                    return
                }
                if (content is ShareOpenGraphContent) {
                    // The validator is flagged for Open Graph before the action and its container
                    // are checked.
                    validator.isOpenGraphContent = true
                    val action = content.action
                    if (action == null) {
                        throw FacebookException("Must specify a non-null ShareOpenGraphAction")
                    }
                    val bundle: BaseBundle = action.bundle
                    // The action type is read from the og:type key of the action's bundle.
                    if (Utility.isNullOrEmpty(bundle.getString("og:type"))) {
                        throw FacebookException("ShareOpenGraphAction must have a non-empty actionType")
                    }
                    validator.validateOpenGraphValueContainer(action, false)
                    val previewPropertyName = content.previewPropertyName
                    if (Utility.isNullOrEmpty(previewPropertyName)) {
                        throw FacebookException("Must specify a previewPropertyName.")
                    }
                    // The preview property must be a key of the action bundle with a non-null
                    // value. For a preview name of place that is absent from the bundle, the
                    // message quotes place.
                    if (bundle.get(previewPropertyName) == null) {
                        val message = StringConcat.concat(
                            "Property \"",
                            previewPropertyName,
                            "\" was not found on the action. The name of the preview property must match the name of an action property."
                        )
                        throw FacebookException(message)
                    }
                } else {
                    if (content is ShareMediaContent) {
                        validator.validateMediaContent(content)
                        return
                    }
                    if (content is ShareCameraEffectContent) {
                        // Camera effect content needs only a non-empty effectId.
                        if (Utility.isNullOrEmpty(content.effectId)) {
                            throw FacebookException("Must specify a non-empty effectId")
                        }
                    } else if (content is ShareMessengerOpenGraphMusicTemplateContent) {
                        // Messenger templates follow one pattern: a non-empty page id, a
                        // content-specific target, and an optional button. If a button is present
                        // it needs a title, and a URL button also needs a URL.
                        if (Utility.isNullOrEmpty(content.pageId)) {
                            throw FacebookException("Must specify Page Id for ShareMessengerOpenGraphMusicTemplateContent")
                        }
                        if (content.url == null) {
                            throw FacebookException("Must specify url for ShareMessengerOpenGraphMusicTemplateContent")
                        }
                        val button: ShareMessengerActionButton? = content.button
                        if (button != null) {
                            if (Utility.isNullOrEmpty(button.title)) {
                                throw FacebookException("Must specify title for ShareMessengerActionButton")
                            }
                            if (button is ShareMessengerURLActionButton && button.url == null) {
                                throw FacebookException("Must specify url for ShareMessengerURLActionButton")
                            }
                        }
                    } else if (content is ShareMessengerMediaTemplateContent) {
                        if (Utility.isNullOrEmpty(content.pageId)) {
                            throw FacebookException("Must specify Page Id for ShareMessengerMediaTemplateContent")
                        }
                        // Either target is enough for media content: a media URL, or a non-empty
                        // attachment id.
                        if (content.mediaUrl == null && Utility.isNullOrEmpty(content.attachmentId)) {
                            throw FacebookException("Must specify either attachmentId or mediaURL for ShareMessengerMediaTemplateContent")
                        }
                        val button: ShareMessengerActionButton? = content.button
                        if (button != null) {
                            if (Utility.isNullOrEmpty(button.title)) {
                                throw FacebookException("Must specify title for ShareMessengerActionButton")
                            }
                            if (button is ShareMessengerURLActionButton && button.url == null) {
                                throw FacebookException("Must specify url for ShareMessengerURLActionButton")
                            }
                        }
                    } else if (content is ShareMessengerGenericTemplateContent) {
                        if (Utility.isNullOrEmpty(content.pageId)) {
                            throw FacebookException("Must specify Page Id for ShareMessengerGenericTemplateContent")
                        }
                        val element: ShareMessengerGenericTemplateElement? = content.genericTemplateElement
                        // A generic template must carry an element with a title. The element's
                        // button is optional but is checked like the others.
                        if (element == null) {
                            throw FacebookException("Must specify element for ShareMessengerGenericTemplateContent")
                        }
                        if (Utility.isNullOrEmpty(element.title)) {
                            throw FacebookException("Must specify title for ShareMessengerGenericTemplateElement")
                        }
                        val button: ShareMessengerActionButton? = element.button
                        if (button != null) {
                            if (Utility.isNullOrEmpty(button.title)) {
                                throw FacebookException("Must specify title for ShareMessengerActionButton")
                            }
                            if (button is ShareMessengerURLActionButton && button.url == null) {
                                throw FacebookException("Must specify url for ShareMessengerURLActionButton")
                            }
                        }
                    } else if (content is ShareStoryContent) {
                        // Story content is handed entirely to the validator's
                        // validateStoryContent.
                        validator.validateStoryContent(content)
                    }
                }
            }
        }
    }
}
