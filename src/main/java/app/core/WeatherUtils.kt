/*
 * Collects unrelated helpers: marker constants, serializer builders, and dispatcher/executor
 * conversions. It also has argument checks, scrollbar estimates from the first and last visible
 * children, an image scale factor, and Bundle-to-ChoiceItem parsing. The rest are a blocking
 * fallback for sending volume changes and bounded system-property reads. asExecutor and
 * asDispatcher each unwrap the wrapper the other creates, so a round trip gives back the first
 * object. The three scroll functions share one early-return guard and the same linear
 * area-per-item estimate. systemPropInt delegates its parsing and range check to systemProp.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.recyclerview.widget.j
import com.renrafen.lib.config.GlobalConfig
import com.unity3d.ads.core.data.datasource.VolumeSettingsChange
import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Each val holds its own MarkerSymbol whose label is the string argument, not the val name, and
 * all pass 1 as the second argument.
 */
val Completed = MarkerSymbol("COMPLETING_ALREADY", 1)
val CompletionHandlerException = MarkerSymbol("COMPLETING_WAITING_CHILDREN", 1)
val OPEN = MarkerSymbol("COMPLETING_RETRY", 1)
val RETRY_ATOMIC = MarkerSymbol("TOO_LATE_TO_CANCEL", 1)
val SEALED = MarkerSymbol("SEALED", 1)

val False = BooleanFlag(false)
val True = BooleanFlag(true)

val LOCK = Any()


/**
 * Wraps only when the descriptor is not already nullable, so calling this again on the result adds
 * no second wrapper.
 */
fun DataSerializer<*>.makeNullable(): DataSerializer<*> {
    return if (descriptor.isNullable) this else NullableWrapperSerializer(this)
}


/**
 * Returns the same StringValueSerializer that mapSerializer uses for its keys.
 */
fun String.Companion.keySerializer() =
    StringValueSerializer

fun namedSerializer(name: String, primitiveSerializer: DataSerializer<*>) =
    NamedSerializer(name, SerializerWrapper(primitiveSerializer))

fun mapSerializer(valueSerializer: DataSerializer<*>) =
    KeyValueSerializer(StringValueSerializer, valueSerializer, 1)

val CoroutineDispatcher.asExecutor: Executor
    get() {
        // A dispatcher built from an executor hands back that executor instead of being wrapped
        // again.
        val backedDispatcher = this as? ExecutorBackedDispatcher
        val executor = backedDispatcher?.executor
        return executor ?: DispatcherBackedExecutor(this)
    }

val Executor.asDispatcher: CoroutineDispatcher
    get() {
        // Mirrors asExecutor: a DispatcherBackedExecutor yields its dispatcher instead of a new
        // ExecutorDispatcher.
        val dispatcherExecutor = this as? DispatcherBackedExecutor
        val dispatcher = dispatcherExecutor?.dispatcher
        return dispatcher ?: ExecutorDispatcher(this)
    }


fun require(message: String, condition: Boolean) {
    if (!condition) throw IllegalArgumentException(message)
}

fun requireNonNegative(value: Int) {
    if (value < 0) throw IllegalArgumentException()
}

fun requireNonNull(value: Any?, message: String) {
    if (value == null) throw NullPointerException(message)
}

fun computeHorizontal(
    state: ViewState,
    helper: OrientationMetrics,
    firstChild: View?,
    lastChild: View?,
    layoutManager: j,
    smoothScrollbarEnabled: Boolean
): Int {
    // Returns 0 when layoutManager.w() is 0, there are no items, or either child is null.
    if (layoutManager.w() == 0 || state.itemCount() == 0 || firstChild == null || lastChild == null) {
        return 0
    }
    if (!smoothScrollbarEnabled) {
        // The extent is the inclusive distance between the children's j.J values, so 3 and 7 give
        // 5.
        return Math.abs(j.J(firstChild) - j.J(lastChild)) + 1
    }
    // Laid-out span of the visible items, capped at the available space
    val extraLayoutSpace = helper.decoratedEnd(lastChild) - helper.decoratedStart(firstChild)
    // If the children span 300 pixels but totalSpace is 250, the extent is 250.
    return Math.min(helper.totalSpace(), extraLayoutSpace)
}

