package app.core

import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import info.garlalix.news.model.News
import java.util.EnumMap
import java.util.LinkedList

// The forms SharedFactory takes and the names its bodies call (SharedFactory.kt imports the
// shared names under the ones it uses).

/** Retrofit's converter of a response body that yields nothing (SharedFactory's convert). */
typealias VoidBodyConverter = retrofit2.Converter<Any?, Any?>

/** Gson's constructor of a collection or map for a type (construct). */
typealias MapConstructor = com.google.gson.internal.ObjectConstructor<Any>

/** Writes [contents] as a barcode of [format], read with [hints]. */
interface AztecCodeWriter {
    fun encode(contents: String, format: Int, hints: EnumMap<EncodeHintType, Any>): BitMatrix
}

/** Lottie's parser of a number from an animation's JSON, scaled by a factor. */
interface FloatValueParser {
    fun multiplyValue(o: JsonReader, f1: Float): Any
}

/** Lottie's reading of a JSON number (or the first of an array) as a float. */
object QuantityUtils {
    fun magnitude(reader: JsonReader): Float = FloatParser.INSTANCE.parse(reader, 1f)
}

/** A provider of one value, built on each call (the transport's scheduler config, its executor). */
interface ValueProvider {
    fun get(): Any
}

/** Builds the loader of a model from the loaders a registry holds. */
interface StreamLoaderFactory {
    fun accept(o: LoaderRegistry): WeatherProvider
}

/** The loaders of a registry, by the model they take and the data they give. */
interface LoaderRegistry {
    fun resolve(model: Class<*>, data: Class<*>): WeatherProvider
}

/** A loader that hands each request to the loader of the resource's stream. */
class ResourceRequestData(val loader: WeatherProvider) : WeatherProvider

/** One of the single-method forms the shared instances stand for that calls nothing on them. */
interface FlagCallback

/** The kinds of events the transport schedules apart, each with its own policy. */
enum class EventCategory { DEFAULT, VERY_LOW, HIGHEST }

/** A condition the device must meet before a job runs. */
enum class JobFlag { NETWORK_UNMETERED, DEVICE_CHARGING, DEVICE_IDLE }

/** How long an event of a category may wait ([delta]) and at most ([maxAllowedDelay]), in ms. */
class JobPolicy(val delta: Long, val maxAllowedDelay: Long, val flags: Set<JobFlag>)

/** The scheduler's clock and the policy of every category. */
class JobConfig(val clock: WallTimeClock, val policies: Map<EventCategory, JobPolicy>)

/** The wall clock, in ms. */
class WallTimeClock {
    fun getTime(): Long = System.currentTimeMillis()
}

/** The list of event names the ad SDK's events are recorded under. */
val AnalyticsTracker.defaultController: DefaultEventController
    get() = eventController

/** Marks [news] as viewed (reported once, then stored as read). */
fun SharedFactory.Companion.markNewsViewed(news: News, fromCache: Boolean) =
    RadarUtils.reportNewsView(news, fromCache)

/** The name of a barcode format, numbered from 1. */
fun CommonUtils.formatName(format: Int): String =
    BarcodeFormat.values().getOrNull(format - 1)?.name ?: format.toString()

/** [a] * [b] / [c] + [d]. */
fun CommonUtils.mulDivAdd(a: Int, b: Int, c: Int, d: Int): Int = a * b / c + d

/** A number between two texts. */
object NumberText {
    fun surroundNumber(number: Int, prefix: String, suffix: String): String = prefix + number + suffix
}

/** Orders the encoder's states by the bits they take. */
class IndexedComparator(val kind: Int) : Comparator<EncodeState> {
    override fun compare(a: EncodeState, b: EncodeState): Int = a.bitCount - b.bitCount
}

