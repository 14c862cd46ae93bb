package app.core

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.google.android.gms.tasks.Tasks
import com.elteren.news.radar.R
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import kotlinx.coroutines.launch
import java.io.PrintWriter
import java.lang.reflect.Field
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile
import app.core.B0
import app.core.El0
import app.core.Hz
import app.core.Iz
import androidx.core.content.ContextCompat as Jl
import app.core.Nz
import app.core.Oz
import app.core.Ql
import app.core.Zp0
import com.squareup.moshi.JsonReader as bO
import app.core.er
import app.core.i90
import app.core.ik
import app.core.mk
import androidx.room.RoomDatabase.Builder as oe0
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.oo
import app.core.os
import app.core.pk
import app.core.po
import com.squareup.moshi.JsonDataException as xj
import app.core.xz
import app.core.zj

abstract class AppUtils {

    /**
     * Reads transitionAlpha while it is callable and falls back to plain alpha once it throws
     * NoSuchMethodError.
     */
    open fun getViewAlpha(view: View): Float {
        if (tryHiddenTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                // The flag is shared across the process, so after one NoSuchMethodError every
                // later get or set skips the attempt and uses alpha.
                tryHiddenTransitionAlpha = false
            }
        }
        return view.alpha
    }

    open fun setViewAlpha(view: View, alpha: Float) {
        if (tryHiddenTransitionAlpha) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                // Same one-way switch as in getViewAlpha: after this failure no view is tried
                // again.
                tryHiddenTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    // Replaces the visibility bits of View.mViewFlags through reflection
    open fun setViewVisibilityFlags(mode: Int, view: View) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
            }
            // Marked as fetched even when the field lookup failed, so the lookup is never retried;
            // with a null field every later call does nothing.
            viewFlagsFieldFetched = true
        }
        val part = viewFlagsField
        if (part != null) {
            try {
                val value = part.getInt(view)
                // Clears the bits in 0xC and ORs in mode, so mode should only carry bits inside
                // that mask. Example: flags 0x14 with mode 0x8 gives (0x14 and 0xC.inv()) or 0x8 =
                // 0x18.
                part.setInt(view, value and 0x0000000C.inv() or mode)
            } catch (e: IllegalAccessException) {
            }
        }
    }

    companion object {

        @JvmField
        var configInitialized = false

        /**
         * Volatile so a change made on one thread is seen by the staleness check in
         * fetchConfigIfStale on another.
         */
        @Volatile
        @JvmField
        var fetchInProgress = false

        @Volatile
        @JvmField
        var lastFetchTime = 0L

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        @JvmField
        var tryHiddenTransitionAlpha = true

        @JvmField
        val lock = NewsUtils()

        @JvmField
        val groupedLambda = GroupedLambda(5)

        @JvmField
        val selector1 = SelectorLambda(1)

        @JvmField
        val selector2 = SelectorLambda(2)

        @JvmField
        val selector3 = SelectorLambda(3)

        @JvmField
        val selector4 = SelectorLambda(4)

        @JvmField
        val selector5 = SelectorLambda(5)

        @JvmField
        val selector6 = SelectorLambda(6)

        @JvmField
        val selector7 = SelectorLambda(7)

        @JvmField
        val selector8 = SelectorLambda(8)

        @JvmField
        val selector0 = SelectorLambda(0)

        /**
         * A null bundle counts as equal to one that sets neither PAGE nor PAGE_SIZE, because a
         * missing key reads as -1.
         */
        @JvmStatic
        fun Bundle?.equalBrowsePaging(extras: Bundle?): Boolean {
            if (this === extras) return true
            // extras cannot be null here, since two nulls already returned true through the
            // identity check.
            if (this == null) return extras!!.getInt("android.media.browse.extra.PAGE", -1) == -1 && extras.getInt(
                "android.media.browse.extra.PAGE_SIZE",
                -1
            ) == -1
            if (extras == null) return this.getInt("android.media.browse.extra.PAGE", -1) == -1 && this.getInt(
                "android.media.browse.extra.PAGE_SIZE",
                -1
            ) == -1
            return this.getInt("android.media.browse.extra.PAGE", -1) == extras.getInt(
                "android.media.browse.extra.PAGE",
                -1
            ) && this.getInt("android.media.browse.extra.PAGE_SIZE", -1) == extras.getInt(
                "android.media.browse.extra.PAGE_SIZE",
                -1
            )
        }


        /**
         * otherOffset indexes the receiver and offset indexes other. Ranges are not checked, so an
         * overrun throws ArrayIndexOutOfBoundsException, and a byteCount of 0 returns true.
         */
        @JvmStatic
        fun ByteArray.regionEquals(
            otherOffset: Int,
            other: ByteArray,
            offset: Int,
            byteCount: Int,
        ): Boolean {
            for (i in 0 until byteCount) {
                if (this[i + otherOffset] != other[i + offset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun List<NewsReadEntity>.toNewsList(): ArrayList<News> {
            return ArrayList(map {
                News(
                    newsId = it.newsId,
                    title = it.title,
                    summary = it.summary,
                    link = it.link,
                    bigImage = it.bigImage,
                    smallImage = it.smallImage,
                    commentCount = it.commentCount,
                    likeCount = it.likeCount,
                    published = it.publishedTime,
                    sourceId = it.sourceId,
                    sourceName = it.sourceName,
                    sourceIcon = it.sourceIconUrl,
                    viewCount = it.views,
                    videoId = it.videoId
                )
            })
        }


        @JvmStatic
        fun News.toggleBookmark(view: ImageView, from: String) {
            // The flag and the icon change on the calling thread right away, and the persisted
            // update runs later in AppContainer.appScope.
            isBookmark = isBookmark.not()
            view.setBookmarkIcon(news = this@toggleBookmark)
            AppContainer.appScope.launch(os.b) {
                BookmarkUpdater.update(this@toggleBookmark, from, view)
            }

        }

        @JvmStatic
        fun checkBounds(size: Long, offset: Long, byteCount: Long) {
            // (offset or byteCount) is negative exactly when either value is negative. size -
            // offset < byteCount avoids the overflow that offset + byteCount could hit. Example:
            // size=10, offset=4, byteCount=7 gives 6 < 7, so it throws.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun databaseBuilder(
            context: Context,
            klass: Class<*>,
            name: String?
        ): oe0<*> {
            // Rejects null, empty and whitespace-only names with IllegalArgumentException before
            // any builder is created.
            require(!name.isNullOrBlank()) {
                "Cannot build a database with null or empty name." +
                        " If you are trying to create an in memory database, use Room" +
                        ".inMemoryDatabaseBuilder"
            }
            @Suppress("UNCHECKED_CAST")
            return Room.databaseBuilder(context, klass as Class<RoomDatabase>, name)
        }

        // Topological sort over the provider graph; the nodes left over form a cycle
        @JvmStatic
        fun ArrayList<zj>.validateDependencies() {
            var visited = 0
            val providers = HashMap<po, HashSet<oo>>(this.size)
            for (component in this) {
                val node = oo(component)
                for (k in component.b) {
                    // When e is 0 the component is the single provider of k. Otherwise it goes
                    // under a separate po key with the flag set, and many providers may share that
                    // key.
                    val single = component.e == 0
                    val key = po(k, !single)
                    if (!providers.containsKey(key)) {
                        providers[key] = HashSet()
                    }
                    val keyProviders = providers[key]!!
                    // Only single-provider keys reject a second provider. Set-style keys collect
                    // every provider.
                    if (keyProviders.isNotEmpty() && single) {
                        throw IllegalArgumentException("Multiple components provide $k.")
                    }
                    keyProviders.add(node)
                }
            }
            for (nodes in providers.values) {
                for (node in nodes) {
                    for (dependency in node.a.c) {
                        // Only dependencies whose c is 0 create graph edges, and b == 2 makes the
                        // lookup go to the set-style key.
                        if (dependency.c == 0) {
                            val isSet = dependency.b == 2
                            providers[po(
                                dependency.a,
                                isSet
                            )]?.forEach {
                                // node.b holds the providers that node depends on, and it.c holds
                                // the nodes that depend on it. A node with an empty c is a root.
                                node.b.add(it)
                                it.c.add(node)
                            }
                        }
                    }
                }
            }
            val allNodes = HashSet<oo>()
            for (nodes in providers.values) {
                allNodes.addAll(nodes)
            }
            val roots = HashSet<oo>()
            for (node in allNodes) {
                if (node.c.isEmpty())
                    roots.add(node)
            }
            // Kahn's algorithm. Removing a root drops it from the c sets of its providers, and a
            // provider whose c set empties becomes a root.
            while (roots.isNotEmpty()) {
                val root = roots.first()
                roots.remove(root)
                visited++
                for (next in root.b) {
                    next.c.remove(root)
                    if (next.c.isEmpty()) {
                        roots.add(next)
                    }
                }
            }
            if (visited != this.size) {
                val cycle = ArrayList<zj>()
                for (node in allNodes) {
                    // A node still holding both incoming and outgoing edges after the sort is
                    // reported as part of the cycle.
                    if (node.c.isNotEmpty() && node.b.isNotEmpty()) {
                        cycle.add(node.a)
                    }
                }
                throw er("Dependency cycle detected: " + Arrays.toString(cycle.toTypedArray()))
            }
            return

        }

        @JvmStatic
        fun ensureConfigFetched(): Iz {
            var config = Iz.a()
            // Fast path without locking. The second check under the lock stops two threads from
            // both submitting the settings.
            if (configInitialized) return config
            synchronized(AppUtils::class.java) {
                if (!configInitialized) {
                    val settingsBuilder = Nz()
                    settingsBuilder.a(21600L)
                    val settings = Oz(settingsBuilder)

                    Tasks.call(config.c, ik(2, config, settings))
                    // Set as soon as the task is submitted, without waiting for Tasks.call to
                    // finish on config.c.
                    configInitialized = true
                }
            }
            return config
        }

        /**
         * Style codes 0 to 3 follow java.text.DateFormat FULL, LONG, MEDIUM and SHORT. Any other
         * value throws IllegalArgumentException.
         */
        @JvmStatic
        fun BuildDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            var format = ""
            val datePattern: String = when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy"
                1 -> "MMMM d, yyyy"
                2 -> "MMM d, yyyy"
                3 -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            format += datePattern
            format += " "
            val timePattern: String = when (timeStyle) {
                // FULL and LONG share one time pattern, and both include the zone.
                0,
                1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            format += timePattern
            // Locale.US fixes English month and day names and the AM/PM marker whatever the device
            // locale is.
            val simpleDateFormat = SimpleDateFormat(format, Locale.US)
            return simpleDateFormat
        }

        @JvmStatic
        fun Int.isRetryCode(): Boolean = listOf(6, 7, 8, 9, 11).contains(this)

        @JvmStatic
        fun Configuration.applyFontWeightAdjustment(typeface: Typeface?): Typeface? {
            // fontWeightAdjustment exists only from API 31. Int.MAX_VALUE marks it as undefined,
            // and 0 means no change.
            if (Build.VERSION.SDK_INT >= 31) {
                val adjust = fontWeightAdjustment
                if (adjust != Int.MAX_VALUE && adjust != 0 && typeface != null) {
                    // Clamped to 1..1000, the range Typeface.create accepts. Example: weight 400
                    // with adjustment 300 gives 700.
                    val newWeight = (adjust + typeface.weight).coerceIn(1, 1000)
                    return Typeface.create(typeface, newWeight, typeface.isItalic)
                }
            }
            // Null means no adjusted typeface is needed, so the caller keeps its own.
            return null
        }

        @JvmStatic
        fun String.interleave(with: String): String {
            val diff = length - with.length

            // The receiver must be as long as with or exactly one character longer. Example:
            // "ace".interleave("bd") gives "abcde".
            require(!(diff < 0 || diff > 1)) { "Invalid input received" }

            return buildString(length + with.length) {
                for (i in 0 until this@interleave.length) {
                    append(this@interleave[i])
                    if (with.length > i) append(with[i])
                }
            }
        }

        @JvmStatic
        fun ImageView.setBookmarkIcon(news: News) {
            if (news.isBookmark) {
                setImageResource(R.drawable.ic_bookmark_selected)
                drawable?.apply {
                    // The selected drawable keeps its own colours, so any tint left from the
                    // unselected state is cleared.
                    setTintList(null)
                }
            } else {
                setImageResource(R.drawable.ic_bookmark)
                drawable?.apply {
                    setTintList(Jl.getColorStateList(context, UtilsR.color.white))
                }
            }
        }

        @JvmStatic
        fun readIntInRange(
            reader: bO,
            name: String,
            from: Int,
            until: Int
        ): Int {
            val result = reader.nextInt()
            // The range is inclusive at both ends despite the name until. Out-of-range values
            // throw xj, carrying the reader's path.
            if (result !in from..until) {
                throw xj("Expected $name but was $result at path ${reader.path}")
            }
            return result
        }

        // Reverses the byte order of the value
        @JvmStatic
        fun Int.reverseBytes(): Int = (this and
                0xFF) shl 24 or (this and 0xFFFFFF.inv() ushr 24) or
                (this and 0xFF00 shl 8) or
                (this and 0xFF0000 ushr 8)

        @JvmStatic
        fun fetchConfigIfStale() {
            val now = System.currentTimeMillis()
            // 21600000 ms is 6 hours. The call does nothing inside that window or while a fetch is
            // marked in progress.
            if (now - lastFetchTime < 21600000L || fetchInProgress) return
            fetchInProgress = true
            val config = ensureConfigFetched()
            val fetcher = config.f

            val minimumInterval = fetcher.h.a.getLong("minimum_fetch_interval_in_seconds", pk.j)
            // The headers are copied into a new HashMap, so adding the fetch-type header leaves
            // fetcher.i unchanged.
            val newConfigs = HashMap(fetcher.i)
            newConfigs.put("X-Firebase-RC-Fetch-Type", "BASE/1")

            fetcher.f.b()
                .continueWithTask(fetcher.c, mk(fetcher, minimumInterval, newConfigs))
                .onSuccessTask(xz.INSTANCE, B0(25))
                .onSuccessTask(config.c, Hz(config))
                .addOnCompleteListener(i90(1))
        }

        @JvmStatic
        fun stackTraceToString(throwable: Throwable?): String {
            // Both a null throwable and a failure while printing give an empty string, never an
            // exception.
            throwable ?: return ""
            return try {

                val message = TextBuffer(16)
                throwable.printStackTrace(
                    PrintWriter(
                        WriterAdapter(com.facebook.appevents.q(message))
                    )
                )
                message.toString()
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, CertificateException::class, SSLPeerUnverifiedException::class)
        inline fun verifyCertificatePins(
            conn: HttpsURLConnection,
            certPins: HashSet<String>?,
            keyPins: HashSet<String>?
        ) {
            // Throws SSLPeerUnverifiedException when the connection has no verified peer. A
            // certificate that is not X509 fails the cast at 465.
            val certs = conn.getServerCertificates()
            for (i in certs.indices) {
                val cert = certs[i] as X509Certificate

                val certBytes = cert.encoded
                val d1 = MessageDigest.getInstance("SHA-1")
                d1.reset()
                // Pins are Base64 of SHA-1 over the full DER certificate. Base64.DEFAULT adds line
                // breaks, including a trailing newline, so stored pins must be in that exact form.
                val certSign = Base64.encodeToString(
                    d1.digest(certBytes),
                    android.util.Base64.DEFAULT
                )
                // A match on any certificate in the chain, by certificate or by public key,
                // accepts the connection. A null set skips that kind of check.
                if (certPins != null && certPins.contains(certSign)
                ) {
                    return
                }

                val key = cert.publicKey.encoded
                val d2 = MessageDigest.getInstance("SHA-1")
                d2.reset()
                val keySign = Base64.encodeToString(d2.digest(key), android.util.Base64.DEFAULT)
                if (keyPins != null && keyPins.contains(keySign)) {
                    return
                }
            }
            // Reached when nothing matched, including when both pin sets are null or empty.
            throw CertificateException("Unable to find valid certificate or public key.")
        }

        // Runs the block in the given context without dispatching, restoring the thread context afterwards
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun CoroutineContext.withCoroutineContext(
            value: Any?,
            element: Any?,
            function: Function2<*, *, *>,
            frame: Ql
        ): Any? {
            val oldState = Zp0.c(this, element)
            val result: Any?
            try {
                val continuation = El0(this, frame)
                result = (function as Function2<Any?, Any?, Any?>).invoke(value, continuation)
            } finally {
                // Runs in finally, so the previous thread state comes back even when the block
                // throws.
                Zp0.a(this, oldState)
            }
            return result
        }
    }
}
