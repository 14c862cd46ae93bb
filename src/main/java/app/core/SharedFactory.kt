/*
 * Gathers many small, unrelated implementations behind one class, where kind only changes what
 * toString returns, plus companion helpers for ad analytics and screen launching. The flag
 * variants of the helpers decode bit masks and delegate to the plain versions. Most of the logic
 * is the Aztec encoder. It searches mode and shift sequences for the input bytes and sizes the
 * symbol from the bit count plus error correction. It then lays the stuffed and checked data in
 * layers around a central bull's-eye with its mode message, and scales the modules into an output
 * of at least 200 by 200.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.lanbelor.ads.AmberAdSdk
import info.garlalix.news.model.News
import java.io.InputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.TreeMap
import kotlin.coroutines.CoroutineContext
import app.core.AnalyticsTracker as AnalyticsRegistry
import app.core.AztecCodeWriter as BarcodeWriter
import app.core.Dismissible as DismissTarget
import app.core.FloatValueParser as ValueParser
import app.core.MapConstructor as ObjectConstructor
import app.core.NumberText as TextUtil
import app.core.VoidBodyConverter as ResponseConverter
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import okhttp3.Dns
import okhttp3.ResponseBody

/**
 * Only toString reads kind; every other member behaves the same for each instance.
 */