/** The Aztec high-level encoder's tables over the bytes of a text. */
class AztecTextEncoder(val text: ByteArray) {
    companion object {
        const val MODE_UPPER = 0
        const val MODE_LOWER = 1
        const val MODE_DIGIT = 2
        const val MODE_MIXED = 3
        const val MODE_PUNCT = 4

        /** For each pair of modes, the bits that latch from one to the other (count in the high half). */
        @JvmField
        val LATCH_TABLE = arrayOf(
            intArrayOf(0, (5 shl 16) + 28, (5 shl 16) + 30, (5 shl 16) + 29, (10 shl 16) + (29 shl 5) + 30),
            intArrayOf((9 shl 16) + (30 shl 4) + 14, 0, (5 shl 16) + 30, (5 shl 16) + 29, (10 shl 16) + (29 shl 5) + 30),
            intArrayOf((4 shl 16) + 14, (9 shl 16) + (14 shl 5) + 28, 0, (9 shl 16) + (14 shl 5) + 29,
                (14 shl 16) + (14 shl 10) + (29 shl 5) + 30),
            intArrayOf((5 shl 16) + 29, (5 shl 16) + 28, (10 shl 16) + (29 shl 5) + 30, 0, (5 shl 16) + 30),
            intArrayOf((5 shl 16) + 31, (10 shl 16) + (31 shl 5) + 28, (10 shl 16) + (31 shl 5) + 30,
                (10 shl 16) + (31 shl 5) + 29, 0),
        )

        /** The code of each byte in each mode; 0 where the mode has none. */
        @JvmField
        val CHAR_MAP = Array(5) { IntArray(256) }

        /** The code that shifts from one mode to another for a character; -1 where there is none. */
        @JvmField
        val SHIFT_TABLE = Array(6) { IntArray(6) { -1 } }

        init {
            CHAR_MAP[MODE_UPPER][' '.code] = 1
            for (c in 'A'..'Z') CHAR_MAP[MODE_UPPER][c.code] = c - 'A' + 2
            CHAR_MAP[MODE_LOWER][' '.code] = 1
            for (c in 'a'..'z') CHAR_MAP[MODE_LOWER][c.code] = c - 'a' + 2
            CHAR_MAP[MODE_DIGIT][' '.code] = 1
            for (c in '0'..'9') CHAR_MAP[MODE_DIGIT][c.code] = c - '0' + 2
            CHAR_MAP[MODE_DIGIT][','.code] = 12
            CHAR_MAP[MODE_DIGIT]['.'.code] = 13
            val mixed = intArrayOf(0, ' '.code, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31,
                '@'.code, '\\'.code, '^'.code, '_'.code, '`'.code, '|'.code, '~'.code, 127)
            for (i in mixed.indices) CHAR_MAP[MODE_MIXED][mixed[i]] = i
            val punct = "\u0000\r\u0000\u0000\u0000\u0000!\"#$%&'()*+,-./:;<=>?[]{}"
            for (i in punct.indices) if (punct[i].code > 0) CHAR_MAP[MODE_PUNCT][punct[i].code] = i
            SHIFT_TABLE[MODE_UPPER][MODE_PUNCT] = 0
            SHIFT_TABLE[MODE_LOWER][MODE_PUNCT] = 0
            SHIFT_TABLE[MODE_LOWER][MODE_UPPER] = 28
            SHIFT_TABLE[MODE_MIXED][MODE_PUNCT] = 0
            SHIFT_TABLE[MODE_DIGIT][MODE_PUNCT] = 0
            SHIFT_TABLE[MODE_DIGIT][MODE_UPPER] = 15
        }

        /** Keeps only the states that no other state is at least as good as. */
        @JvmStatic
        fun simplifyStates(states: Iterable<EncodeState>): List<EncodeState> {
            val result = LinkedList<EncodeState>()
            for (newState in states) {
                var add = true
                val iterator = result.iterator()
                while (iterator.hasNext()) {
                    val oldState = iterator.next()
                    if (oldState.isBetterThanOrEqualTo(newState)) {
                        add = false
                        break
                    }
                    if (newState.isBetterThanOrEqualTo(oldState)) iterator.remove()
                }
                if (add) result.add(newState)
            }
            return result
        }
    }
}

/** One way of encoding a text so far: its mode, its tokens, its open binary shift and its bits. */
class EncodeState(
    val token: EncodeToken,
    val mode: Int,
    val binaryShiftCount: Int,
    val bitCount: Int,
) {
    companion object {
        @JvmField
        val INITIAL = EncodeState(EncodeToken.EMPTY, AztecTextEncoder.MODE_UPPER, 0, 0)
    }

    fun latchAndAppend(mode: Int, value: Int): EncodeState {
        var bits = bitCount
        var t = token
        if (mode != this.mode) {
            val latch = AztecTextEncoder.LATCH_TABLE[this.mode][mode]
            t = t.add(latch and 0xFFFF, latch shr 16)
            bits += latch shr 16
        }
        val modeBits = if (mode == AztecTextEncoder.MODE_DIGIT) 4 else 5
        return EncodeState(t.add(value, modeBits), mode, 0, bits + modeBits)
    }

    fun shiftAndAppend(mode: Int, value: Int): EncodeState {
        val thisModeBits = if (this.mode == AztecTextEncoder.MODE_DIGIT) 4 else 5
        val t = token.add(AztecTextEncoder.SHIFT_TABLE[this.mode][mode], thisModeBits).add(value, 5)
        return EncodeState(t, this.mode, 0, bitCount + thisModeBits + 5)
    }

    fun addBinaryShiftChar(index: Int): EncodeState {
        var t = token
        var m = mode
        var bits = bitCount
        if (mode == AztecTextEncoder.MODE_PUNCT || mode == AztecTextEncoder.MODE_DIGIT) {
            val latch = AztecTextEncoder.LATCH_TABLE[mode][AztecTextEncoder.MODE_UPPER]
            t = t.add(latch and 0xFFFF, latch shr 16)
            bits += latch shr 16
            m = AztecTextEncoder.MODE_UPPER
        }
        val delta = when (binaryShiftCount) {
            0, 31 -> 18
            62 -> 9
            else -> 8
        }
        var result = EncodeState(t, m, binaryShiftCount + 1, bits + delta)
        // The longest binary shift there is: it ends here.
        if (result.binaryShiftCount == 2047 + 31) result = result.endBinaryShift(index + 1)
        return result
    }

    fun endBinaryShift(index: Int): EncodeState {
        if (binaryShiftCount == 0) return this
        return EncodeState(token.addBinaryShift(index - binaryShiftCount, binaryShiftCount), mode, 0, bitCount)
    }

    fun isBetterThanOrEqualTo(other: EncodeState): Boolean {
        var bits = bitCount + (AztecTextEncoder.LATCH_TABLE[mode][other.mode] shr 16)
        // Entering the other's binary shift costs at most 10 more bits than staying out of it.
        if (other.binaryShiftCount > 0 && (binaryShiftCount == 0 || binaryShiftCount > other.binaryShiftCount)) bits += 10
        return bits <= other.bitCount
    }
}

