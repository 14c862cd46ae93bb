/*
 * Holds a grab bag of static helpers in one singleton: ad revenue bookkeeping, Android intent and
 * state plumbing, colour and Base64 math, a font provider query, and coroutine and channel
 * builders. For ad revenue, applyEcpmFallback calls findMatchingEcpm, which walks the flattened
 * configs from collectAdList, and convertCurrency rewrites a revenue value from a remote exchange
 * rate. queryFontProvider checks a provider's signing certificates before it reads any font rows.
 * The coroutine helpers are thin wrappers over kotlinx launch, withContext and runBlocking, and
 * createChannel turns integer codes into a channel's capacity and overflow mode. The shared state
 * is a few mutable fields on the object, such as the activeRequests counter and the volatile
 * config and controller references.
 */
package app.core

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat

import com.facebook.appevents.q
import com.google.android.material.appbar.MaterialToolbar
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData

import info.garlalix.news.model.News
import info.garlalix.utils.R
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.ui.ui.alert.WeatherAlertActivity
import info.garlalix.weather.ui.utils.PushExtras

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.LockSupport
import java.util.regex.Matcher

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.core.content.res.FontResourcesParserCompat

object MiscUtils2 {
    /**
     * Sorts signature byte arrays in queryFontProvider, so the provider's signatures and each
     * certificate set can be compared position by position.
     */
    val byteArrayComparator = SignatureComparator(3)
    /**
     * Request counter; decrementActiveRequests lowers it but never below zero.
     */
    var activeRequests = 0
    var sharedScope: AppTasks? = null
    /**
     * Volatile, so a reference written on one thread is seen by readers on other threads without
     * extra locking.
     */
    @Volatile
    var sharedConfig: MixedHelper? = null
    @Volatile
    var adController: AdController? = null
    var initialized = false

    /**
     * Returns the parsed value, or 0 when the text is not a valid long (for example "12a" or an
     * empty string), after printing the stack trace and logging the failing text.
     */
    fun parseLongOrZero(str: String): Long {
        return try {
            str.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            AdLogger.logError("InMobi Placement ID parse failed: $str", null)
            0L
        }
    }

    val executorSupplier = ExecutorFactory(23)

    /**
     * Overwrites data.ecpm only for the three listed platform ids; every other platform keeps its
     * value.
     */
    fun applyEcpmFallback(data: AdEvents) {
        val platform = data.platformId()
        val missingPlatforms =
            platform == 50002 || platform == 50001 || platform == 50044

        // Platform 50001 keeps its own eCPM when its base eCPM is already positive; the other two
        // listed platforms are always looked up.
        if (!missingPlatforms || (platform == 50001 && data.baseEcpm() > 0.0)) return
        data.ecpm = findMatchingEcpm(data)
    }

