/*
 * Collects static helpers used across the app: view alpha and reflective flag changes, bookmark
 * toggling with its icon, a Room builder, JSON range checks, a dependency-graph cycle check,
 * Remote Config setup and throttled fetching, date formats, certificate pinning, and running a
 * coroutine block under a temporary thread context. The three instance methods share companion
 * caches, a reflected field and a flag for the transitionAlpha property, so a failed lookup is
 * tried only once per process. Remote Config work runs in a fixed order: fetchConfigIfStale calls
 * ensureConfigFetched, which applies the fetch settings once. It then starts a fetch-and-activate
 * whose listener updates the shared timestamp and the in-progress flag.
 */
package app.core

import android.content.Context
import android.content.Intent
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
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.Volatile
import app.core.ContextContinuation as El0
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as Iz
import androidx.core.content.ContextCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.coroutines.Continuation
import app.core.ThreadContexts as Zp0
import com.squareup.moshi.JsonReader
import app.core.DependencyCycleException as er
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.ComponentNode as oo
import kotlinx.coroutines.Dispatchers
import app.core.ComponentKey as po
import com.squareup.moshi.JsonDataException
import java.io.StringWriter
import app.core.Component as zj

abstract class AppUtils {

    /**
     * Reads transitionAlpha first. The first NoSuchMethodError clears the shared flag, so from
     * then on this method and setViewAlpha both use the plain alpha property.
     */
    open fun getViewAlpha(view: View): Float {
        if (tryHiddenTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                tryHiddenTransitionAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * Mirrors getViewAlpha: it writes transitionAlpha and returns at once while the shared flag
     * allows, and otherwise sets alpha.
     */
    open fun setViewAlpha(view: View, alpha: Float) {
        if (tryHiddenTransitionAlpha) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                tryHiddenTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    // Replaces the visibility bits of View.mViewFlags through reflection
    open fun setViewVisibilityFlags(mode: Int, view: View) {
        // The field lookup runs once per process. The fetched flag is set even when
        // getDeclaredField fails, which leaves viewFlagsField null so later calls do nothing.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
            }
            viewFlagsFieldFetched = true
        }
        val part = viewFlagsField
        if (part != null) {
            try {
                val value = part.getInt(view)
                // Clears the bits in 0x0C and then ORs in mode; for example, flags 0x0D with mode
                // 0x04 become 0x05.
                part.setInt(view, value and 0x0000000C.inv() or mode)
            } catch (e: IllegalAccessException) {
            }
        }
    }

    companion object {

        /**
         * Set once ensureConfigFetched has submitted the config settings, and read outside the
         * lock as a fast path.
         */
        @JvmField
        var configInitialized = false

        /**
         * Volatile because fetchConfigIfStale sets it while the completion listener clears it,
         * possibly on another thread.
         */
        @Volatile
        @JvmField
        var fetchInProgress = false

        /**
         * Time of the last successful fetch in milliseconds. Its starting value of 0 makes the
         * first fetchConfigIfStale call fetch.
         */
        @Volatile
        @JvmField
        var lastFetchTime = 0L

        /**
         * Cached reflective handle for View.mViewFlags, which stays null when the lookup failed.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        /**
         * Shared by every instance, so a single NoSuchMethodError switches all alpha calls to the
         * public property.
         */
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

        @JvmStatic
        fun Bundle?.equalBrowsePaging(extras: Bundle?): Boolean {
            // A null Bundle counts as having no paging, because both keys default to -1. When this
            // is null, extras cannot also be null since that case returned above, so extras!! does
            // not throw. For example, null against a bundle with PAGE 2 gives false, and two
            // bundles that each hold only PAGE_SIZE 20 give true.
            if (this === extras) return true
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


        @JvmStatic
        fun ByteArray.regionEquals(
            otherOffset: Int,
            other: ByteArray,
            offset: Int,
            byteCount: Int,
        ): Boolean {
            // Compares byteCount bytes, reading this from otherOffset and other from offset. A
            // byteCount of 0 returns true without reading either array.
            for (i in 0 until byteCount) {
                if (this[i + otherOffset] != other[i + offset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun List<NewsReadEntity>.toNewsList(): ArrayList<News> {
            // Copies each entity field by field into a new News and keeps the list order.
            return ArrayList(map {
                News(
                    id = it.newsId,
                    title = it.title,
                    summary = it.summary,
                    link = it.link,
                    bigImage = it.bigImage,
                    smallImage = it.smallImage,
                    commentCount = it.commentCount,
                    likeCount = it.likeCount,
                    publishedTime = it.publishedTime,
                    sourceId = it.sourceId,
                    sourceName = it.sourceName,
                    sourceIconUrl = it.sourceIconUrl,
                    views = it.views,
                    videoId = it.videoId
                )
            })
        }


        @JvmStatic
        fun News.toggleBookmark(view: ImageView, from: String) {
            // The flag and the icon change at once on the calling thread. The update runs later on
            // Dispatchers.IO in the app scope, and nothing here waits for it.
            isBookmark = isBookmark.not()
            view.setBookmarkIcon(news = this@toggleBookmark)
            AppContainer.appScope.launch(Dispatchers.IO) {
                BookmarkUpdater.update(this@toggleBookmark, from, view)
            }

        }

        /** The forms the callers use: AppUtils.toggleBookmark(news, view, from), putReferrer, logEvent. */
        @JvmStatic
        @JvmName("toggleBookmarkOf")
        fun toggleBookmark(news: News, view: ImageView, from: String) = news.toggleBookmark(view, from)

        /**
         * Delegates to the putReferrer extension from AndroidUtils.
         */
        @JvmStatic
        fun putReferrer(intent: Intent, referrer: Enum<*>) = with(AndroidUtils) { intent.putReferrer(referrer) }

        @JvmStatic
        fun logEvent(context: Context, name: String) = AppContainer2.analytics.trackEvent(name)

        @JvmStatic
        fun checkBounds(size: Long, offset: Long, byteCount: Long) {
            // ORing two values gives a negative result exactly when either is negative, so one
            // comparison checks both. For example, size 10, offset 4 and byteCount 7 throws
            // because only 6 bytes remain.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun databaseBuilder(
            context: Context,
            klass: Class<*>,
            name: String?
        ): RoomDatabase.Builder<*> {
            // A null, empty or blank name fails with IllegalArgumentException before Room is
            // called.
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
            // visited counts the nodes removed during the sort and is compared with the component
            // count at the end. The steps run in order: providers are grouped by key, edges are
            // built between them, and roots are peeled off.
            var visited = 0
            val providers = HashMap<po, HashSet<oo>>(this.size)
            for (component in this) {
                val node = oo(component)
                for (k in component.providedInterfaces) {
                    // When type is 0 the component is the single provider of k. Otherwise it goes
                    // under a separate key with the set flag, and many providers may share that
                    // key.
                    val single = component.type == 0
                    val key = po(k, !single)
                    if (!providers.containsKey(key)) {
                        providers[key] = HashSet()
                    }
                    val keyProviders = providers[key]!!
                    // A single-provider key accepts one node and throws on a second, while a set
                    // key accepts any number of nodes.
                    if (keyProviders.isNotEmpty() && single) {
                        throw IllegalArgumentException("Multiple components provide $k.")
                    }
                    keyProviders.add(node)
                }
            }
            for (nodes in providers.values) {
                for (node in nodes) {
                    for (dependency in node.component.dependencies) {
                        // Only direct dependencies (injection 0) create graph edges, and type 2
                        // makes the lookup go to the set-style key.
                        if (dependency.injection == 0) {
                            val isSet = dependency.type == 2
                            // A missing key yields null, so a dependency that nothing provides
                            // adds no edge instead of failing here.
                            providers[po(
                                dependency.anInterface,
                                isSet
                            )]?.forEach {
                                // node.dependencies holds the providers that node depends on, and
                                // it.dependents the nodes that depend on it. A node without dependents is a root.
                                node.dependencies.add(it)
                                it.dependents.add(node)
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
                if (node.dependents.isEmpty())
                    roots.add(node)
            }
            // Kahn's algorithm. Removing a root drops it from the dependents of its providers, and
            // a provider whose dependents empty becomes a root.
            while (roots.isNotEmpty()) {
                val root = roots.first()
                roots.remove(root)
                visited++
                for (next in root.dependencies) {
                    next.dependents.remove(root)
                    if (next.dependents.isEmpty()) {
                        roots.add(next)
                    }
                }
            }
            // For example, if A depends on B and B depends on A, neither has empty dependents. No
            // root exists, visited stays 0, and both are reported.
            if (visited != this.size) {
                val cycle = ArrayList<zj>()
                for (node in allNodes) {
                    // Lists the nodes that still have both dependents and dependencies after the
                    // sort.
                    if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
                        cycle.add(node.component)
                    }
                }
                throw er("Dependency cycle detected: " + Arrays.toString(cycle.toTypedArray()))
            }
            return

        }

        @JvmStatic
        fun ensureConfigFetched(): Iz {
            // Double-checked locking: the flag is tested before the class lock and again inside
            // it, so the settings are applied at most once even when callers race.
            var config = Iz.getInstance()
            if (configInitialized) return config
            synchronized(AppUtils::class.java) {
                if (!configInitialized) {
                    val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
                    // 21600 seconds is six hours, the same window that fetchConfigIfStale measures
                    // in milliseconds.
                    settingsBuilder.setMinimumFetchIntervalInSeconds(21600L)
                    val settings = settingsBuilder.build()

                    config.setConfigSettingsAsync(settings)
                    // Set as soon as the task is submitted, without waiting for it to finish.
                    configInitialized = true
                }
            }
            return config
        }

        @JvmStatic
        fun BuildDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            var format = ""
            // Style numbers follow the java.text.DateFormat constants FULL 0, LONG 1, MEDIUM 2 and
            // SHORT 3. For example, (2, 3) gives "MMM d, yyyy h:mm a".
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
                // The full and long time styles share one pattern, and both include the zone.
                0,
                1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            format += timePattern
            // Locale.US fixes the month names, weekday names and AM/PM marker whatever the device
            // locale is.
            val simpleDateFormat = SimpleDateFormat(format, Locale.US)
            return simpleDateFormat
        }

        /**
         * True only for 6, 7, 8, 9 and 11. Every other code, including 10, gives false.
         */
        @JvmStatic
        fun Int.isRetryCode(): Boolean = listOf(6, 7, 8, 9, 11).contains(this)

        @JvmStatic
        fun Configuration.applyFontWeightAdjustment(typeface: Typeface?): Typeface? {
            // Returns null when nothing changes: below API 31, with no typeface, with an undefined
            // adjustment (Int.MAX_VALUE) or with zero. For example, weight 400 with adjustment 300
            // gives a typeface of weight 700, and the sum is clamped to 1..1000.
            if (Build.VERSION.SDK_INT >= 31) {
                val adjust = fontWeightAdjustment
                if (adjust != Int.MAX_VALUE && adjust != 0 && typeface != null) {
                    val newWeight = (adjust + typeface.weight).coerceIn(1, 1000)
                    return Typeface.create(typeface, newWeight, typeface.isItalic)
                }
            }
            return null
        }

        @JvmStatic
        fun String.interleave(with: String): String {
            val diff = length - with.length

            // The receiver must be as long as with or one character longer, so its characters land
            // at the even positions.
            require(!(diff < 0 || diff > 1)) { "Invalid input received" }

            // For example, "ace" with "bd" gives "abcde", and "ab" with "cd" gives "acbd".
            return buildString(length + with.length) {
                for (i in 0 until this@interleave.length) {
                    append(this@interleave[i])
                    if (with.length > i) append(with[i])
                }
            }
        }

        @JvmStatic
        fun ImageView.setBookmarkIcon(news: News) {
            // The selected icon keeps its own colors with tinting cleared, while the plain icon is
            // tinted white.
            if (news.isBookmark) {
                setImageResource(R.drawable.ic_bookmark_selected)
                drawable?.apply {
                    setTintList(null)
                }
            } else {
                setImageResource(R.drawable.ic_bookmark)
                drawable?.apply {
                    setTintList(ContextCompat.getColorStateList(context, UtilsR.color.white))
                }
            }
        }

        @JvmStatic
        fun readIntInRange(
            reader: JsonReader,
            name: String,
            from: Int,
            until: Int
        ): Int {
            val result = reader.nextInt()
            // The range is inclusive at both ends despite the name until. Out-of-range values
            // throw JsonDataException, carrying the reader's path.
            if (result !in from..until) {
                throw JsonDataException("Expected $name but was $result at path ${reader.path}")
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
            // Skips when the last successful fetch is less than 21,600,000 ms (six hours) old or a
            // fetch is still pending. A failed fetch leaves lastFetchTime unchanged, so the next
            // call tries again.
            if (now - lastFetchTime < 21600000L || fetchInProgress) return
            fetchInProgress = true
            val config = ensureConfigFetched()
            // Fetched values are activated at once; the window starts again after a fetch that came back.
            config.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) lastFetchTime = System.currentTimeMillis()
                fetchInProgress = false
            }
        }

        @JvmStatic
        fun stackTraceToString(throwable: Throwable?): String {
            // Both null input and any exception while printing give an empty string.
            throwable ?: return ""
            return try {

                val message = StringWriter(16)
                throwable.printStackTrace(
                    PrintWriter(
                        message
                    )
                )
                message.toString()
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Walks the server chain and returns at the first certificate whose certificate digest or
         * public-key digest is pinned. It throws CertificateException when nothing matches,
         * including on an empty chain, and a null set turns off that kind of pin.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, CertificateException::class, SSLPeerUnverifiedException::class)
        inline fun verifyCertificatePins(
            conn: HttpsURLConnection,
            certPins: HashSet<String>?,
            keyPins: HashSet<String>?
        ) {
            val certs = conn.getServerCertificates()
            for (i in certs.indices) {
                val cert = certs[i] as X509Certificate

                val certBytes = cert.encoded
                val d1 = MessageDigest.getInstance("SHA-1")
                d1.reset()
                // Pins are compared as the Base64 of the SHA-1 digest of the DER-encoded
                // certificate with the DEFAULT flags, so stored pins must match that exact string.
                val certSign = Base64.encodeToString(
                    d1.digest(certBytes),
                    android.util.Base64.DEFAULT
                )
                if (certPins != null && certPins.contains(certSign)
                ) {
                    return
                }

                // The second pin form hashes the encoded public key, so a key pin still matches a
                // new certificate that carries the same key.
                val key = cert.publicKey.encoded
                val d2 = MessageDigest.getInstance("SHA-1")
                d2.reset()
                val keySign = Base64.encodeToString(d2.digest(key), android.util.Base64.DEFAULT)
                if (keyPins != null && keyPins.contains(keySign)) {
                    return
                }
            }
            throw CertificateException("Unable to find valid certificate or public key.")
        }

        /** withCoroutineContext as a suspending call (a flow's collect): the block with value, in context. */
        @JvmStatic
        suspend fun runInContext(context: CoroutineContext, value: Any?, element: Any?, block: Function2<*, *, *>): Any? =
            suspendCoroutineUninterceptedOrReturn { frame -> context.withCoroutineContext(value, element, block, frame) }

        // Runs the block in the given context without dispatching, restoring the thread context afterwards
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun CoroutineContext.withCoroutineContext(
            value: Any?,
            element: Any?,
            function: Function2<*, *, *>,
            frame: Continuation<Any?>
        ): Any? {
            // runInContext calls this with the raw frame, so the return value may be the
            // suspension marker, which passes through unchanged. update installs the thread state
            // for element and returns the previous state, which finally restores even when the
            // block throws.
            val oldState = Zp0.update(this, element)
            val result: Any?
            try {
                val continuation = El0(this, frame)
                // The block receives an El0 built from this context and the frame, not the frame
                // itself.
                result = (function as Function2<Any?, Any?, Any?>).invoke(value, continuation)
            } finally {
                Zp0.restore(this, oldState)
            }
            return result
        }
    }
}
