/*
 * Gathers many unrelated single-purpose callbacks in one open class: clock, value sink, inset
 * handler, resource converter, value parser, instance factory and tracking starter. The methods
 * share no fields and touch only their arguments or static holders such as SharedRegistry.instance
 * and TrackingStarter.started. The companion adds static helpers for a FileDataStore, FilePath
 * values and a one-segment Path.
 */
package app.core

import android.graphics.Path
import android.view.View
import androidx.cardview.widget.CardView
import com.facebook.share.model.SharePhoto
import java.io.File
import java.nio.Buffer
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import okio.Buffer as Buffer2

open class CommonCallbacks :
    com.facebook.internal.u,
    Clock,
    InsetsPaddingListener,
    FeatureCallback,
    InstanceFactory,
    ResourceConverter,
    ValueReader,
    ValueCallback {

    override fun now(): Long = System.currentTimeMillis()

    override fun onValue(value: Any?) {}

    /**
     * The JSON holds only the image URL under "url". When X.F(imageUrl) is false it throws
     * com.facebook.l, and a JSONException is rethrown wrapped in that type.
     */
    override fun c(photo: SharePhoto): JSONObject {
        val imageUrl = photo.d
        if (!com.facebook.internal.X.F(imageUrl)) {
            throw com.facebook.l("Only web images may be used in OG objects shared via the web dialog")
        }
        val json = JSONObject()
        try {
            json.put("url", imageUrl.toString())
            return json
        } catch (e: JSONException) {
            throw com.facebook.l("Unable to attach images", e)
        }
    }

    override fun construct(): Any = ArrayDeque<Any?>()

    /**
     * Copies an animated drawable's raw decoder data into a BytesHolder. The backing array is
     * handed over uncopied only for a writable buffer whose array is exactly its content.
     */
    override fun convert(resource: ResourceHolder): ResourceHolder {
        val buffer = ((resource.get() as AnimatedDrawable).state.frameLoader as FrameLoader)
            .decoder.rawData.asReadOnlyBuffer()
        val slice: ArraySlice? = if (!buffer.isReadOnly && buffer.hasArray()) {
            ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        // The backing array is only reused when it is exactly the buffer's content.
        if (slice != null && slice.offset == 0 && slice.limit == (slice.data as ByteArray).size) {
            bytes = buffer.array()
        } else {
            // Positioning a separate view leaves the decoder's own buffer position untouched.
            val copy = buffer.asReadOnlyBuffer()
            // Sized by limit, so limit 1024 with position 200 still copies all 1024 bytes.
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }
        return BytesHolder(bytes)
    }

    /**
     * Under the lock, started.getAndSet(true) lets only the first call through. startTracking also
     * needs com.facebook.I.c() to be true, and throwables go to CrashShield instead of escaping.
     */
    override fun onCompleted(enabled: Boolean) {
        if (!enabled) {
            return
        }
        // Starts tracking once and schedules the polling task every 500 ms.
        synchronized(TrackingStarter::class.java) {
            // Returning here happens before started is set, so a later call can try again.
            if (CrashShield.isObjectCrashing(TrackingStarter::class.java)) {
                return
            }
            try {
                if (TrackingStarter.started.getAndSet(true)) {
                    return
                }
                if (com.facebook.I.c()) {
                    TrackingStarter.startTracking()
                }
                // started is already true here, so skipping now means no later call schedules
                // polling.
                if (CrashShield.isObjectCrashing(PollingScheduler::class.java)) {
                    return
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(TrackingStarter::class.java, e)
                return
            }
            try {
                try {
                    PollingScheduler.executor.scheduleAtFixedRate(PollingScheduler.pollTask, 0L, 500L, TimeUnit.MILLISECONDS)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(PollingScheduler::class.java, e)
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(TrackingStarter::class.java, e)
            }
        }
    }

    /**
     * Reads a percent point, optionally wrapped in an array (peek() of 1 is taken as its start).
     * Extra values are skipped and each coordinate becomes value / 100 * scale, so [50, 25] with
     * scale 2 gives (1.0, 0.5).
     */
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        val isArray = reader.peek() == 1
        if (isArray) {
            reader.beginArray()
        }
        val x = reader.nextDouble().toFloat()
        val y = reader.nextDouble().toFloat()
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) {
            reader.endArray()
        }
        return ScalePair(x / 100.0f * scale, y / 100.0f * scale)
    }

    /**
     * Adds the insets to the stored padding in place and applies it. Left and right map to start
     * and end by layout direction, so under RTL the right inset goes to start. Top is left
     * unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat, padding: PaddingState): InsetsCompat {
        padding.bottom += insets.bottomInset()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.leftInset()
        val right = insets.rightInset()
        padding.start += if (isRtl) right else left
        padding.end += if (isRtl) left else right
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    /**
     * Checks before and inside the lock, so the lock is taken only while no instance exists and
     * two racing threads still end with one instance.
     */
    open fun getSharedRegistry(): SharedRegistry {
        val current = SharedRegistry.instance
        if (current == null) {
            synchronized(SharedRegistry::class.java) {
                val existing = SharedRegistry.instance
                if (existing != null) {
                    return existing
                }
                val created = SharedRegistry()
                SharedRegistry.instance = created
                return created
            }
        }
        return current
    }

    /**
     * Touches the rounded background only when elevation or a card flag changed. Without compat
     * padding the shadow padding is zero; with it, ShadowMath's values are rounded up, so 3.2
     * gives 4.
     */
    open fun setMaxElevation(cardDelegate: CardDelegate, elevation: Float) {
        val drawable = cardDelegate.background as RoundedBackground
        val card = cardDelegate.cardView as CardView
        val useCompatPadding = card.useCompatPadding
        val preventCornerOverlap = card.preventCornerOverlap
        if (elevation != drawable.padding ||
            drawable.insetForPadding != useCompatPadding ||
            drawable.insetForRadius != preventCornerOverlap
        ) {
            drawable.padding = elevation
            drawable.insetForPadding = useCompatPadding
            drawable.insetForRadius = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        if (!card.useCompatPadding) {
            cardDelegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val background = cardDelegate.background as RoundedBackground
        val padding = background.padding
        val radius = background.radius
        val horizontal = Math.ceil(ShadowMath.horizontalPadding(padding, radius, card.preventCornerOverlap).toDouble()).toInt()
        val vertical = Math.ceil(ShadowMath.verticalPadding(padding, radius, card.preventCornerOverlap).toDouble()).toInt()
        cardDelegate.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        @JvmField
        val PRIMARY = CommonCallbacks()

        @JvmField
        val SECONDARY = CommonCallbacks()

        /**
         * migrations may be null only when defaultsMask includes 4. Mask 5 uses an empty list,
         * mask 1 keeps the given one, and a null list there throws at !!.
         */
        @JvmStatic
        fun createDataStore(
            serializer: DataSerializer,
            migrations: List<Any?>?,
            scope: AppScope,
            produceFile: () -> Any?,
            defaultsMask: Int,
        ): FileDataStore {
            var migrationList = migrations
            // Bit 4 selects the default, empty migration list.
            if (defaultsMask and 4 != 0) {
                migrationList = emptyList()
            }
            val corruptionHandler = DataStoreHandler(14)
            val initializers = listOf(MigrationInitializer(migrationList!!, null))
            return FileDataStore(produceFile, serializer, initializers, corruptionHandler, scope)
        }

        @JvmStatic
        fun stringToPath(path: String): FilePath {
            val buffer = Buffer2()
            buffer.writeUtf8(path)
            return PathUtils.toPath(buffer, false)
        }

        /**
         * File.toString keeps the path as the File was built, not made absolute.
         */
        @JvmStatic
        fun fileToPath(file: File): FilePath {
            return stringToPath(file.toString())
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }
}
