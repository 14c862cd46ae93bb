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
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher

val Completed = MarkerSymbol("COMPLETING_ALREADY", 1)
val CompletionHandlerException = MarkerSymbol("COMPLETING_WAITING_CHILDREN", 1)
val OPEN = MarkerSymbol("COMPLETING_RETRY", 1)
val RETRY_ATOMIC = MarkerSymbol("TOO_LATE_TO_CANCEL", 1)
val SEALED = MarkerSymbol("SEALED", 1)

val False = BooleanFlag(false)
val True = BooleanFlag(true)

val LOCK = Any()

/** The current day's forecast; its sunrise and sunset decide day or night in [resolveWeatherType]. */
var todayForecast: DailyForecast? = null

/**
 * Maps the weather code of an hourly forecast to a [WeatherType], picking the night variant
 * when the forecast hour is not between today's sunrise and sunset.
 */
fun resolveWeatherType(forecast: HourlyForecast?): WeatherType {
    // Drops the first character of the extracted code and matches the rest; a null forecast or
    // number gives a null code, which matches no list and ends as sunny.
    val code = forecast?.forecastNumber?.let { AppExtensions.extractWeatherCode(it) }?.substring(1)
    val sunRise = todayForecast?.sunRise
    val sunSet = todayForecast?.sunSet
    // Missing sunrise or sunset, or a null forecast, counts as night, so those cases get the night
    // variants.
    val isDay = !sunRise.isNullOrEmpty() && !sunSet.isNullOrEmpty() && forecast != null &&
        DayNightHelper.isDaytime(forecast, sunRise, sunSet)

    // The code lists below share no entries, so the order of the checks does not change the
    // result.
    if (code in arrayOf("100", "200", "300", "500")) {
        return if (isDay) WeatherType.CLOUD else WeatherType.CLOUD_NIGHT
    }
    // There is no overcast night type; at night this code gives CLOUD_NIGHT.
    if (code in arrayOf("400")) {
        return if (isDay) WeatherType.OVERCAST else WeatherType.CLOUD_NIGHT
    }
    if (code in arrayOf(
            "110", "111", "120", "130", "131", "210", "211", "220", "221", "230", "231", "310", "311",
            "320", "321", "330", "331", "410", "411", "420", "421", "430", "431"
        )
    ) {
        return WeatherType.RAIN
    }
    if (code in arrayOf("140", "141", "142", "240", "241", "340", "341", "440", "441", "442")) {
        return WeatherType.THUNDER
    }
    if (code in arrayOf("600")) {
        return if (isDay) WeatherType.FOG else WeatherType.FOG_NIGHT
    }
    if (code in arrayOf(
            "112", "121", "122", "132", "212", "222", "232", "242", "312", "322", "332", "342", "412",
            "422", "432"
        )
    ) {
        return WeatherType.SNOW
    }
    // Any code not listed above falls through to sunny.
    return if (isDay) WeatherType.SUNNY else WeatherType.SUNNY_NIGHT
}

private const val AD_PREFERENCE_NAME = "AmberAd_Preference"

fun adPreferencesEditor(context: Context): SharedPreferences.Editor {
    // Mode 0 is Context.MODE_PRIVATE; this reads the same file as adPreferences.
    val sharedPreferences = context.getSharedPreferences(AD_PREFERENCE_NAME, 0)
    val editor = sharedPreferences.edit()
    return editor
}

/**
 * Reads 0 when no first open time has been stored.
 */
val firstOpenTime: Long
    get() = adPreferences(GlobalConfig.getInstance().globalContext).getLong("lib_ad_first_open_time", 0L)

fun DataSerializer<*>.makeNullable(): DataSerializer<*> {
    // Wraps only a non-nullable descriptor, so calling this on an already nullable serializer
    // returns it unchanged.
    return if (descriptor.isNullable) this else NullableWrapperSerializer(this)
}

fun adPreferences(context: Context): SharedPreferences {
    return context.getSharedPreferences(AD_PREFERENCE_NAME, 0)
}