/** A run of bits of the encoded text, linked to the one before it. */
abstract class EncodeToken(val previous: EncodeToken?) {
    companion object {
        @JvmField
        val EMPTY: EncodeToken = SimpleToken(null, 0, 0)
    }

    fun add(value: Int, bitCount: Int): EncodeToken = SimpleToken(this, value, bitCount)

    fun addBinaryShift(start: Int, byteCount: Int): EncodeToken = BinaryShiftToken(this, start, byteCount)

    abstract fun appendTo(bits: BitArray, text: ByteArray)

    private class SimpleToken(previous: EncodeToken?, val value: Int, val bitCount: Int) : EncodeToken(previous) {
        override fun appendTo(bits: BitArray, text: ByteArray) = bits.appendBits(value, bitCount)
    }

    private class BinaryShiftToken(previous: EncodeToken, val start: Int, val byteCount: Int) : EncodeToken(previous) {
        override fun appendTo(bits: BitArray, text: ByteArray) {
            for (i in 0 until byteCount) {
                // A header before the first byte, and before byte 31 of a shift of at most 62.
                if (i == 0 || (i == 31 && byteCount <= 62)) {
                    bits.appendBits(31, 5)
                    when {
                        byteCount > 62 -> bits.appendBits(byteCount - 31, 16)
                        i == 0 -> bits.appendBits(minOf(byteCount, 31), 5)
                        else -> bits.appendBits(byteCount - 31, 5)
                    }
                }
                bits.appendBits(text[start + i].toInt(), 8)
            }
        }
    }
}

/** The Aztec symbol's word sizes, bit stuffing, check words and bull's eye. */
object AztecEncoder {
    @JvmField
    val WORD_SIZE = intArrayOf(
        4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
        12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
    )

    /** Splits [bits] into words, none of them all ones or all zeros but for the last bit. */
    @JvmStatic
    fun stuffBits(bits: BitArray, wordSize: Int): BitArray {
        val out = BitArray()
        val n = bits.size
        val mask = (1 shl wordSize) - 2
        var i = 0
        while (i < n) {
            var word = 0
            for (j in 0 until wordSize) {
                if (i + j >= n || bits.get(i + j)) word = word or (1 shl (wordSize - 1 - j))
            }
            when {
                word and mask == mask -> {
                    out.appendBits(word and mask, wordSize)
                    i--
                }
                word and mask == 0 -> {
                    out.appendBits(word or 1, wordSize)
                    i--
                }
                else -> out.appendBits(word, wordSize)
            }
            i += wordSize
        }
        return out
    }

    /** The words of [bits] followed by their Reed-Solomon check words, filling [totalBits]. */
    @JvmStatic
    fun generateCheckWords(bits: BitArray, totalBits: Int, wordSize: Int): BitArray {
        val messageWords = bits.size / wordSize
        val totalWords = totalBits / wordSize
        val words = IntArray(totalWords)
        for (i in 0 until messageWords) {
            var value = 0
            for (j in 0 until wordSize) {
                if (bits.get(i * wordSize + j)) value = value or (1 shl (wordSize - j - 1))
            }
            words[i] = value
        }
        val field = when (wordSize) {
            4 -> GenericGF.AZTEC_PARAM
            6 -> GenericGF.AZTEC_DATA_6
            8 -> GenericGF.AZTEC_DATA_8
            10 -> GenericGF.AZTEC_DATA_10
            12 -> GenericGF.AZTEC_DATA_12
            else -> throw IllegalArgumentException("Unsupported word size $wordSize")
        }
        ReedSolomonEncoder(field).encode(words, totalWords - messageWords)
        val out = BitArray()
        out.appendBits(0, totalBits % wordSize)
        for (word in words) out.appendBits(word, wordSize)
        return out
    }

    /** The finder pattern: rings around [center] out to [size], and the orientation marks. */
    @JvmStatic
    fun drawBullsEye(matrix: BitMatrix, center: Int, size: Int) {
        var i = 0
        while (i < size) {
            for (j in center - i..center + i) {
                matrix.set(j, center - i)
                matrix.set(j, center + i)
                matrix.set(center - i, j)
                matrix.set(center + i, j)
            }
            i += 2
        }
        matrix.set(center - size, center - size)
        matrix.set(center - size + 1, center - size)
        matrix.set(center - size, center - size + 1)
        matrix.set(center + size, center - size)
        matrix.set(center + size, center - size + 1)
        matrix.set(center + size, center + size - 1)
    }
}
