/*
 * Bundles several unrelated factory and adapter roles into one class, where the integer mode picks
 * the result of a few overrides (data class, pooled instance, toString) and most overrides ignore
 * it. The companion holds shared instances for modes zero to four, opens plain GET connections and
 * drives an event path: logCodelessEvent reads parameters from views with extractParameters,
 * normalises the summed value through sumValueParameter on MODE_ZERO and then runs a
 * TaskRunnable3. sendCrashReports reads stored crash reports and uploads the first five after
 * sorting. Methods touching EventViewMatcher or the event path do nothing when CrashGuard ignores
 * their class, and they pass any throwable to CrashGuard.
 */
package app.core

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.RemoteViews

import coil.memory.MemoryCache.Key

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider

import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.NumberFormat
import java.text.ParseException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import java.util.regex.Pattern

import org.json.JSONArray

class NewsWidgetUpdater(@JvmField val mode: Int) : FileDescriptorOpener, ByteArrayStreamConverter, WeakBitmapCache, PooledObjectFactory, ExecutorComponentFactory, SharingPolicy, DataClassProvider, LoaderFactory {
    /**
     * Mode 6 describes streams; every other mode, including the shared instances, describes
     * ParcelFileDescriptor.
     */
    override fun getDataClass(): Class<*> = when (mode) {
        6 -> java.io.InputStream::class.java
        else -> ParcelFileDescriptor::class.java
    }

    override fun setLimit(level: Int) = when (mode) {
        else -> Unit
    }