fun sendUmpInitEvent(status: Int, elapsed: Int) {
    val bundle = AppExtensions.toBundle(
        "consent_status" to status,
        "time_consuming" to elapsed
    )
    // Only read; the value is unused
    AnalyticsTracker.defaultController
    EventReporter.report("UMP_SDK_init", false, bundle)
}

fun String.Companion.keySerializer() {
    StringValueSerializer
}

fun namedSerializer(name: String, primitiveSerializer: DataSerializer<*>) =
    NamedSerializer(name, SerializerWrapper(primitiveSerializer))

fun mapSerializer(valueSerializer: DataSerializer<*>) =
    KeyValueSerializer(StringValueSerializer, valueSerializer, 1)

val TaskDispatcher.asExecutor: Executor
    get() {
        // A dispatcher that already wraps an executor gives back that executor instead of a second
        // wrapper.
        val backedDispatcher = this as? ExecutorBackedDispatcher
        val executor = backedDispatcher?.executor
        return executor ?: DispatcherBackedExecutor(this)
    }

val Executor.asDispatcher: TaskDispatcher
    get() {
        // The reverse of asExecutor: a DispatcherBackedExecutor gives back its dispatcher.
        val dispatcherExecutor = this as? DispatcherBackedExecutor
        val dispatcher = dispatcherExecutor?.dispatcher
        return dispatcher ?: ExecutorDispatcher(this)
    }

/**
 * Builds a [GeoLocation] from the comma separated address: the first part becomes level 1,
 * the part after the city name (if any) level 2 and the cleaned city name level 3.
 */
fun NetworkGeoLocation.toGeoLocation(lang: String): GeoLocation {
    // Empty pieces are kept. "Springfield, Illinois, USA" gives three parts.
    val parts = address.split(",").map { it.trim() }
    // "City and County" comes before "County", so the whole phrase is removed first. "Denver City
    // and County" becomes "Denver".
    val regex = Regex("City and County|County", RegexOption.IGNORE_CASE)
    val cleanedName = regex.replace(cityName, "").trim()
    val level1: String?
    val level2: String?
    val level3: String?

    if (parts.isNotEmpty() && parts.size > 1) {
        level1 = parts.first()

        val cityIndex = parts.indexOf(cityName)
        // A cityIndex of 0 is skipped here. With the example above, cityName "Springfield" is
        // found at index 0, and the next step then takes "Illinois".
        var state: String? = if (cityIndex > 0 && cityIndex + 1 < parts.size) parts[cityIndex + 1] else null
        // A city name not in the address gives index -1, and with three or more parts this takes
        // parts[0].
        if (state == null && parts.size >= 3 && cityIndex + 1 < parts.size) {
            state = parts[cityIndex + 1]
        }

        // For en_US a state part starting with "City" is replaced by the part after it, if there
        // is one.
        if (lang.lowercase() == "en_US".lowercase() && state != null && state.startsWith("City")) {
            if (cityIndex + 2 < parts.size) {
                state = parts[cityIndex + 2]
            }
        }

        // Reached when the city is the last part. Takes the second part unless it parses as a
        // number.
        if (state == null && parts.size > 2 && NumberParser.parseOrNull(parts[1]) == null) {
            state = parts[1]
        }

        // With no state, the cleaned city name moves up to level 2 and level 3 stays null.
        if (state == null) {
            level2 = cleanedName
            level3 = null
        } else {
            level2 = state
            level3 = cleanedName
        }
    } else {
        level1 = cleanedName
        level2 = null
        level3 = null
    }

    return GeoLocation(
        latitude,
        longitude,
        cityName,
        address,
        subScriptName,
        level1,
        level2,
        level3,
        lang
    )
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
    // Returns 0 when w() is 0, there are no items, or either child is null.
    if (layoutManager.w() == 0 || state.itemCount() == 0 || firstChild == null || lastChild == null) {
        return 0
    }
    if (!smoothScrollbarEnabled) {
        // Counts the inclusive range between the two J values; 3 and 7 give 5.
        return Math.abs(j.J(firstChild) - j.J(lastChild)) + 1
    }
    // Laid-out span of the visible items, capped at the available space
    val extraLayoutSpace = helper.decoratedEnd(lastChild) - helper.decoratedStart(firstChild)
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
    // With reverse layout, counts the items after the larger value: 20 items with max 14 gives 5.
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
    // A span of 300 over 3 items gives an average of 100 per item.
    val avgSizePerRow = laidOutArea.toFloat() / laidOutRange
    // 5 items before at 100 each gives 500, plus the distance from the padding start to the first
    // child's start.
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
    // A span of 300 over 3 items with 20 items gives 2000; the fraction is truncated.
    return (laidOutArea.toFloat() / laidOutRange * state.itemCount()).toInt()
}

