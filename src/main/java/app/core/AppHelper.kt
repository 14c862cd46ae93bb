/*
 * Collects unrelated companion helpers under an abstract base class, whose cls value decides
 * whether toString and hashCode come from the simple class name or from the defaults. The helpers
 * build one shared ad API client on first use, map weather condition and warning codes to
 * localized strings through the global context, and parse a model config and sync its files in the
 * model data directory. They also wrap News in an Intent, format IPv4 bytes, and read a whole
 * stream into one byte array. readAllBytes fills a queue of chunks and hands it to drainChunks,
 * which joins them into a single array. No other helpers share state, apart from adApi and
 * retrofit, which getAdApi sets together under a class-level lock.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.google.gson.Gson
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.renrafen.lib.applive.util.ProcessUtil
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetManager
import com.lanbelor.ads.network.AmberAdApi
import info.garlalix.news.model.News
import info.garlalix.weather.ui.R
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply isReady and accepts. The only cls value the base treats specially is 15, in
 * toString and hashCode below.
 */
abstract class AppHelper(val cls: Int) {

    companion object {
        /**
         * Companion-wide fixed instances, built once when the class loads. Each is given its name
         * text and 1.
         */
        val uninitializedSentinel: SimpleQuery = SimpleQuery("UNINITIALIZED", 1)
        val nullSentinel: SimpleQuery = SimpleQuery("NULL", 1)

        /**
         * Volatile, so a thread that skips the synchronized block in getAdApi still sees the fully
         * built client once another thread has published it.
         */
        @JvmField
        @Volatile
        var adApi: AmberAdApi? = null
        var retrofit: Retrofit? = null
        val lock = Any()
        /**
         * Double-checked lazy init: the outer null test skips locking once the client exists, and
         * the inner test stops two racing threads from both building it. It returns null only if
         * building throws.
         */
        fun getAdApi(): AmberAdApi? {
            if (adApi == null) synchronized(AppHelper::class.java) {
                if (adApi == null) {
                    // Starts from the shared HTTP client's builder, so the new client shares its
                    // setup and changes only the timeouts.
                    val builder = NetManager.getInstance().getSharedHttpClient().newBuilder()
                    val unit = TimeUnit.SECONDS
                    builder.connectTimeout(15L, unit)
                    // Connect and read are 15 seconds, write is 30 seconds.
                    builder.readTimeout(15L, unit)
                    builder.writeTimeout(30L, unit)
                    val client = builder.build()
                    val retrofitBuilder = Retrofit.Builder().apply {
                        this.client(client)
                        // The base URL is the domain config's entry at index 0, read once when the
                        // client is first built; later domain changes do not reach this cached
                        // client.
                        baseUrl(GlobalConfig.getInstance().getDomainConfig().getDomainUrl(0))
                        addConverterFactory(GsonConverterFactory.create(Gson()))
                    }
                    // retrofit is assigned before adApi, so by the time adApi turns non-null,
                    // retrofit is already set.
                    retrofit = retrofitBuilder.build()
                    adApi = retrofit!!.create(AmberAdApi::class.java)
                }
            }
            return adApi
        }

        // Byte length of an IPv4 (1) or IPv6 (2) address.
        fun addressByteLength(family: Int): Int {
            // Any family other than 1 or 2 throws instead of guessing a length.
            if (family == 1) {
                return 4
            }
            if (family != 2) {
                throw IllegalArgumentException("unknown address family")
            }
            return 16
        }

        /**
         * Builds a one-element JSON array for an ad request. Every field depends on
         * request.format, and any format outside 1–8 throws NullPointerException. Example: format
         * 1 gives instl 0, a "banner" object with h 50, w 320 and linearity 0, and no ext. Format
         * 6 gives instl 0, a "video" object with h 0, w 0, linearity 2 and ext.videotype
         * "rewarded".
         */
        fun buildFacebookImpressionJson(request: UrlConfig): JSONArray {
            return JSONArray()
                .put(
                    JSONObject()
                        .put("id", "FB Ad Impression")
                        .put("tagid", request.placementId)
                        .put(
                            "instl", when (request.format) {
                                // Only format 5 gets instl 1; every other supported format gets 0.
                                1, 2, 3, 4, 6, 7, 8,
                                    -> 0

                                5 -> 1

                                else -> throw NullPointerException()
                            },
                        )
                        .put(
                            when (request.format) {
                                1, 2, 3, 4, 5,
                                    -> "banner"

                                6 -> "video"
                                7, 8,
                                    -> "native"

                                else -> throw NullPointerException()
                            },
                            JSONObject()
                                .put(
                                    "h", when (request.format) {
                                        1, 2,
                                            -> 50

                                        3 -> 90
                                        4 -> 250
                                        5, 6,
                                            -> 0

                                        // Formats 7 and 8 get -1 for h, as they also do for w
                                        // below. Format 1 is the only one with a fixed width of
                                        // 320.
                                        7, 8 -> -1
                                        else -> throw NullPointerException()
                                    },
                                )
                                .put(
                                    "w", when (request.format) {
                                        1 -> 320
                                        2, 3, 4, 7, 8 -> -1

                                        5, 6,
                                            -> 0

                                        else -> throw NullPointerException()
                                    },
                                )
                                .put(
                                    "linearity", when (request.format) {
                                        1, 2, 3, 4, 5, 7, 8,
                                            -> 0

                                        6 -> 2
                                        else -> throw NullPointerException()
                                    },
                                )
                                .apply {
                                    // The empty string marks "no video type". Only format 6 gets a
                                    // non-empty value, so only it gains an ext object.
                                    when (request.format) {
                                        1, 2, 3, 4, 5, 7, 8,
                                            -> ""

                                        6 -> "rewarded"
                                        else -> throw NullPointerException()
                                    }.apply {
                                        if (!isEmpty()) {
                                            put("ext", JSONObject().put("videotype", this))
                                        }
                                    }
                                },
                        ),
                )
        }

        /**
         * Drops the first character of the normalized code, then looks up the rest. An empty
         * remainder returns "", but an empty normalized input makes substring(1) throw. Codes
         * missing from the table also return "".
         */
        fun forecastConditionText(number: String): String {
            val code = number.normalizeCharset().substring(1)
            if (code.isEmpty()) {
                return ""
            }
            val id = when (code) {
                "000" -> R.string.forecastWeatherCondition000
                "100" -> R.string.forecastWeatherCondition100
                "110" -> R.string.forecastWeatherCondition110
                "111" -> R.string.forecastWeatherCondition111
                "112" -> R.string.forecastWeatherCondition112
                "120" -> R.string.forecastWeatherCondition120
                "121" -> R.string.forecastWeatherCondition121
                "122" -> R.string.forecastWeatherCondition122
                "130" -> R.string.forecastWeatherCondition130
                "131" -> R.string.forecastWeatherCondition131
                "132" -> R.string.forecastWeatherCondition132
                "140" -> R.string.forecastWeatherCondition140
                "141" -> R.string.forecastWeatherCondition141
                "142" -> R.string.forecastWeatherCondition142
                "200" -> R.string.forecastWeatherCondition200
                "210" -> R.string.forecastWeatherCondition210
                "211" -> R.string.forecastWeatherCondition211
                "212" -> R.string.forecastWeatherCondition212
                "220" -> R.string.forecastWeatherCondition220
                "221" -> R.string.forecastWeatherCondition221
                "222" -> R.string.forecastWeatherCondition222
                "230" -> R.string.forecastWeatherCondition230
                "231" -> R.string.forecastWeatherCondition231
                "232" -> R.string.forecastWeatherCondition232
                "240" -> R.string.forecastWeatherCondition240
                "241" -> R.string.forecastWeatherCondition241
                "242" -> R.string.forecastWeatherCondition242
                "300" -> R.string.forecastWeatherCondition300
                "310" -> R.string.forecastWeatherCondition310
                "311" -> R.string.forecastWeatherCondition311
                "312" -> R.string.forecastWeatherCondition312
                "320" -> R.string.forecastWeatherCondition320
                "321" -> R.string.forecastWeatherCondition321
                "322" -> R.string.forecastWeatherCondition322
                "330" -> R.string.forecastWeatherCondition330
                "331" -> R.string.forecastWeatherCondition331
                "332" -> R.string.forecastWeatherCondition332
                "340" -> R.string.forecastWeatherCondition340
                "341" -> R.string.forecastWeatherCondition341
                "342" -> R.string.forecastWeatherCondition342
                "400" -> R.string.forecastWeatherCondition400
                "408" -> R.string.forecastWeatherCondition408
                "410" -> R.string.forecastWeatherCondition410
                "411" -> R.string.forecastWeatherCondition411
                "412" -> R.string.forecastWeatherCondition412
                "414" -> R.string.forecastWeatherCondition414
                "420" -> R.string.forecastWeatherCondition420
                "421" -> R.string.forecastWeatherCondition421
                "422" -> R.string.forecastWeatherCondition422
                "423" -> R.string.forecastWeatherCondition423
                "424" -> R.string.forecastWeatherCondition424
                "430" -> R.string.forecastWeatherCondition430
                "431" -> R.string.forecastWeatherCondition431
                "432" -> R.string.forecastWeatherCondition432
                "440" -> R.string.forecastWeatherCondition440
                "441" -> R.string.forecastWeatherCondition441
                "442" -> R.string.forecastWeatherCondition442
                "443" -> R.string.forecastWeatherCondition443
                "500" -> R.string.forecastWeatherCondition500
                "600" -> R.string.forecastWeatherCondition600
                "605" -> R.string.forecastWeatherCondition605
                "606" -> R.string.forecastWeatherCondition606
                "607" -> R.string.forecastWeatherCondition607
                "700" -> R.string.forecastWeatherCondition700
                "705" -> R.string.forecastWeatherCondition705
                "706" -> R.string.forecastWeatherCondition706
                "707" -> R.string.forecastWeatherCondition707
                "800" -> R.string.forecastWeatherCondition800
                "900" -> R.string.forecastWeatherCondition900
                "905" -> R.string.forecastWeatherCondition905
                "906" -> R.string.forecastWeatherCondition906
                "907" -> R.string.forecastWeatherCondition907
                else -> null
            }
            if (id == null) {
                return ""
            }
            // Resolved through the global context, so the text follows that context's current
            // locale.
            return GlobalConfig.getInstance().getGlobalContext().getString(id)
        }

        /**
         * Returns null for a null receiver and for any exception while reading the required keys
         * use_case, asset_uri, version_id and thresholds. rules_uri is optional and defaults to
         * null.
         */
        fun JSONObject?.parseModelConfig(): AssetUseCase? {
            if (this == null) {
                return null
            }
            return try {
                val useCase = getString("use_case")
                val assetUri = getString("asset_uri")
                val rulesUri = optString("rules_uri", null)
                val version = getInt("version_id")
                val manager = ModelTypes.DEFAULT
                val array = getJSONArray("thresholds")
                // Threshold parsing is skipped, leaving thresholds null, when CrashGuard flags
                // either the ModelTypes class or DEFAULT. If parsing throws, the Throwable is
                // reported and thresholds become null, but the config is still returned. Example:
                // ["0.5", "x"] makes toFloat throw NumberFormatException, which the inner
                // JSONException catch does not take, so it is reported and thresholds are null.
                val thresholds: FloatArray? = if (!CrashGuard.isCrashing(ModelTypes::class.java)) {
                    try {
                        if (!CrashGuard.isCrashing(manager) && array != null) {
                            try {
                                FloatArray(array.length()).also {
                                    for (i in it.indices) {
                                        try {
                                            // Each element is read as a string and then parsed. An
                                            // element that makes getString throw JSONException
                                            // keeps its default 0f.
                                            it[i] = array.getString(i).toFloat()
                                        } catch (exc: JSONException) {
                                            // 数据异常，不处理
                                        }
                                    }
                                }
                            } catch (t: Throwable) {
                                CrashGuard.report(manager, t)
                                null
                            }
                        } else {
                            null
                        }
                    } catch (t: Throwable) {
                        CrashGuard.report(ModelTypes::class.java, t)
                        null
                    }
                } else {
                    null
                }
                AssetUseCase(useCase, assetUri, rulesUri, version, thresholds)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * First clears other versions of this use case's files from the data directory. Then it
         * either downloads the current asset or hands the existing file straight to a RuleLoader
         * built from slaves.
         */
        fun syncModelFiles(master: AssetUseCase, slaves: ArrayList<Any?>) {
            val useCase = master.useCase
            // Old model files are deleted first: any file whose name starts with the use case, an
            // underscore and a version number, but does not contain "<useCase>_<version>".
            ModelStorage.dataDir()?.apply {
                val files = listFiles()
                if (files.isNullOrEmpty()) {
                    return@apply
                }
                val string = "${useCase}_${master.version}"
                // The ^ anchor makes containsMatchIn a prefix test. Example: with useCase "seg"
                // and version 3, "seg_2.bin" matches and is deleted, "seg_3" is kept because it
                // contains "seg_3", and "seg_a" is kept because no digits follow the underscore.
                val pattern = Regex("^" + Regex.escape(useCase) + "_-?\\d+")
                files.forEach {
                    val name = it.getName()
                    if (pattern.containsMatchIn(name) && !name.contains(string)) {
                        it.delete()
                    }
                }
            }

            val string = "${useCase}_${master.version}"
            val reaper = RuleLoader(slaves)
            val uri = master.assetUri
            val file = File(ModelStorage.dataDir(), string)
            // Downloads only when there is a URI and no local file yet. Otherwise onFileReady gets
            // the file directly, even when it is absent because the URI is null.
            if (uri != null && !file.exists()) {
                DownloadFileTask(uri, file, reaper).execute()
            } else {
                reaper.onFileReady(file)
            }
        }

        /**
         * Throws IllegalArgumentException with no message when value is false.
         */
        fun require(value: Boolean) {
            if (!value) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Starts collecting the combined flows in the caller's continuation without dispatching.
         * It returns COROUTINE_SUSPENDED when collection suspends, in which case frame is resumed
         * later, and returns Unit when collection finishes at once.
         */
        fun executeCoroutine(
            frame: Continuation<Unit>,
            target: FlowCollector<Any?>,
            supplier: () -> Array<Any?>?,
            transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
            sources: Array<Flow<Any?>>,
        ): Any {
            // kotlinx's combine: transform gets the latest value of every source, into target.
            val result = (suspend { combineTransform(*sources, transform = transform).collect(target) })
                .startCoroutineUninterceptedOrReturn(frame)
            if (result == COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Removes chunks from the queue until totalLength bytes have been copied. Precondition:
         * the queued chunks together hold at least totalLength bytes, otherwise remove() throws.
         * Example: chunks of 128 and 512 bytes with total 300 give copyOf(300) of the first, then
         * 172 bytes from the second copied in at offset 128.
         */
        fun drainChunks(binaryChunks: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            return when {
                binaryChunks.isEmpty() -> ByteArray(0)
                else -> binaryChunks.remove().let { buffer ->
                    if (buffer.size == totalLength) {
                        buffer
                    } else {
                        // If totalLength is smaller than the first chunk, offset is negative, the
                        // loop is skipped, and copyOf simply truncates. Example: total 100 keeps
                        // the first 100 bytes.
                        var offset = totalLength - buffer.size
                        buffer.copyOf(totalLength).also {
                            while (offset > 0) {
                                binaryChunks.remove().apply {
                                    val count = min(offset, size)
                                    System.arraycopy(
                                        this,
                                        0,
                                        it,
                                        totalLength - offset,
                                        count,
                                    )
                                    offset -= count
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Unknown or unlisted codes fall back to weatherWarningNa, so this never returns "" the
         * way forecastConditionText can.
         */
        fun weatherWarningText(type: String): String {
            val id = when (type.normalizeCharset()) {
                "SM" -> R.string.weatherWarningSm
                "WI" -> R.string.weatherWarningWi
                "UV" -> R.string.weatherWarningUv
                "DU" -> R.string.weatherWarningDu
                "CD" -> R.string.weatherWarningCd
                "IC" -> R.string.weatherWarningIc
                "HW" -> R.string.weatherWarningHw
                "AV" -> R.string.weatherWarningAv
                "AS" -> R.string.weatherWarningAs
                "IM" -> R.string.weatherWarningIm
                "HM" -> R.string.weatherWarningHm
                "TL" -> R.string.weatherWarningTl
                "OT" -> R.string.weatherWarningOt
                "NC" -> R.string.weatherWarningNc
                "LW" -> R.string.weatherWarningLw
                "FO" -> R.string.weatherWarningFo
                "FL" -> R.string.weatherWarningFl
                "FD" -> R.string.weatherWarningFd
                "EV" -> R.string.weatherWarningEv
                "EA" -> R.string.weatherWarningEa
                "CE" -> R.string.weatherWarningCe
                "AQ" -> R.string.weatherWarningAq
                "SP" -> R.string.weatherWarningSp
                "RA" -> R.string.weatherWarningRa
                "SN" -> R.string.weatherWarningSn
                "TS" -> R.string.weatherWarningTs
                "TU" -> R.string.weatherWarningTu
                "TH" -> R.string.weatherWarningTh
                "RH" -> R.string.weatherWarningRh
                "VO" -> R.string.weatherWarningVo
                "OK" -> R.string.weatherWarningOk
                else -> R.string.weatherWarningNa
            }
            return GlobalConfig.getInstance().getGlobalContext().getString(id)
        }

        fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScope {
            // One scope a lifecycle, kept in it and registered with it: androidx's coroutineScope.
            return lifecycle.coroutineScope
        }

        /**
         * Reads the Bundle stored under NEWS_EXTRA, then the News inside it under the same key. It
         * returns null when the Intent has no such Bundle.
         */
        fun Intent.extractNews(): News? {
            return getBundleExtra(NEWS_EXTRA)
                ?.let { CompatHelpers.getParcelable(it, NEWS_EXTRA, News::class.java) as News? }
        }

        // Last element of the progression start..end with the given step.
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // For a positive step, the result is end moved down to the nearest value congruent to
            // start modulo step. Example: start 0, end 10, step 3 gives endMod 1, startMod 0, diff
            // 1, result 9.
            if (step > 0) {
                if (start < end) {
                    val endRem = end % step
                    // Adds step back to negative remainders so that both mods lie in 0 until step
                    // when start or end is negative.
                    val endMod = if (endRem < 0) endRem + step else endRem
                    val startRem = start % step
                    val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
                    return end - (if (diff < 0) diff + step else diff)
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // The mirror case for a negative step moves end up instead. Example: start 10, end
                // 0, step -3 gives negStep 3, startMod 1, endMod 0, diff 1, result 1, matching 10,
                // 7, 4, 1.
                if (start > end) {
                    val negStep = -step
                    val startRem = start % negStep
                    val startMod = if (startRem < 0) startRem + negStep else startRem
                    val endRem = end % negStep
                    val diff = (startMod - (if (endRem < 0) endRem + negStep else endRem)) % negStep
                    return (if (diff < 0) diff + negStep else diff) + end
                }
            }
            // Empty progressions (start >= end for a positive step, start <= end for a negative
            // one) return end unchanged.
            return end
        }

        /** The permission user properties; the body stands in PermissionState.kt. */
        fun logPermissionState() = app.core.logPermissionState()

        /** After a location permission answer: the same permission user properties. */
        fun onPermissionResult() = app.core.logPermissionState()

        // Reads the stream to its end in growing chunks, up to the maximum array size.
        @Throws(IOException::class)
        fun readAllBytes(input: InputStream): ByteArray {
            // The chunk queue starts with room for 20 entries and grows if more are needed.
            val chunks = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so max gives 128 and the first chunk is 128 bytes.
            var bufferSize = min(8192, max(128, Integer.highestOneBit(0) * 2))
            var total = 0
            // 2147483639 is the cap on the total. It is 8 below Int.MAX_VALUE.
            while (total < 2147483639) {
                val chunkSize = min(bufferSize, 2147483639 - total)
                val chunk = ByteArray(chunkSize)
                chunks.add(chunk)
                var offset = 0
                while (offset < chunkSize) {
                    val read = input.read(chunk, offset, chunkSize - offset)
                    if (read == -1) {
                        // At end of stream, the partly filled last chunk stays queued, and
                        // drainChunks copies only the first total bytes.
                        return drainChunks(chunks, total)
                    }
                    offset += read
                    total += read
                }
                // Chunks grow fourfold below 4096 and twofold from there: 128, 512, 2048, 8192,
                // 16384 and so on. The Long product plus the clamp keeps doubling from overflowing
                // an Int.
                val next = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = if (next > 2147483647L) {
                    Int.MAX_VALUE
                } else if (next < -2147483648L) {
                    Int.MIN_VALUE
                } else {
                    next.toInt()
                }
            }
            // After reaching the cap, one extra byte read tells a stream that ends exactly at the
            // cap apart from one that is too large.
            if (input.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return drainChunks(chunks, 2147483639)
        }

        /**
         * Wraps the News in its own Bundle before putting it in the Intent, which is the two-step
         * layout that extractNews expects.
         */
        fun Intent.putNews(news: News) {
            val bundle = Bundle()
            bundle.putParcelable(NEWS_EXTRA, news)
            putExtra(NEWS_EXTRA, bundle)
        }

        private const val NEWS_EXTRA = "extra_news"

        /** The forms the callers use: AppHelper.putNews(intent, news) and AppHelper.extractNews(intent). */
        @JvmName("putNewsInto")
        fun putNews(intent: Intent, news: News) = intent.putNews(news)

        /**
         * The JvmName keeps these Intent-parameter overloads from clashing on the JVM with the
         * extension functions of the same name.
         */
        @JvmName("extractNewsFrom")
        fun extractNews(intent: Intent): News? = intent.extractNews()

        /**
         * Formats the first four bytes as unsigned decimals joined by dots, so byte -1 prints as
         * 255. Fewer than four bytes throws an index exception.
         */
        fun ByteArray.formatIpv4(): String =
            "${this[0].toInt() and 255}" + "." + "${this[1].toInt() and 255}" + "." + "${this[2].toInt() and 255}" + "." + "${this[3].toInt() and 255}"
    }

    /**
     * With cls 15, the hash comes from the simple class name, so every instance of the same
     * subclass with cls 15 hashes alike.
     */
    override fun hashCode(): Int {
        return when (cls) {
            15 -> toString().hashCode()

            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (cls) {
            // The non-null assertion throws for classes with no simple name, such as anonymous
            // subclasses.
            15 -> javaClass.kotlin.simpleName!!

            else -> super.toString()
        }
    }

    abstract fun isReady(): Boolean

    abstract fun accepts(req: Size2): Boolean
}