    /**
     * Runs the block in the given context through withContext, suspending the caller until the
     * block returns.
     */
    suspend fun <T> runWithContextSafely(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    /**
     * Throws a NullPointerException carrying the message when value is null; otherwise it does
     * nothing.
     */
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Builds an intent for WeatherAlertActivity that carries the referrer plus a nested bundle
     * holding the warning and the city name.
     */
    fun buildAlertIntent(
        context: Context,
        warning: WarningForecast,
        cityName: String?,
        referrer: ReferrerInfo
    ): Intent {
        val intent = Intent(context, WeatherAlertActivity::class.java)
        AndroidUtils.putReferrer(intent, referrer)
        val bundle = Bundle()
        bundle.putParcelable("extra_warning", warning)
        bundle.putString("extra_city_name", cityName)
        // The bundle is stored under the same "extra_warning" key it uses for the warning, so a
        // reader must first take the bundle out of the intent and then read the warning from that
        // bundle.
        return intent.putExtra("extra_warning", bundle)
    }

    /**
     * Restores a SavedStateStore from one of two formats: a bundle holding parallel "keys" and
     * "values" lists, or a plain bundle whose own keys become the map.
     */
    fun restoreStateMap(inState: Bundle?, savedState: Bundle?): SavedStateStore {
        // With no inState the savedState bundle is copied key by key; when both bundles are null
        // the store starts empty.
        if (inState == null) {
            if (savedState == null) return SavedStateStore()
            val state = HashMap<String, Any?>()
            for (key: String in savedState.keySet()) {
                state[key] = savedState.get(key)
            }
            return SavedStateStore(state)
        }
        val keys = inState.getParcelableArrayList<Parcelable>("keys")
        val values = inState.getParcelableArrayList<Parcelable>("values")
        // The two lists pair up by index, so a missing list or a length mismatch cannot be
        // restored and is rejected.
        if (keys == null || values == null || keys.size != values.size) {
            throw IllegalStateException("Invalid bundle passed as restored state")
        }
        // LinkedHashMap keeps the restored keys in the order they were saved.
        val savedMap = LinkedHashMap<String, Any?>()
        val size = keys.size
        for (i in 0..<size) {
            savedMap[keys[i] as String] = values[i]
        }
        return SavedStateStore(savedMap)
    }

    /**
     * Builds an executor with a single thread and an unbounded queue, so tasks run one at a time
     * in submission order.
     */
    fun newNamedExecutor(name: String): ExecutorService {
        val rootGroup = AtomicLong(1)
        val threadFactory = NamedThreadFactory(name, rootGroup)
        // Because the queue has no bound, tasks are rejected only after shutdown, and the discard
        // policy then drops them silently instead of throwing.
        val executor = ThreadPoolExecutor.DiscardPolicy()
        val namedExecutor =
            ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                LinkedBlockingQueue(),
                threadFactory,
                executor
            )
        // The unconfigurable wrapper stops callers from casting back to ThreadPoolExecutor and
        // changing the pool size.
        val singleThreadExecutor: ExecutorService =
            Executors.unconfigurableExecutorService(namedExecutor)
        val runtime = Runtime.getRuntime()
        val hook = Thread(
            ExecutorShutdownHook(name, singleThreadExecutor),
            "Crashlytics Shutdown Hook for $name"
        )
        // Each call registers one more JVM shutdown hook, which runs ExecutorShutdownHook for this
        // executor when the process exits.
        runtime.addShutdownHook(hook)
        return singleThreadExecutor
    }

    /**
     * Splits a media type string into its type, subtype and parameters, and throws
     * IllegalArgumentException when any part does not match the MediaType patterns.
     */
    fun parseMediaType(str: String): MediaType {
        val typeSubtypeMatcher: Matcher = MediaType.TYPE_SUBTYPE.matcher(str)
        // lookingAt only needs the pattern to match at the start of the string; the rest is then
        // scanned as parameters.
        if (!typeSubtypeMatcher.lookingAt()) {
            throw IllegalArgumentException(
                "No subtype found for: \"" + str + '"'
            )
        }
        val type = typeSubtypeMatcher.group(1).lowercase(Locale.US)
        val subtype = typeSubtypeMatcher.group(2).lowercase(Locale.US)

        // Parameters are stored flat as name, value, name, value, in the order they appear.
        val parameter: MutableList<String?> = ArrayList()
        val parameterMatcher: Matcher = MediaType.PARAMETER.matcher(str)
        var s = typeSubtypeMatcher.end()
        // Each loop step matches one parameter starting where the last match ended, so an
        // unmatched gap anywhere stops parsing with an exception.
        while (s < str.length) {
            parameterMatcher.region(s, str.length)
            if (!parameterMatcher.lookingAt()) {
                throw IllegalArgumentException(
                    "Parameter is not formatted correctly: \"" + str.substring(
                        s
                    ) + "\" for: \"" + str + '"'
                )
            }

            val name = parameterMatcher.group(1)
            // A match without a name captures no parameter, so it is stepped over.
            if (name == null) {
                s = parameterMatcher.end()
                continue
            }

            var value = parameterMatcher.group(2)
            // The value comes from group 2, or from group 3 when group 2 is absent.
            if (value == null) {
                value = parameterMatcher.group(3)
            } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                value = value.substring(1, value.length - 1)
            }

            parameter.add(name)
            parameter.add(value)

            s = parameterMatcher.end()
        }