fun computeScaleFactor(
    sourceWidth: Int,
    sourceHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    fitType: Int
): Double {
    // Double division: a zero source size gives Infinity or NaN instead of throwing.
    val widthRatio = targetWidth.toDouble() / sourceWidth
    val heightRatio = targetHeight.toDouble() / sourceHeight

    return when (FitModes.ordinalOf(fitType)) {
        // Ordinal 0 takes the larger ratio so the target is covered; ordinal 1 takes the smaller
        // so the source fits. 200x100 into 100x100 gives 1.0 or 0.5.
        0 -> Math.max(widthRatio, heightRatio)
        1 -> Math.min(widthRatio, heightRatio)
        else -> throw UnmatchedBranchException(0)
    }
}

fun parseChoices(choices: Array<out Bundle>?): Array<ChoiceItem?>? {
    // Null input gives null; otherwise one item per bundle, in the same order.
    if (choices == null) return null
    val choiceItems = arrayOfNulls<ChoiceItem>(choices.size)
    for (i in choices.indices) {
        val bundle = choices[i]
        val allowedDataTypes = bundle.getStringArrayList("allowedDataTypes")
        val allowedDataTypesSet = HashSet<String>()
        // Without "allowedDataTypes" the item gets an empty set.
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
    // Only a FailedResult falls through to the blocking send.
    if (result !is FailedResult) {
        return
    }
    (BlockingRunner.run(EmptyCoroutineContext, VolumeChangeCoroutine(sink, change, null)) as SendResult).value
}

fun Any?.unwrapToString(): Any? {
    // A PromiseLike with a null value is returned itself, not unwrapped.
    val box = this as? PromiseLike
    val value = box?.value
    return value ?: this
}

/**
 * MD5 hash of the input string as a lowercase hex string.
 */
fun String.md5Hex(): String {
    val text = String(this.toByteArray(Charsets.UTF_8), Charsets.UTF_8)
    val digest = MessageDigest.getInstance("MD5")
        .digest(text.toByteArray(Charsets.UTF_8))

    val result = StringBuilder()
    for (b in digest) {
        // Masking keeps negative bytes to two digits: -1 becomes "ff".
        val hex = Integer.toHexString(b.toInt() and 0xFF)
        // Pads single digits, so 0x0a gives "0a" and the result is always 32 characters.
        if (hex.length == 1) {
            result.append("0")
            result.append(hex)
        } else {
            result.append(hex)
        }
    }
    return result.toString()
}

fun systemProp(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
    // Only read; the value is unused
    RuntimeInfo.value
    // A SecurityException is treated like an unset property and gives the default. The default is
    // not range checked.
    val value = try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    } ?: return defaultValue
    // A non-numeric value throws instead of falling back. The range check includes both bounds.
    val parsed = value.toLongOrNull()
        ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
    if (minValue > parsed || parsed > maxValue) {
        throw IllegalStateException(
            "System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'"
        )
    }
    return parsed
}

fun systemPropInt(defaultValue: Int, flags: Int, propertyName: String): Int {
    // Minimum 1; bit 8 of flags raises the maximum to Int.MAX_VALUE, so toInt never truncates a
    // checked value.
    return systemProp(
        defaultValue.toLong(),
        1,
        if ((flags and 8) != 0) Int.MAX_VALUE.toLong() else 2097150,
        propertyName
    ).toInt()
}