fun computeStartOffset(
    state: ViewState,
    helper: OrientationMetrics,
    firstChild: View?,
    lastChild: View?,
    layoutManager: j,
    smoothScrollbarEnabled: Boolean,
    reverseLayout: Boolean
): Int {
    if (layoutManager.w() == 0 || state.itemCount() == 0 || firstChild == null || lastChild == null) {
        return 0
    }
    val min = Math.min(j.J(firstChild), j.J(lastChild))
    val max = Math.max(j.J(firstChild), j.J(lastChild))
    // In reverse layout, the items before are those after the larger value: 20 items with max 7
    // give 12.
    val itemsBefore = if (reverseLayout) {
        Math.max(0, state.itemCount() - max - 1)
    } else {
        Math.max(0, min)
    }
    if (!smoothScrollbarEnabled) {
        return itemsBefore
    }
    val laidOutArea = Math.abs(helper.decoratedEnd(lastChild) - helper.decoratedStart(firstChild))
    val laidOutRange = Math.abs(j.J(firstChild) - j.J(lastChild)) + 1
    val avgSizePerRow = laidOutArea.toFloat() / laidOutRange
    // With 4 items before and 300 pixels over 5 rows (60 each), this gives 240 plus
    // (startAfterPadding - decoratedStart), e.g. 240 + 20 = 260.
    return Math.round(itemsBefore * avgSizePerRow + (helper.startAfterPadding() - helper.decoratedStart(firstChild)))
}

fun computeScrollRange(
    state: ViewState,
    helper: OrientationMetrics,
    firstChild: View?,
    lastChild: View?,
    layoutManager: j,
    smoothScrollbarEnabled: Boolean
): Int {
    if (layoutManager.w() == 0 || state.itemCount() == 0 || firstChild == null || lastChild == null) {
        return 0
    }
    if (!smoothScrollbarEnabled) {
        return state.itemCount()
    }
    val laidOutArea = helper.decoratedEnd(lastChild) - helper.decoratedStart(firstChild)
    val laidOutRange = Math.abs(j.J(firstChild) - j.J(lastChild)) + 1
    // With 300 pixels over 5 rows and 20 items, the range is 60 * 20 = 1200.
    return (laidOutArea.toFloat() / laidOutRange * state.itemCount()).toInt()
}

fun computeScaleFactor(
    sourceWidth: Int,
    sourceHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    fitType: Int
): Double {
    val widthRatio = targetWidth.toDouble() / sourceWidth
    val heightRatio = targetHeight.toDouble() / sourceHeight

    // Mode 0 takes the larger ratio so the source covers the target, and mode 1 takes the smaller
    // so it fits inside. For 200x100 into 100x100 the ratios are 0.5 and 1.0, giving 1.0 or 0.5.
    return when (FitModes.ordinalOf(fitType)) {
        0 -> Math.max(widthRatio, heightRatio)
        1 -> Math.min(widthRatio, heightRatio)
        else -> throw UnmatchedBranchException(0)
    }
}

/**
 * Null input gives null, and each Bundle maps to the ChoiceItem at the same index. A missing
 * allowedDataTypes list becomes an empty set, and the fifth argument is always 0.
 */
fun parseChoices(choices: Array<out Bundle>?): Array<ChoiceItem?>? {
    if (choices == null) return null
    val choiceItems = arrayOfNulls<ChoiceItem>(choices.size)
    for (i in choices.indices) {
        val bundle = choices[i]
        val allowedDataTypes = bundle.getStringArrayList("allowedDataTypes")
        val allowedDataTypesSet = HashSet<String>()
        if (allowedDataTypes != null) {
            for (mimeType in allowedDataTypes) {
                allowedDataTypesSet.add(mimeType)
            }
        }
        choiceItems[i] = ChoiceItem(
            bundle.getString("resultKey"),
            bundle.getCharSequence("label"),
            bundle.getCharSequenceArray("choices"),
            bundle.getBoolean("allowFreeFormInput"),
            0,
            bundle.getBundle("extras"),
            allowedDataTypesSet
        )
    }
    return choiceItems
}

/**
 * Offers the change without suspending; if that fails, sends it again while blocking the caller.
 */
fun syncRunBlockingToLegacyStatus(sink: VolumeChangeSink, change: VolumeSettingsChange) {
    val result = sink.offer(change)
    if (result !is FailedResult) {
        return
    }
    (BlockingRunner.run(EmptyCoroutineContext, VolumeChangeCoroutine(sink, change, null)) as SendResult).value
}

fun Any?.unwrapToString(): Any? {
    // Returns the value held by a PromiseLike, or the receiver itself when it is not one or its
    // value is null.
    val box = this as? PromiseLike
    val value = box?.value
    return value ?: this
}


fun systemProp(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
    // Only read; the value is unused
    RuntimeInfo.value
    val value = try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    } ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
    // Both bounds are inclusive, so a value equal to minValue or maxValue is accepted.
    if (minValue > parsed || parsed > maxValue) {
        throw IllegalStateException(
            "System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'"
        )
    }
    return parsed
}

fun systemPropInt(defaultValue: Int, flags: Int, propertyName: String): Int {
    // The minimum is always 1. The maximum is Int.MAX_VALUE when flag bit 8 is set and 2097150
    // otherwise, so flags 0 with a value of 3000000 throws.
    return systemProp(
        defaultValue.toLong(),
        1,
        if ((flags and 8) != 0) Int.MAX_VALUE.toLong() else 2097150,
        propertyName
    ).toInt()
}
