package app.core

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.zxing.datamatrix.encoder.SymbolInfo
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import info.garlalix.news.model.News
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import java.util.concurrent.Executor

// The forms NewsUtils takes and the names its bodies call (NewsUtils.kt imports them under the
// names it uses).

/** The bytes as okio's ByteString (its constructor is the library's own). */
fun NewsUtils.Companion.ByteString(data: ByteArray): ByteString = data.toByteString()

/** The value of one hexadecimal digit. */
fun NewsUtils.Companion.decodeSingleHexDigit(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}

/** A view's place in its tree: its parent, its children and its class. */
object TouchDelegateFactory {
    @JvmStatic
    fun findParentViewGroup(view: View?): ViewGroup? = view?.parent as? ViewGroup

    @JvmStatic
    fun getChildViews(view: View?): List<View> {
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    @JvmStatic
    fun getViewClassName(view: View): String = view.javaClass.simpleName
}

/**
 * The launch of a news from a push (kind 1): the news and the push's id, type and scene, on
 * the intent that opens it.
 */
class NewsIntentExtras(
    val news: News,
    val pushId: Int?,
    val pushType: String?,
    val channelCode: String?,
    val isFromSearch: Boolean?,
    val scene: String?,
    val kind: Int,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putNewsExtra(news)
        pushId?.let { intent.putExtra("push_id", it) }
        pushType?.let { intent.putExtra("push_type", it) }
        scene?.let { intent.putExtra("scene", it) }
    }
}

/** An ad chain's callbacks: loaded, failed, shown, and the AdMob chains picked. */
interface AdChainCallbacks {
    fun onAdLoaded(ad: Ad)
    fun onAdFailed(ad: Ad, adError: AdError2)
    fun onAdMobChainsSelected(selectedAdMobChains: ArrayList<*>)
    fun onAdShown(ad: Ad)
}

/** Where a bitmap that is no longer shown may be given back. */
interface BitmapSink

/** Told when an image's bitmap is ready. */
interface ImageReadyCallback {
    fun onImageReady(bitmap: Bitmap, sink: BitmapSink)
}

/** Told when a load finds nothing and when it completes. */
interface LoadStateCallback {
    fun onEmpty()
    fun onComplete()
}

/** A list row's callbacks: its state changed, its change cancelled, its message read. */
interface NewsItemListener {
    fun onCancelled(m: DiffItem, i: Int, z: Boolean)
    fun onStateChanged(m: DiffItem, i: Int)
    fun onMessageRead(state: DiffItem, position: Int)
}

/** The region list's pick, told as a change. */
fun CloudConfigStore.onItemCancelled(state: DiffItem) = handleChange(state)

/** The region list's pick, told as a click. */
fun CloudConfigStore.onItemStateChanged(state: DiffItem) = handleClick(state)

/** An executor that logs, rather than throws, what its tasks throw. */
class SafeLoggingExecutor(private val delegate: Executor, val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        delegate.execute {
            try {
                command.run()
            } catch (e: Exception) {
                Log.e("SafeLoggingExecutor", "Background execution failure.", e)
            }
        }
    }
}

/** Gives the time now, in ms. */
interface CurrentTimeProvider {
    fun getCurrentTimeMillis(): Long
}

/** Which crash data is collected. */
class FeatureFlagData(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)

/** The crash reporter's settings: expiry, session limits, features and on-demand upload rates. */
class CrashSettings(
    val expiresAtMs: Long,
    val sessionData: WorkLogger,
    val featureFlagData: FeatureFlagData,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)

/** Readers of JSON: the crash settings, and a point of an animation scaled by a factor. */
interface SettingsParser {
    fun parseSettings(ch: CurrentTimeProvider, obj: JSONObject): CrashSettings
    fun interpolate(o: JsonReader, f: Float): Any
}

/** Writes the Data Matrix codewords of the text at a context's position. */
interface DataMatrixEncoder {
    fun encodeFrame(xu: DataMatrixContext)
}

/** The state of a Data Matrix encoding: the message, the position, the codewords written and the symbol. */
class DataMatrixContext(val message: String) {
    var pos = 0
    var newEncoding = -1
    val codewords = StringBuilder(message.length)
    lateinit var symbolInfo: SymbolInfo

    val currentChar: Char
        get() = message[pos]

    val codewordCount: Int
        get() = codewords.length

    fun hasMoreCharacters(): Boolean = pos < message.length

    fun writeCodeword(codeword: Char) {
        codewords.append(codeword)
    }

    fun signalEncoderChange(encoding: Int) {
        newEncoding = encoding
    }

    /** Picks the smallest symbol that holds [len] codewords, unless the present one does. */
    fun updateSymbolInfo(len: Int) {
        if (!::symbolInfo.isInitialized || len > symbolInfo.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(len, SymbolShapeHint.FORCE_NONE, null, null, true)
        }
    }
}