    /**
     * Mode 13 yields a DigestCollector; every other mode wraps a new SHA-256 digest, and a missing
     * algorithm is rethrown unchecked.
     */
    override fun createInstance(): Any = when (mode) {
        13 -> DigestCollector()
        else -> try {
            DigestWrapper(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun createStream(bytes: ByteArray): Any = ByteArrayInputStream(bytes)

    /**
     * Synchronized so that concurrent callers cannot each create and install their own matcher.
     */
    @Synchronized
    fun getInstance(): EventViewMatcher {
        var eventViewMatcher: EventViewMatcher? = if (CrashGuard.isIgnored(EventViewMatcher::class.java)) null else try {
            EventViewMatcher.instance
        } catch (error: Throwable) {
            CrashGuard.handleCrash(EventViewMatcher::class.java, error)
            null
        }
        // Creates and installs a matcher only when none could be read, so an existing shared
        // instance is kept.
        if (eventViewMatcher == null) {
            eventViewMatcher = EventViewMatcher(0)
            if (!CrashGuard.isIgnored(EventViewMatcher::class.java)) {
                try {
                    EventViewMatcher.instance = eventViewMatcher
                } catch (error: Throwable) {
                    CrashGuard.handleCrash(EventViewMatcher::class.java, error)
                }
            }
        }
        // The result is read back from the shared field rather than taken from the local, so it is
        // whatever instance actually got stored.
        var eventViewMatcher2: EventViewMatcher? = null
        if (!CrashGuard.isIgnored(EventViewMatcher::class.java)) {
            try {
                eventViewMatcher2 = EventViewMatcher.instance
            } catch (error: Throwable) {
                CrashGuard.handleCrash(EventViewMatcher::class.java, error)
            }
        }
        // When CrashGuard ignores EventViewMatcher, no read happens and the method throws instead
        // of returning.
        return eventViewMatcher2 ?: throw NullPointerException("null cannot be cast to non-null type com.facebook.appevents.codeless.CodelessMatcher")
    }

    override fun getCachedValue(key: Key): CachedValue? = when (mode) {
        else -> null
    }

    override fun createFlow(source: FlowSource): CoroutineScopeHolder {
        val block: FlowBuilder = when (mode) {
            else -> FlowBuilder(source, null)
        }
        return BlockFlow(block)
    }

    override fun closeDescriptor(descriptor: Any) = when (mode) {
        else -> (descriptor as ParcelFileDescriptor).close()
    }

    override fun putCachedValue(key: Key, bitmap: Bitmap, map: Map<String, Any>, size: Int) = when (mode) {
        else -> Unit
    }

    /**
     * Looks up the Executor registered under ExecutorQualifier in the container and adapts it
     * through asDispatcher; a non-Executor entry fails the cast.
     */
    override fun provideExecutor(container: AdChoicesView2): Any {
        return WeatherUtils.asDispatcher(
            container.get(
                QualifiedKey(
                    ExecutorQualifier::class.java,
                    Executor::class.java
                )
            ) as Executor
        )
    }

    override fun toString(): String = when (mode) {
        17 -> "SharingStarted.Lazily"
        else -> super.toString()
    }

    override fun openDescriptor(file: File): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * The request parameters are not consulted; every call returns a new ReadWriteStrategy(2).
     */
    override fun createStrategy(params: RequestParams): WeatherProvider = ReadWriteStrategy(2)

    /**
     * Rewrites "_valueToSum" in place from text to a double and marks the bundle with
     * "_is_fb_codeless" = "1".
     */
    fun sumValueParameter(params: Bundle) {
        if (CrashGuard.isIgnored(this)) {
            return
        }
        try {
            val valueToSum = params.getString("_valueToSum")
            if (valueToSum != null) {
                var valueToSumDouble = 0.0
                try {
                    // Takes the first number-like run in the text: from "Total: 1,234.50 EUR" it
                    // takes "1,234.50", which an English-locale NumberFormat parses as 1234.5.
                    val matcher = Pattern.compile("[-+]*\\d+([.,]\\d+)*([.,]\\d+)?", 8).matcher(
                        valueToSum
                    )
                    if (matcher.find()) {
                        val numberString = matcher.group(0)
                        // Falls back to the device default locale when this call returns null, and
                        // the chosen locale decides whether the comma or the dot is the decimal
                        // separator.
                        var locale = com.facebook.internal.X.t()
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        val format = NumberFormat.getNumberInstance(locale)
                        val parse: Number = format.parse(numberString)
                        valueToSumDouble = parse.toDouble()
                    }
                } catch (e: ParseException) {
                }
                // A text with no match, or one that fails to parse, is still stored, as 0.0.
                params.putDouble("_valueToSum", valueToSumDouble)
            }
            params.putString("_is_fb_codeless", "1")
        } catch (error: Throwable) {
            CrashGuard.handleCrash(this, error)
        }
    }

    companion object {
        @JvmField
        val MODE_ZERO = NewsWidgetUpdater(0)
        @JvmField
        val MODE_ONE = NewsWidgetUpdater(1)
        @JvmField
        val MODE_TWO = NewsWidgetUpdater(2)
        @JvmField
        val MODE_THREE = NewsWidgetUpdater(3)
        @JvmField
        val MODE_FOUR = NewsWidgetUpdater(4)

        /**
         * Sends a GET and connects before wrapping, so connection failures surface here as
         * IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(address: String): HttpConnectionWrapper {
            val connection = URL(address).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return HttpConnectionWrapper(connection)
        }

        @JvmStatic
        fun extractParameters(viewMapping: ViewMapping, rootView: View, hostView: View): Bundle {
            val parameters = Bundle()
            val parameters2: List<MappingParameter> = Collections.unmodifiableList(viewMapping.parameters)
            parameters2.let {
                for (parameter in it) {
                    val value = parameter.value

                    val name = parameter.name
                    if (value == null || value.length <= 0) {
                        val list = parameter.pathItems
                        if (list.size > 0) {
                            val hi: List<PathItem>
                            // "relative" paths start at the host view; any other type starts at
                            // the root view.
                            if (parameter.type == "relative") {
                                val view_name = hostView.javaClass.simpleName
                                hi = WeatherIconMapper.findViewsByPath(hostView, list, 0, -1, view_name)
                            } else {
                                val view_name2 = rootView.javaClass.simpleName
                                hi = WeatherIconMapper.findViewsByPath(rootView, list, 0, -1, view_name2)
                            }

                            for (match in hi) {
                                if (match.view() != null) {
                                    val textOfView = TouchDelegateFactory.getTextOfView(match.view() as View)
                                    if (textOfView.length > 0) {
                                        parameters.putString(name, textOfView)
                                        break
                                    }
                                }
                            }
                        }
                    } else {
                        parameters.putString(name, parameter.value)
                    }
                }
            }

            return parameters
        }

        @JvmStatic
        fun logCodelessEvent(viewMapping: ViewMapping, rootView: View, hostView: View) {
            if (CrashGuard.isIgnored(NewsWidgetUpdater::class.java)) {
                return
            }
            try {
                val eventName1 = viewMapping.eventName
                val matcher = EventViewMatcher.instance
                val extractParameters = extractParameters(viewMapping, rootView, hostView)
                // Normalises the summed value before the bundle is handed to TaskRunnable3, so the
                // task sees a double.
                MODE_ZERO.sumValueParameter(extractParameters)
                com.facebook.r.d().execute(TaskRunnable3(eventName1, false, extractParameters, 9))
            } catch (error: Throwable) {
                CrashGuard.handleCrash(NewsWidgetUpdater::class.java, error)
            }
        }

        @JvmStatic
        fun sendCrashReports() {
            // Returns without touching the report directory when this call is true.
            if (com.facebook.internal.X.B()) {
                return
            }
            val reportDirectory = WeatherIconMapper.getReportDirectory()
            // A missing directory gives an empty list, so nothing but an empty array is sent.
            val installedCrashHandlers =
                reportDirectory?.listFiles(CrashFileFilter.reportFilter) ?: emptyArray<File>()
            val reports = ArrayList<CrashReport>(installedCrashHandlers.size)
            for (file in installedCrashHandlers) {
                reports.add(DelayUtils.readCrashReport(file))
            }
            val validReports = ArrayList<CrashReport?>()
            for (report in reports) {
                if (report.isValid()) {
                    validReports.add(report)
                }
            }
            // Only valid reports are sorted, using ExecutorFactory.comparator; with eight valid
            // reports, positions 0 to 4 go into the array.
            val sortedReports = validReports.sortedWith(ExecutorFactory.comparator)
            val jSONArray = JSONArray()
            val it = RangeUtils.until(0, minOf(sortedReports.size, 5))
            for (i in it) {
                jSONArray.put(sortedReports[i])
            }
            // The callback receives the whole sorted list, not only the five reports placed in the
            // array.
            WeatherIconMapper.sendReports(
                "crash_reports", jSONArray, ResponseCallback(sortedReports, 1)
            )
        }
    }
}
