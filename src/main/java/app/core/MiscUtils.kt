/*
 * Groups small helpers: message builders that log through Log or ad adapter loggers, integer code
 * to HTTP status or name mappings, string concatenation, a linear rescale, a boolean-based hash, a
 * synchronized map factory and a null-checked inflater lookup.
 */
package app.core

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.applovin.mediation.adapters.GoogleMediationAdapter
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

object MiscUtils {
    const val DEFAULT_LIMIT: Int = 2
    /**
     * Despite the name, the message is written at warning priority.
     */
    fun logDebug(value: Int, prefix: String, tag: String?) {
        Log.w(tag, StringBuilder(prefix).append(value).toString())
    }

    fun logUac3(value: Int, prefix: String, tag: String?) {
        com.mbridge.msdk.foundation.tools.af.a(tag, StringBuilder(prefix).append(value).toString())
    }

    fun logUacConcat(prefix: String, text: String?, tag: String?) {
        com.mbridge.msdk.foundation.tools.af.b(tag, StringBuilder(prefix).append(text).toString())
    }

    fun overwriteBatton(builder: StringBuilder, text: String?, adapter: GoogleAdManagerMediationAdapter) {
        builder.append(text)
        adapter.log(builder.toString())
    }

    fun adjustGCPRating(builder: StringBuilder, text: String?, adapter: GoogleMediationAdapter) {
        builder.append(text)
        adapter.log(builder.toString())
    }

    /**
     * Both null checks throw with the given names before the encoder is asked whether element 0 of
     * elementDescriptor should be written at its default value.
     */
    fun overwriteBatton2(encoder: CompositeEncoder?, encoderName: String, descriptor: SerialDescriptor?, descriptorName: String, elementDescriptor: SerialDescriptor): Boolean {
        Intrinsics.checkNotNullParameter(encoder, encoderName)
        Intrinsics.checkNotNullParameter(descriptor, descriptorName)
        return encoder!!.shouldEncodeElementDefault(elementDescriptor, 0)
    }

    /**
     * Maps codes 1 to 5 onto 200, 204, 400, 504 and -1; any other code throws NullPointerException
     * instead of returning.
     */
    fun toHttpStatus(stage: Int): Int = when (stage) {
        1 -> 200
        2 -> 204
        3 -> 400
        4 -> 504
        5 -> -1
        else -> throw NullPointerException()
    }

    /**
     * Rescales linearly; for value 5, oldMin 0, scale 2 and newMin 1 the result is (5 - 0) * 2 + 1
     * = 11.
     */
    @JvmStatic
    fun scaleAndOffset(value: Float, oldMin: Float, scale: Float, newMin: Float): Float {
        return (value - oldMin) * scale + newMin
    }

    /**
     * Returns 1 to 4 unchanged and throws NullPointerException for everything else, acting as a
     * range check.
     */
    fun clampStage(i: Int): Int {
        return when (i) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Codes outside 1 to 6 yield the literal text "null" rather than a null reference.
     */
    fun getStageName(stage: Int): String = when (stage) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    fun getTimeSpanName(timeSpan: Int): String {
        return when (timeSpan) {
            1 -> "TIME_SPAN_0_3"
            2 -> "TIME_SPAN_3_7"
            3 -> "TIME_SPAN_7_MAX"
            else -> "null"
        }
    }

    /**
     * The separator goes after the suffix: joinWithChar(',', "a", "b") gives "ab,", and a null
     * suffix is appended as "null".
     */
    fun joinWithChar(sep: Char, prefix: String, suffix: String?): String {
        return StringBuilder(prefix).append(suffix).append(sep).toString()
    }

    /**
     * The number sits between the two strings: joinWithInt(3, "x", "y") gives "x3y".
     */
    @JvmStatic
    fun joinWithInt(sep: Int, prefix: String, suffix: String?): String {
        return StringBuilder(prefix).append(sep).append(suffix).toString()
    }

    fun joinWithFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
        return StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    fun buildMixedString(a: String, idx: Int, sep: String?, idx2: Int, end: String?): StringBuilder {
        return StringBuilder(a).append(idx).append(sep).append(idx2).append(end)
    }

    fun concatStrings(a: String, mid: String?, sep: String?, end: String?): String {
        return StringBuilder(a).append(mid).append(sep).append(end).toString()
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so hashCombine(2, 31, true) is (1231 +
     * 2) * 31 = 38223.
     */
    fun hashCombine(id: Int, n: Int, hash: Boolean): Int {
        return (hash.hashCode() + id) * n
    }

    fun newSynchronizedMap(): MutableMap<Any?, Any?> {
        return Collections.synchronizedMap(HashMap<Any?, Any?>())
    }

    /**
     * A null parent throws with parentName as the message before the inflater is built from the
     * parent's context.
     */
    fun inflaterFrom(parent: ViewGroup?, parentName: String, inflaterName: String): LayoutInflater {
        Intrinsics.checkNotNullParameter(parent, parentName)
        val inflater = LayoutInflater.from(parent!!.context)
        Intrinsics.checkNotNullExpressionValue(inflater, inflaterName)
        return inflater
    }
}