        return MediaType(str, type, parameter.toTypedArray())
    }

    /**
     * Same parsing, but a malformed string gives null instead of an exception.
     */
    fun parseMediaTypeOrNull(str: String): MediaType? {
        return try {
            parseMediaType(str)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun reportSlf4j(message: String) {
        System.err.println("SLF4J: $message")
    }

    /**
     * Returns the value and currency unchanged unless the event name contains "_ac30_"; then the
     * remote exchange rate config rewrites both.
     */
    fun convertCurrency(eventName: String, value: Double, currency: String): TaggedHolder {
        var value_tmp = value
        var currency_tmp = currency

        if (eventName.contains("_ac30_")) {
            logUac3("货币单位切换 - 初始 eventName = $eventName ; value = $value_tmp ; currency = $currency_tmp ; ")
            try {
                // Refreshes the remote config if it is stale, then reads the JSON string holding
                // the target currency and the rate.
                RemoteConfigUtils.fetchConfigIfStale()
                val config = RemoteConfigUtils.ensureConfigFetched()
                val configStr = config.getString("lib_ad_uac30_exchange_rate")
                logUac3("货币单位切换 - 远程配置 lib_ad_uac30_exchange_rate:$configStr")
                val jo = JSONObject(configStr)
                val currencyUac30 = jo.getString("currency")
                val exchangeRate = jo.getDouble("exchange_rate")
                // The remote rate converts the value into the configured currency
                val exchange_value = value_tmp * exchangeRate
                value_tmp = exchange_value
                currency_tmp = currencyUac30
                logUac3("货币单位切换 - 转换结果 ; exchange_rate = $exchangeRate ; exchange_value = $exchange_value ; currency = $currencyUac30 ; ")
            } catch (e: Exception) {
                logUac3("货币单位切换 - 远程配置:解析错误")
                e.printStackTrace()
            }

            logUac3("货币单位切换 - 最终提交 eventName = $eventName ; value = $value_tmp ; currency = $currency_tmp ; ")
        }
        return TaggedHolder(value_tmp, false, currency_tmp, 17)
    }

    /**
     * Finds the content provider for the request's authority, checks its package and signing
     * certificates, and only then queries it for font entries.
     */
    fun queryFontProvider(context: Context, request: FontRequest): q {
        val packageManager = context.packageManager
        val resources = context.resources
        val providerAuthority = request.providerAuthority as String
        val providerInfo = packageManager.resolveContentProvider(providerAuthority, 0)

        if (providerInfo == null) {
            // An authority that no installed provider claims raises NameNotFoundException.
            throw PackageManager.NameNotFoundException("No package found for authority: $providerAuthority")
        }

        // The provider must belong to the package the request names, or the lookup fails.
        if (providerInfo.packageName != (request.providerPackage as String)) {
            throw PackageManager.NameNotFoundException(
                "Found content provider $providerAuthority, but package was not " + (request.providerPackage as String)
            )
        }

        val packageInfo = packageManager.getPackageInfo(
            providerInfo.packageName,
            PackageManager.GET_SIGNATURES
        )
        val signatures = ArrayList<ByteArray>()
        for (k in packageInfo.signatures!!) {
            signatures.add(k.toByteArray())
        }
        // Sorting both sides with the same comparator makes the comparison ignore the order in
        // which the signatures were listed.
        signatures.sortWith(byteArrayComparator)

        // Certificate sets come from the request itself, or from its certificates array resource
        // when none are given.
        val fontSources = request.certificates as List<List<ByteArray>>? ?: FontResourcesParserCompat.readCerts(resources, request.certificatesArrayResId)

        var hasSignatureMatch = false
        // A set matches only if it has as many entries as the provider has signatures and every
        // entry is byte-equal at the same sorted position; the first such set is enough.
        for (fontSource in fontSources) {
            val form = ArrayList(fontSource)
            form.sortWith(byteArrayComparator)

            if (signatures.size != form.size) {
                continue
            }

            var allEqual = true
            for (l in signatures.indices) {
                if (!Arrays.equals(signatures[l], form[l])) {
                    allEqual = false
                    break
                }
            }
            if (allEqual) {
                hasSignatureMatch = true
                break
            }
        }

        return if (hasSignatureMatch) {
            val authority = providerInfo.authority
            val result = mutableListOf<FontsContractCompat.FontInfo>()
            val contentUri = Uri.Builder().scheme("content").authority(authority).build()
            val fileBaseUri =
                Uri.Builder().scheme("content").authority(authority).appendPath("file").build()

            // The unstable client may be null; then no query runs and the result stays empty.
            val client = context.contentResolver.acquireUnstableContentProviderClient(contentUri)
            var cursor: Cursor? = null
            try {
                val projection = arrayOf(
                    "_id",
                    "file_id",
                    "font_ttc_index",
                    "font_variation_settings",
                    "font_weight",
                    "font_italic",
                    "result_code"
                )
                val selectionArgs = arrayOf(request.query as String)
                // A RemoteException from the provider is logged and treated as no rows.
                cursor = try {
                    client?.query(
                        contentUri, projection,
                        "query = ?", selectionArgs, null, null
                    )
                } catch (e: RemoteException) {
                    Log.w("FontsProvider", "Unable to query the content provider", e)
                    null
                }

                cursor?.let {
                    if (it.count > 0) {
                        val resultCodeColumnIndex = it.getColumnIndex("result_code")
                        result.clear()

                        val idColumnIndex = it.getColumnIndex("_id")
                        val fileIdColumnIndex = it.getColumnIndex("file_id")
                        val ttcIndexColumnIndex = it.getColumnIndex("font_ttc_index")
                        val weightColumnIndex = it.getColumnIndex("font_weight")
                        val italicColumnIndex = it.getColumnIndex("font_italic")

                        // Columns the provider leaves out get defaults: result code 0, ttc index
                        // 0, weight 400 and not italic.
                        while (it.moveToNext()) {
                            val resultCode =
                                if (resultCodeColumnIndex != -1) it.getInt(
                                    resultCodeColumnIndex
                                ) else 0
                            val ttcIndex =
                                if (ttcIndexColumnIndex != -1) it.getInt(ttcIndexColumnIndex) else 0
                            val uri = if (fileIdColumnIndex == -1) {
                                val id = it.getLong(idColumnIndex)
                                ContentUris.withAppendedId(contentUri, id)
                            } else {
                                val id = it.getLong(fileIdColumnIndex)
                                ContentUris.withAppendedId(fileBaseUri, id)
                            }

                            val weight =
                                if (weightColumnIndex != -1) it.getInt(weightColumnIndex) else 400
                            val italic =
                                italicColumnIndex != -1 && it.getInt(italicColumnIndex) == 1

                            result += FontsContractCompat.FontInfo(uri, ttcIndex, weight, italic, resultCode)
                        }
                    }
                }
            } finally {
                // The finally block closes the cursor and the client even when reading a row
                // throws.
                cursor?.close()
                client?.close()
            }

            // When a certificate set matched, the collected fonts are passed with first argument
            // 0; otherwise 1 is passed with no fonts.
            q(0, result.toTypedArray(), 9)
        } else {
            q(1, null, 9)
        }
    }

    /**
     * Prefers the provider name of a platform creator registered with the ad SDK; two unregistered
     * ids have fixed names, and any other id gives "none".
     */
    fun platformName(platformId: Int): String {
        val platform = AmberAdSdk.getInstance().adPlatformCreators[platformId]
        if (platform != null) {
            return platform.providerName
        }
        if (platformId == 50017) {
            return "avazu"
        }
        if (platformId == 50010) {
            return "flow"
        }
        return "none"
    }

    @JvmStatic
    fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
        // Equal colours come back unchanged, skipping the conversions and any rounding drift.
        if (startColor == endColor) {
            return startColor
        }
        val startA = Color.alpha(startColor).toFloat() / 255.0f
        val startR = srgbToLinear(Color.red(startColor).toFloat() / 255.0f)
        val startG = srgbToLinear(Color.green(startColor).toFloat() / 255.0f)
        val startB = srgbToLinear(Color.blue(startColor).toFloat() / 255.0f)
        val endR = srgbToLinear(Color.red(endColor).toFloat() / 255.0f)
        val endG = srgbToLinear(Color.green(endColor).toFloat() / 255.0f)
        val endB = srgbToLinear(Color.blue(endColor).toFloat() / 255.0f)
        // At fraction 0 each channel equals the start value, and at 1 it equals the end value,
        // before rounding to 0..255.
        val a =
            lerpChannel(Color.alpha(endColor).toFloat() / 255.0f, startA, fraction, startA) * 255.0f
        val lerp = lerpChannel(endR, startR, fraction, startR)
        val lerp2 = lerpChannel(endG, startG, fraction, startG)
        val lerp3 = lerpChannel(endB, startB, fraction, startB)
        val r = linearToSrgb(lerp) * 255.0f
        val g = linearToSrgb(lerp2) * 255.0f
        val b = linearToSrgb(lerp3) * 255.0f
        return Color.argb(
            Math.round(a),
            Math.round(r),
            Math.round(g),
            Math.round(b)
        )
    }

    /**
     * Applies the piecewise sRGB decoding curve to a channel in 0..1: a linear segment up to
     * 0.04045, a 2.4 power curve above it.
     */
    fun srgbToLinear(f: Float): Float {
        val linear = if (f <= 0.04045f) (f / 12.92f) else Math.pow(
            ((f + 0.055f) / 1.055f).toDouble(),
            2.4000000953674316)
            .toFloat()
        return linear
    }

    /**
     * The inverse curve: a linear segment up to 0.0031308, above it a power of 1/2.4 scaled by
     * 1.055 and shifted by 0.055.
     */
    fun linearToSrgb(f: Float): Float {
        return if (f <= 0.0031308f) (f * 12.92f) else ((1.055f * Math.pow(
            f.toDouble(),
            0.4166666567325592
        ) - 0.055f).toFloat())
    }

    /**
     * Produces lines of at most 64 Base64 characters, each starting with a tab; for example 100
     * bytes give 136 characters, split into lines of 64, 64 and 8.
     */
    fun encodeBase64Chunked(bytes: ByteArray, wrap: Boolean): String {
        val base64String = base64Encode(bytes)
        val sb = StringBuilder()
        var i = 0
        while (i < base64String.length) {
            sb.append("\t")
            val nextIndex = i + 64
            // Only the final chunk gets no newline, and " )" is appended there when wrap is set;
            // empty input gives an empty string even with wrap.
            if (nextIndex >= base64String.length) {
                sb.append(base64String.substring(i))
                if (wrap) {
                    sb.append(" )")
                }
            } else {
                sb.append(base64String, i, nextIndex)
                sb.append("\n")
            }
            i = nextIndex
        }
        return sb.toString()
    }

    /**
     * Encodes three input bytes into four symbols from the 65-entry alphabet, where index 64 is
     * the '=' padding.
     */
    fun base64Encode(bytes: ByteArray): String {
        val const = arrayOf<Char?>(
            'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U',
            'V', 'W', 'X', 'Y', 'Z', 'a', 'b',
            'c', 'd', 'e', 'f', 'g', 'h', 'i',
            'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'u', 'v', 'w',
            'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+',
            '/', '='
        )
        val stream = ByteArrayOutputStream()
        // Rounds up to whole 3-byte blocks: 4 bytes give 2 blocks and so 8 output characters.
        val count = (bytes.size + 2) / 3
        for (i in 0..<count) {
            val input = IntArray(3)
            val output = IntArray(4) // this will be list to write at end of 3-byte block
            for (j in 0..2) {
                val index = i * 3 + j
                if (index < bytes.size) {
                    // Masking with 255 turns negative signed bytes into 0..255 before shifting; -1
                    // marks a position past the end of the input.
                    input[j] = bytes[index].toInt() and 255
                } else {
                    input[j] = -1
                }
            }
            output[0] = input[0] shr 2
            output[1] = if (input[1] == -1) {
                ((input[0] and 3) shl 4)
            } else {
                ((input[0] and 3) shl 4) + (input[1] shr 4)
            }
            // One real byte in the last block yields two padding symbols and two real bytes yield
            // one; 4 input bytes therefore end in "==".
            if (input[1] == -1) {
                output[3] = 64
                output[2] = output[3]
            } else if (input[2] == -1) {
                output[2] = ((input[1] and 15) shl 2)
                output[3] = 64
            } else {
                output[2] = ((input[1] and 15) shl 2) + (input[2] shr 6)
                output[3] = input[2] and 63
            }
            for (k in 0..<4) {
                stream.write(const[output[k]]!!.code)
            }
        }
        return String(stream.toByteArray())
    }

    /**
     * Returns the eCPM of the first positive-eCPM config on the same platform whose ids match, or
     * the ad's base eCPM when none matches.
     */
    fun findMatchingEcpm(data: AdEvents): Double {
        val adList = collectAdList()
        for (config in adList) {
            if (config == null || config.ecpm <= 0) continue
            if (data.platformId() != config.platform) continue

            // In test mode platform 50001 matches on the text after '#' in the placement id, so
            // "abc#123" is compared as "123"; an id without '#' never matches here.
            if (AmberAdSdk.getInstance().isTestAd
                && data.platformId() == 50001
            ) {
                // Test ads carry the placement id after the '#'
                val pos = data.placementId()
                if (!TextUtils.isEmpty(pos) && pos.contains("#") && TextUtils.equals(
                        pos.split("#".toRegex())
                            .dropLastWhile { s -> s.isEmpty() }.toTypedArray()[1], config.placementId
                    )
                ) {
                    return config.ecpm
                }
            } else if (TextUtils.equals(data.appId(), config.appId) && TextUtils.equals(
                    data.placementId(), config.placementId
                )
            ) {
                return config.ecpm
            }
        }
        return data.baseEcpm()
    }

    /**
     * Flattens the ad lists of all controller configs into one list, skipping null configs, null
     * lists and null entries.
     */
    fun collectAdList(): ArrayList<AdData?> {
        val configList = ArrayList<AdData?>()
        val configMap = AdConfigManager.getInstance().loadAdConfig()
        if (configMap != null) {
            // Iterates a shallow copy, so changes made to the returned map during the loop do not
            // disturb the iteration.
            val copiedMap = HashMap(configMap)
            for (item in copiedMap.entries) {
                val config = item.value as ControllerData?
                if (config != null && config.adList != null) {
                    for (data in config.adList) {
                        if (data != null) {
                            configList.add(data)
                        }
                    }
                }
            }
        }
        return configList
    }

    /**
     * Turns off sound, and sets a vibration pattern holding a single zero delay, so the
     * notification does not vibrate.
     */
    fun silenceNotification(builder: NotificationCompat.Builder, pushExtras: PushExtras, context: Context) {
        builder.setSound(null)
        val vibratePattern = longArrayOf(0L)
        builder.setVibrate(vibratePattern)
    }

    /**
     * Opens the item's action popup below the anchor, shifted down by the dp_5 dimension and
     * aligned to its end and bottom.
     */
    fun showNewsPopup(anchor: View, from: String, news: News) {
        val context = anchor.context
        val popup = MoreActionPopup(context, news, from)
        popup.showAsDropDown(
            anchor,
            0,
            DimenUtils.getDimension(R.dimen.dp_5).toInt(),
            Gravity.END or Gravity.BOTTOM
        )
    }

    /**
     * Checks only the toolbar's direct children, matching on text content; TextViews nested deeper
     * are not found.
     */
    fun findTextViews(toolbar: MaterialToolbar, text: CharSequence): ArrayList<TextView> {
        val views = ArrayList<TextView>()
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && TextUtils.equals(child.text, text)) {
                views.add(child)
            }
        }
        return views
    }

    fun logUac3(message: String) {
        AdLogger.logInfo("UAC3Event==>$message")
    }

    /**
     * The updater fills the list with suspend callbacks through a CleanupCollector built over the
     * items, and they then run in list order.
     */
    suspend fun invokeAllSequentially(
        items: List<Any?>,
        updater: DataUpdater
    ): Any? {
        val list = ArrayList<suspend () -> Unit>()
        updater.update(CleanupCollector(items, list, null))

        // Run every collected callback; the first failure is rethrown with the rest suppressed
        var exception: Throwable? = null
        // A failing callback does not stop the later ones; each still runs.
        for (i in list.indices) {
            try {
                list[i]()
            } catch (e: Throwable) {
                if (exception == null) {
                    exception = e
                } else {
                    ExceptionsH.addSuppressed(exception, e)
                }
            }
        }
        if (exception != null) {
            throw exception
        }
        return Unit
    }

    /**
     * Capacity 0 is rendezvous, Int.MAX_VALUE unlimited, -1 conflated and -2 the default buffered
     * size; any other value is used directly as the capacity.
     */
    fun createChannel(capacity: Int = 0, onBufferOverflow: Int = 1): Channel<Any?> =
        when (capacity) {
            0 -> {
                // A rendezvous channel cannot drop anything, so a non-suspending overflow mode
                // turns it into a one-slot buffer.
                if (onBufferOverflow == 1)
                    Channel(0)
                else
                    BufferedChannel(1, onBufferOverflow) // support buffer overflow with buffered channel
            }
            Int.MAX_VALUE -> Channel(Int.MAX_VALUE) // ignores onBufferOverflow: it has buffer, but never overflows
            -1 -> {
                require(onBufferOverflow == 1) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                // Conflated is built as a one-slot buffer that drops the oldest element, so a
                // receiver always gets the latest value sent.
                BufferedChannel(1, 2)
            }
            -2 -> {
                if (onBufferOverflow == 1)
                    Channel(ChannelDefaults.CHANNEL_DEFAULT_CAPACITY)
                else
                    BufferedChannel(1, onBufferOverflow)
            }
            else -> {
                if (onBufferOverflow == 1)
                    Channel(capacity)
                else
                    BufferedChannel(capacity, onBufferOverflow)
            }
        }

    /**
     * Starts the block in the scope with the extra context and the default start mode, and returns
     * its Job.
     */
    fun launchCoroutine(
        um1: CoroutineScope,
        ff: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return um1.launch(ff, block = block)
    }

    /** launchCoroutine in the form its callers use: [i] bit 0 selects the empty context, as produceChannelScope. */
    @JvmStatic
    fun launchCoroutine(um1: CoroutineScope, ff: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, i: Int): Job =
        produceChannelScope(um1, ff, block, i)

    /** ArgbEvaluator's step: [start] moved by [fraction] of the way towards [end] ([base] is the start). */
    private fun lerpChannel(end: Float, start: Float, fraction: Float, base: Float): Float = (end - start) * fraction + base

    /** A buffered channel of [capacity] whose overflow mode is [onBufferOverflow] (1 suspend, 2 drop oldest, 3 drop latest). */
    private fun BufferedChannel(capacity: Int, onBufferOverflow: Int): Channel<Any?> =
        Channel(capacity, BufferOverflow.entries[onBufferOverflow - 1])

    /** The capacity of a default buffered channel. */
    private object ChannelDefaults {
        const val CHANNEL_DEFAULT_CAPACITY = Channel.BUFFERED
    }

    /**
     * Bit 0 of i selects the empty context; the coroutine starts with the default start mode.
     */
    @JvmStatic
    fun produceChannelScope(um1: CoroutineScope, ff: CoroutineContext?, sorry: suspend CoroutineScope.() -> Unit, i: Int): Job {
        // Bit 0 selects the empty context, bit 1 the default start mode
        val context = if ((i and 1) != 0) EmptyCoroutineContext else ff ?: EmptyCoroutineContext
        return um1.launch(context, block = sorry)
    }

    /**
     * Lowers the counter by one but floors it at zero, so extra calls at 0 leave it at 0.
     */
    fun decrementActiveRequests() {
        var count = activeRequests
        if (count > 0) {
            count -= 1
            activeRequests = count
        }
    }

    /**
     * Blocks the calling thread until the block finishes in the given context, then returns its
     * result or rethrows its failure.
     */
    fun <T> runBlockingSafely(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
        return kotlinx.coroutines.runBlocking(context, block)
    }

    /**
     * Same as runBlockingSafely with no extra context elements.
     */
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
        return runBlockingSafely(EmptyCoroutineContext, block)
    }
}