/**
 * Data Matrix's look-ahead: which encodation (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT,
 * 5 Base 256) the rest of the message from a position is best written in.
 */
object DataMatrixLookAhead {
    private const val ASCII = 0
    private const val C40 = 1
    private const val TEXT = 2
    private const val X12 = 3
    private const val EDIFACT = 4
    private const val BASE256 = 5

    @JvmStatic
    fun lookAheadTest(msg: CharSequence, startpos: Int, currentMode: Int): Int {
        if (startpos >= msg.length) return currentMode
        val charCounts = if (currentMode == ASCII) {
            floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
        } else {
            floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f).also { it[currentMode] = 0f }
        }
        var charsProcessed = 0
        while (true) {
            if (startpos + charsProcessed == msg.length) {
                val mins = ByteArray(6)
                val intCharCounts = IntArray(6)
                val min = findMinimums(charCounts, intCharCounts, Int.MAX_VALUE, mins)
                val minCount = mins.sum()
                return when {
                    intCharCounts[ASCII] == min -> ASCII
                    minCount == 1 && mins[BASE256] > 0 -> BASE256
                    minCount == 1 && mins[EDIFACT] > 0 -> EDIFACT
                    minCount == 1 && mins[TEXT] > 0 -> TEXT
                    minCount == 1 && mins[X12] > 0 -> X12
                    else -> C40
                }
            }
            val c = msg[startpos + charsProcessed]
            charsProcessed++
            val extended = c.code in 128..255
            if (c in '0'..'9') {
                charCounts[ASCII] += 0.5f
            } else {
                charCounts[ASCII] = Math.ceil(charCounts[ASCII].toDouble()).toFloat() + if (extended) 2f else 1f
            }
            charCounts[C40] += if (isNativeC40(c)) 2f / 3f else if (extended) 8f / 3f else 4f / 3f
            charCounts[TEXT] += if (isNativeText(c)) 2f / 3f else if (extended) 8f / 3f else 4f / 3f
            charCounts[X12] += if (isNativeX12(c)) 2f / 3f else if (extended) 13f / 3f else 10f / 3f
            charCounts[EDIFACT] += if (c in ' '..'^') 3f / 4f else if (extended) 17f / 4f else 13f / 4f
            charCounts[BASE256]++
            if (charsProcessed >= 4) {
                val intCharCounts = IntArray(6)
                val mins = ByteArray(6)
                findMinimums(charCounts, intCharCounts, Int.MAX_VALUE, mins)
                val minCount = mins.sum()
                val ascii = intCharCounts[ASCII]
                if (ascii < intCharCounts[BASE256] && ascii < intCharCounts[C40] && ascii < intCharCounts[TEXT] &&
                    ascii < intCharCounts[X12] && ascii < intCharCounts[EDIFACT]
                ) return ASCII
                if (intCharCounts[BASE256] < ascii || mins[C40] + mins[TEXT] + mins[X12] + mins[EDIFACT] == 0) return BASE256
                if (minCount == 1 && mins[EDIFACT] > 0) return EDIFACT
                if (minCount == 1 && mins[TEXT] > 0) return TEXT
                if (minCount == 1 && mins[X12] > 0) return X12
                val c40 = intCharCounts[C40] + 1
                if (c40 < ascii && c40 < intCharCounts[BASE256] && c40 < intCharCounts[EDIFACT] && c40 < intCharCounts[TEXT]) {
                    if (intCharCounts[C40] < intCharCounts[X12]) return C40
                    if (intCharCounts[C40] == intCharCounts[X12]) {
                        var p = startpos + charsProcessed + 1
                        while (p < msg.length) {
                            val tc = msg[p]
                            if (isX12TermSep(tc)) return X12
                            if (!isNativeX12(tc)) break
                            p++
                        }
                        return C40
                    }
                }
            }
        }
    }

    private fun findMinimums(charCounts: FloatArray, intCharCounts: IntArray, start: Int, mins: ByteArray): Int {
        var min = start
        mins.fill(0)
        for (i in 0 until 6) {
            intCharCounts[i] = Math.ceil(charCounts[i].toDouble()).toInt()
            val current = intCharCounts[i]
            if (min > current) {
                min = current
                mins.fill(0)
            }
            if (min == current) mins[i]++
        }
        return min
    }

    private fun isNativeC40(c: Char) = c == ' ' || c in '0'..'9' || c in 'A'..'Z'

    private fun isNativeText(c: Char) = c == ' ' || c in '0'..'9' || c in 'a'..'z'

    private fun isNativeX12(c: Char) = isX12TermSep(c) || c == ' ' || c in '0'..'9' || c in 'A'..'Z'

    private fun isX12TermSep(c: Char) = c == '\r' || c == '*' || c == '>'
}