class SharedFactory(val kind: Int) :
    ResponseConverter, ObjectConstructor, BarcodeWriter, ValueParser, ValueProvider, Dns, DismissTarget, StreamLoaderFactory, FlagCallback, CoroutineContext.Key<CoroutineContext.Element> {

    companion object {
        /**
         * Shared instances, one for each kind value from 0 to 4; only kind 3 prints differently.
         */
        @JvmField
        val ZERO = SharedFactory(0)
        @JvmField
        val ONE = SharedFactory(1)
        @JvmField
        val TWO = SharedFactory(2)
        @JvmField
        val THREE = SharedFactory(3)
        @JvmField
        val FOUR = SharedFactory(4)
        @JvmField
        var debugEnabled = false

        /**
         * 广告事件统计
         */
        @JvmStatic
        fun trackAdEvent(eventName: String, canPackagingInfo: Boolean, bundle: Bundle?) {
            AmberAdSdk.getInstance().initialConfig
            val sl = AnalyticsRegistry.defaultController
            // Each non-empty event name is recorded once in the controller's name list, and the
            // contains check keeps out duplicates.
            if (!TextUtils.isEmpty(eventName)) {
                val eventNames = sl.eventNames
                if (!eventNames.contains(eventName)) {
                    eventNames.add(eventName)
                }
            }
            val context = GlobalConfig.getInstance().globalContext
            // The event is still sent when the name is empty; only the name registration above is
            // skipped.
            StatisticalManager.getInstance().sendEvent(
                context,
                132,
                canPackagingInfo,
                eventName,
                bundle
            )
            AdLogger.logInfo("AdEventTools==>eventName:$eventName,bundle:$bundle")
        }

        @JvmStatic
        fun trackAdEventWithFlags(flags: Int, s: String, bundle: Bundle?) {
            // The flag value 8 turns on packaging info and the flag value 2 drops the bundle; for
            // example, flags 10 sends with packaging info and a null bundle.
            trackAdEvent(s, flags and 8 != 0, if (flags and 2 != 0) null else bundle)
        }

        @JvmStatic
        fun putIfNotEmpty(intent: Bundle?, key: String?, value: String?) {
            // The string is stored only when key and value are non-empty and the bundle exists;
            // otherwise the call does nothing.
            if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(value)
                && intent != null
            ) {
                intent.putString(key, value)
            }
        }

        @JvmStatic
        fun startMainActivity(context: ContextWrapper, referrer: LoginSource?, position: Int) {
            val intent = Intent(context, MainActivity::class.java)
            // A negative position leaves the extra out, so the receiver gets no position;
            // startMainActivityDefault passes -1 to get this.
            if (position >= 0) {
                intent.putExtra("position", position)
            }
            if (referrer != null) {
                AndroidUtils.putReferrer(intent, referrer)
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, and throws without it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startMainActivityDefault(
            context: ContextWrapper,
            referrer: LoginSource?,
            flags: Int
        ) {
            // The flag value 2 drops the referrer; the position is always -1 here, so no position
            // extra is sent.
            startMainActivity(
                context,
                if (flags and 2 == 0) referrer else null,
                -1
            )
        }

        @JvmStatic
        fun startSummaryActivity(
            context: Context,
            news: News,
            from: String?,
            flags: Int
        ) {
            // The flag value 8 tells markNewsViewed the news came from cache, and the flag value
            // 16 makes the value extra false; for example, flags 24 gives fromCache true and value
            // false.
            val fromCache = flags and 8 != 0
            val value = flags and 16 == 0
            markNewsViewed(news, fromCache)
            val intent = Intent(context, SummaryActivity::class.java)
            SizeSpec.putNews(intent, news)
            // A null source becomes an empty string, so the extra is always present.
            intent.putExtra("from", from ?: "")
            intent.putExtra("value", value)
            context.startActivity(intent)
        }
    }

    /**
     * Each call returns a new empty TreeMap with natural ordering, so its keys must be mutually
     * comparable once entries are added.
     */
    override fun construct(): Any = TreeMap<Any, Any>() as Any

    /**
     * Closes the body and always returns null, so no converted value comes back; an argument that
     * is not a ResponseBody fails the cast.
     */
    override fun convert(param: Any?): Any? {
        (param as ResponseBody).close()
        return null
    }

    /**
     * Encodes [contents] as an Aztec symbol scaled to at least 200x200 modules.
     */
    override fun encode(contents: String, format: Int, hints: EnumMap<EncodeHintType, Any>): BitMatrix {
        // ISO-8859-1 is the byte encoding when no character-set hint is given.
        var charset: Charset = StandardCharsets.ISO_8859_1
        if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            charset = Charset.forName(hints[EncodeHintType.CHARACTER_SET]!!.toString())
        }
        // Error correction defaults to 33 percent. Layers default to 0, which means picking the
        // smallest size that fits, and a negative layer count asks for a compact symbol.
        val eccPercent = if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            hints[EncodeHintType.ERROR_CORRECTION]!!.toString().toInt()
        } else {
            33
        }
        val userLayers = if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
            hints[EncodeHintType.AZTEC_LAYERS]!!.toString().toInt()
        } else {
            0
        }
        // The format is checked only after the hints are parsed, so a non-numeric hint throws
        // NumberFormatException before a wrong format is reported.
        if (format != 1) {
            throw IllegalArgumentException("Can only encode AZTEC, but got " + CommonUtils.formatName(format))
        }
        val textEncoder = AztecTextEncoder(contents.toByteArray(charset))
        // The states list holds the candidate encodings that reach the current index. Each step
        // extends every candidate in each way the byte allows, then simplifyStates prunes the
        // list.
        var states: List<EncodeState> = Collections.singletonList(EncodeState.INITIAL)
        val text = textEncoder.text
        var index = 0
        while (index < text.size) {
            val nextIndex = index + 1
            // Past the end, the next byte counts as 0, which matches no pair.
            val nextChar = if (nextIndex < text.size) text[nextIndex].toInt() else 0
            // Two-character sequences that have their own punctuation code
            val pairCode = when (text[index].toInt()) {
                // The pairs are CR LF, ", ", ". " and ": ", which get pair codes 2 to 5 in mode 4.
                13 -> if (nextChar == 10) 2 else 0
                44 -> if (nextChar == 32) 4 else 0
                46 -> if (nextChar == 32) 3 else 0
                58 -> if (nextChar == 32) 5 else 0
                else -> 0
            }
            if (pairCode > 0) {
                val nextStates = LinkedList<EncodeState>()
                for (state in states) {
                    val stateNoBinary = state.endBinaryShift(index)
                    // Each state may latch to mode 4 for the pair, or, unless it is already in
                    // mode 4, shift there for one code.
                    nextStates.add(stateNoBinary.latchAndAppend(4, pairCode))
                    if (state.mode != 4) {
                        nextStates.add(stateNoBinary.shiftAndAppend(4, pairCode))
                    }
                    // Pair codes 3 and 4 can also be written as two mode 2 codes: 16 - 3 = 13 or
                    // 16 - 4 = 12, each followed by code 1.
                    if (pairCode == 3 || pairCode == 4) {
                        nextStates.add(stateNoBinary.latchAndAppend(2, 16 - pairCode).latchAndAppend(2, 1))
                    }
                    // A state with an open binary shift can instead keep both bytes as raw bytes.
                    if (state.binaryShiftCount > 0) {
                        nextStates.add(state.addBinaryShiftChar(index).addBinaryShiftChar(nextIndex))
                    }
                }
                states = AztecTextEncoder.simplifyStates(nextStates)
                // This moves index to the pair's second byte, and the loop increment then steps
                // past it, so the pair is consumed as one unit.
                index = nextIndex
            } else {
                val nextStates = LinkedList<EncodeState>()
                for (state in states) {
                    // Masking with 0xff turns the signed byte into 0..255 so it can index
                    // CHAR_MAP.
                    val ch = text[index].toInt() and 0xff
                    val charInCurrentTable = AztecTextEncoder.CHAR_MAP[state.mode][ch] > 0
                    var stateNoBinary: EncodeState? = null
                    for (mode in 0..4) {
                        val charInMode = AztecTextEncoder.CHAR_MAP[mode][ch]
                        if (charInMode > 0) {
                            // The binary shift is closed lazily, at most once per state, and only
                            // if some mode can encode the byte.
                            val noBinary = stateNoBinary ?: state.endBinaryShift(index)
                            stateNoBinary = noBinary
                            // If the current mode's table has the byte, only staying in that mode
                            // or latching to mode 2 is tried. Otherwise each mode that has it is
                            // tried by latch and, where SHIFT_TABLE allows, by a one-character
                            // shift.
                            if (!charInCurrentTable || mode == state.mode || mode == 2) {
                                nextStates.add(noBinary.latchAndAppend(mode, charInMode))
                            }
                            if (!charInCurrentTable && AztecTextEncoder.SHIFT_TABLE[state.mode][mode] >= 0) {
                                nextStates.add(noBinary.shiftAndAppend(mode, charInMode))
                            }
                        }
                    }
                    // A byte that the current mode cannot encode, or any byte while a binary shift
                    // is open, can be appended as a raw binary-shift byte.
                    if (state.binaryShiftCount > 0 || AztecTextEncoder.CHAR_MAP[state.mode][ch] == 0) {
                        nextStates.add(state.addBinaryShiftChar(index))
                    }
                }
                states = AztecTextEncoder.simplifyStates(nextStates)
            }
            index++
        }
        // IndexedComparator(13) picks the final state. Its token chain is linked backwards, so it
        // is walked from the last token and each token is pushed to the front to restore input
        // order.
        val minState = Collections.min(states, IndexedComparator(13))
        val tokens = LinkedList<EncodeToken>()
        var token: EncodeToken? = minState.endBinaryShift(text.size).token
        while (token != null) {
            tokens.addFirst(token)
            token = token.previous
        }
        val bits = BitArray()
        for (t in tokens) {
            t.appendTo(bits, text)
        }

        val dataBits = bits.size
        // The total size adds the error-correction bits that CommonUtils.mulDivAdd derives from
        // the percent to the data bits.
        val eccBits = CommonUtils.mulDivAdd(dataBits, eccPercent, 100, 11)
        val totalSizeBits = dataBits + eccBits
        val wordSizes = AztecEncoder.WORD_SIZE
        var compact = false
        var layers = 0
        var totalBitsInLayer = 0
        var wordSize = 0
        var stuffedBits: BitArray? = null
        if (userLayers == 0) {
            // Pick the smallest symbol the data fits into
            var found = false
            // Values of i from 0 to 3 try compact symbols with 1 to 4 layers, and higher values
            // try full symbols with i layers. For example, compact with 1 layer holds (88 + 16) *
            // 1 = 104 bits, and full with 4 layers holds (112 + 64) * 4 = 704.
            for (i in 0..32) {
                compact = i <= 3
                layers = if (compact) i + 1 else i
                totalBitsInLayer = ((if (compact) 88 else 112) + (layers shl 4)) * layers
                if (totalSizeBits <= totalBitsInLayer) {
                    // The data is stuffed again only when the word size changes between
                    // candidates, since the input bits stay the same.
                    if (stuffedBits == null || wordSize != wordSizes[layers]) {
                        wordSize = wordSizes[layers]
                        stuffedBits = AztecEncoder.stuffBits(bits, wordSize)
                    }
                    // Capacity is rounded down to whole words, and compact symbols also cap the
                    // stuffed data at 64 words (wordSize shl 6).
                    val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
                    if ((!compact || stuffedBits.size <= wordSize shl 6) && stuffedBits.size + eccBits <= usableBitsInLayers) {
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                throw IllegalArgumentException("Data too large for an Aztec code")
            }
        } else {
            // For example, a hint of -3 gives a compact 3-layer symbol and 5 gives a full 5-layer
            // one.
            compact = userLayers < 0
            layers = Math.abs(userLayers)
            if (layers > (if (compact) 4 else 32)) {
                throw IllegalArgumentException(TextUtil.surroundNumber(userLayers, "Illegal value ", " for layers"))
            }
            totalBitsInLayer = ((if (compact) 88 else 112) + (layers shl 4)) * layers
            wordSize = wordSizes[layers]
            val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
            val userStuffedBits = AztecEncoder.stuffBits(bits, wordSize)
            stuffedBits = userStuffedBits
            val stuffedSize = userStuffedBits.size
            if (eccBits + stuffedSize > usableBitsInLayers) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
            if (compact && stuffedSize > wordSize shl 6) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
        }
        // Both branches leave stuffedBits set when they reach this point, because the search only
        // succeeds after stuffing.
        val stuffed = stuffedBits!!
        val messageBits = AztecEncoder.generateCheckWords(stuffed, totalBitsInLayer, wordSize)
        // The mode message stores the layer count and the word count, each minus one. For example,
        // compact with 2 layers and 20 words writes 1 in 2 bits and 19 in 6 bits, checked out to
        // 28 bits.
        var messageSizeInWords = stuffed.size / wordSize
        val modeMessage = BitArray()
        val modeMessageBits: BitArray
        if (compact) {
            modeMessage.appendBits(layers - 1, 2)
            messageSizeInWords--
            modeMessage.appendBits(messageSizeInWords, 6)
            modeMessageBits = AztecEncoder.generateCheckWords(modeMessage, 28, 4)
        } else {
            modeMessage.appendBits(layers - 1, 5)
            messageSizeInWords--
            modeMessage.appendBits(messageSizeInWords, 11)
            modeMessageBits = AztecEncoder.generateCheckWords(modeMessage, 40, 4)
        }

        // The base size is 11 + 4 per layer for compact and 14 + 4 per layer for full, before grid
        // lines are added; for example, full with 4 layers gives 30.
        val baseMatrixSize = (if (compact) 11 else 14) + (layers shl 2)
        val alignmentMap = IntArray(baseMatrixSize)
        val matrixSize: Int
        if (compact) {
            for (i in 0 until baseMatrixSize) {
                alignmentMap[i] = i
            }
            matrixSize = baseMatrixSize
        } else {
            // Full symbols get a reference grid line every 16 modules
            val half = baseMatrixSize / 2
            // For example, a base of 30 gives half 15 and size (14 / 15) * 2 + 31 = 31. Base 0..14
            // then maps to 0..14 and base 15..29 to 16..30, which leaves column 15 for the center
            // grid line.
            matrixSize = (half - 1) / 15 * 2 + (baseMatrixSize + 1)
            val origCenter = matrixSize / 2
            for (i in 0 until half) {
                val offset = i / 15 + i
                alignmentMap[half - i - 1] = origCenter - offset - 1
                alignmentMap[half + i] = offset + origCenter + 1
            }
        }
        val matrix = BitMatrix(matrixSize, matrixSize)
        var rowOffset = 0
        for (i in 0 until layers) {
            // Layer i, counted from the outermost, is a ring of four sides, each holding rowSize
            // two-module columns, at bit offsets 0, 2, 4 and 6 times rowSize. For example, compact
            // with 1 layer has rowSize 13, which uses 13 * 8 = 104 bits and matches its capacity.
            val rowSize = ((layers - i) shl 2) + (if (compact) 9 else 12)
            for (j in 0 until rowSize) {
                val columnOffset = j shl 1
                for (k in 0..1) {
                    if (messageBits.get(rowOffset + columnOffset + k)) {
                        val layerOffset = i shl 1
                        matrix.set(alignmentMap[layerOffset + k], alignmentMap[layerOffset + j])
                    }
                    if (messageBits.get((rowSize shl 1) + rowOffset + columnOffset + k)) {
                        val layerOffset = i shl 1
                        matrix.set(alignmentMap[layerOffset + j], alignmentMap[baseMatrixSize - 1 - layerOffset - k])
                    }
                    if (messageBits.get((rowSize shl 2) + rowOffset + columnOffset + k)) {
                        val layerOffset = baseMatrixSize - 1 - (i shl 1)
                        matrix.set(alignmentMap[layerOffset - k], alignmentMap[layerOffset - j])
                    }
                    if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                        val layerOffset = i shl 1
                        matrix.set(alignmentMap[baseMatrixSize - 1 - layerOffset - j], alignmentMap[layerOffset + k])
                    }
                }
            }
            rowOffset += rowSize shl 3
        }

        // The mode message ring sits just outside the bull's-eye. It holds 7 bits per side at
        // distance 5 for compact symbols and 10 bits per side at distance 7 for full ones, where i
        // / 5 steps over the center line.
        val center = matrixSize / 2
        if (compact) {
            for (i in 0..6) {
                val offset = center - 3 + i
                if (modeMessageBits.get(i)) {
                    matrix.set(offset, center - 5)
                }
                if (modeMessageBits.get(i + 7)) {
                    matrix.set(center + 5, offset)
                }
                if (modeMessageBits.get(20 - i)) {
                    matrix.set(offset, center + 5)
                }
                if (modeMessageBits.get(27 - i)) {
                    matrix.set(center - 5, offset)
                }
            }
        } else {
            for (i in 0..9) {
                val offset = i / 5 + (center - 5 + i)
                if (modeMessageBits.get(i)) {
                    matrix.set(offset, center - 7)
                }
                if (modeMessageBits.get(i + 10)) {
                    matrix.set(center + 7, offset)
                }
                if (modeMessageBits.get(29 - i)) {
                    matrix.set(offset, center + 7)
                }
                if (modeMessageBits.get(39 - i)) {
                    matrix.set(center - 7, offset)
                }
            }
        }
        if (compact) {
            AztecEncoder.drawBullsEye(matrix, center, 5)
        } else {
            AztecEncoder.drawBullsEye(matrix, center, 7)
            var i = 0
            var j = 0
            // Grid lines run every 16 modules from the center in both directions and are dotted on
            // alternate modules that share the center's parity.
            while (i < baseMatrixSize / 2 - 1) {
                var k = center and 1
                while (k < matrixSize) {
                    val low = center - j
                    matrix.set(low, k)
                    val high = center + j
                    matrix.set(high, k)
                    matrix.set(k, low)
                    matrix.set(k, high)
                    k += 2
                }
                i += 15
                j += 16
            }
        }

        val inputWidth = matrix.width
        // The symbol is scaled by the largest whole factor that fits the 200 minimum and centered
        // with padding; for example, 31 modules get a factor of 6 and padding of (200 - 186) / 2 =
        // 7.
        val outputWidth = Math.max(200, inputWidth)
        val inputHeight = matrix.height
        val outputHeight = Math.max(200, inputHeight)
        val multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight)
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        var outputY = (outputHeight - inputHeight * multiple) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < inputHeight) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < inputWidth) {
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }

    override fun multiplyValue(o: JsonReader, f1: Float): Any {
        return QuantityUtils.magnitude(o) * f1
    }

    /**
     * Each call builds a new config with a WallTimeClock and one policy for each of three
     * categories; only VERY_LOW carries a flag, DEVICE_IDLE.
     */
    override fun get(): Any {
        val scheduler = WallTimeClock()
        val policies: MutableMap<EventCategory, JobPolicy> = HashMap()
        policies[EventCategory.DEFAULT] =
            JobPolicy(30000L, 86400000L, emptySet<JobFlag>())

        policies[EventCategory.HIGHEST] =
            JobPolicy(1000L, 86400000L, emptySet<JobFlag>())

        policies[EventCategory.VERY_LOW] =
            JobPolicy(86400000, 86400000, Collections.unmodifiableSet(HashSet(listOf(JobFlag.DEVICE_IDLE))))
        // The check compares counts only, so if EventCategory has more than three values, get
        // throws IllegalStateException.
        check(policies.keys.size >= EventCategory.values().size) { "Not all priorities have been configured" }
        return JobConfig(scheduler, policies)
    }

    /**
     * A NullPointerException from the platform resolver is rethrown as UnknownHostException with
     * the original as its cause, so callers see one exception type for failed lookups.
     */
    override fun lookup(host: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(host).asList()
        } catch (e: NullPointerException) {
            val uhe = UnknownHostException("Broken system behaviour for dns lookup of $host")
            uhe.initCause(e)
            throw uhe
        }
    }

    override fun accept(o: LoaderRegistry): WeatherProvider {
        // Asks the registry for the loader from StreamSource to InputStream and wraps it.
        return ResourceRequestData(o.resolve(StreamSource::class.java, InputStream::class.java))
    }

    override fun dismiss() {
        // NO-OP
    }

    /**
     * Kind 3 prints a fixed class name, and other kinds fall back to the default Object string.
     */
    override fun toString(): String = when (kind) {
        3 -> "coil.request.NullRequestData"
        else -> super.toString()
    }
}
