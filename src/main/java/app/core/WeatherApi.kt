/*
 * Fetches weather and air-quality JSON from a remote API and turns each into a Moshi-parsed model,
 * or null when no usable response arrives. Both fetch methods follow the same path: they build
 * string query parameters, take a timed partial wake lock, add a User-Agent header, then make up
 * to two blocking GET calls on the IO dispatcher. They return the first response that parses to a
 * non-null model. Every attempt logs an analytics event and a truncated response, and a final
 * analytics event records whether the last body was empty or simply unparseable.
 */
package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.weather.model.NetworkAqiResponse
import info.garlalix.weather.model.NetworkWeatherResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class WeatherApi(private val context: Context) : ApiService {

    /**
     * Returns null only after both attempts give an empty or unparseable body.
     */
    suspend fun fetchWeather(lat: Double, lon: Double, lang: String): NetworkWeatherResponse? {
        val requestParams = mutableMapOf<String, Any?>(
            "lat" to lat,
            "lon" to lon,
            "lang" to lang,
            "warning" to 1
        )
        val netManager = NetManager.getInstance()
        val method = Method.GET
        // Null values are dropped, the rest are sent as strings
        val queryParams = requestParams.filterValues { it != null }.mapValues { it.value.toString() }

        val baseEvent = "api_request"
        val firstParam = arrayOf("path" to "https://api.forecast.example/api/v1/weather")

        // Keep the CPU awake for a short while so the request can finish
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is taken only when the device supports the partial level, and the 10000 ms
        // timeout releases it without an explicit release call.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", getUserAgent())

        var resposeStr: String? = null
        // With count 2 and time 0, the first attempt runs at once and the second waits 2000 ms:
        // count goes 2 → 1 with time set to 2000, then 1 → 0 and the loop ends.
        var count = 2
        var time: Long = 0
        while (count > 0) {
            delay(time)
            Analytics.log(AppContextHolder.get(), baseEvent, *firstParam)
            // Typing the block as String lets the later isNotEmpty and take calls run without null
            // checks, and withContext keeps the synchronous request off the calling thread.
            resposeStr = withContext<String>(Dispatchers.IO) {
                netManager.requestSync(
                    context,
                    "https://api.forecast.example/api/v1/weather",
                    method,
                    headers,
                    queryParams,
                    false,
                    false
                )
            }
            LoggerHolder.logger.apply {
                tag("NetManager")
                // Only the first 300 characters of the body are logged, so large payloads stay
                // short in the log.
                log("Request: url = https://api.forecast.example/api/v1/weather params=$queryParams \nResponse: ${resposeStr.take(300)}")
            }
            // An empty body skips parsing and counts as a failed attempt.
            if (resposeStr.isNotEmpty()) {
                // Parse exceptions become null here, so a malformed body leads to the retry
                // instead of escaping the suspend function.
                val result = try {
                    JsonConfig.moshi.adapter(NetworkWeatherResponse::class.java)
                        .fromJson(resposeStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (result != null) {
                    return result
                }
            }
            count--
            time = 2000L
        }

        // resposeStr holds the last attempt's body, so the event reflects only the second attempt.
        // An empty body logs the "_null" event, and anything else logs "_error" with the raw body
        // attached.
        if (resposeStr == null || resposeStr.isEmpty()) {
            val secondParam = arrayOf("path" to "https://api.forecast.example/api/v1/weather")
            Analytics.log(AppContextHolder.get(), baseEvent + "_null", *secondParam)
        } else {
            val thirdParam = arrayOf(
                "path" to "https://api.forecast.example/api/v1/weather",
                "result" to resposeStr
            )
            Analytics.log(AppContextHolder.get(), baseEvent + "_error", *thirdParam)
        }
        return null
    }

    /**
     * Uses the same two-attempt flow as fetchWeather, but against a different endpoint with only
     * the coordinate parameters, sent under the key "lng".
     */
    suspend fun fetchAqi(lat: Double, lng: Double): NetworkAqiResponse? {
        val netManager = NetManager.getInstance()
        val pairs = arrayOf("lat" to lat, "lng" to lng)
        val requestQueryParams = mutableMapOf<String, Any?>()
        // Both values are non-null Doubles, so the later null filter keeps both and sends them
        // through toString, e.g. 51.5 becomes "51.5".
        requestQueryParams.putAll(pairs)
        val method = Method.GET
        // Null values are dropped, the rest are sent as strings
        val queryParams = requestQueryParams.filterValues { it != null }.mapValues { it.value.toString() }
        val baseEvent = "api_request"
        val firstParam = arrayOf("path" to "https://api.forecast.example/query.php")

        // Keep the CPU awake for a short while so the request can finish
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", getUserAgent())

        var resposeStr: String? = null
        var count = 2
        var time: Long = 0
        while (count > 0) {
            delay(time)
            Analytics.log(AppContextHolder.get(), baseEvent, *firstParam)
            resposeStr = withContext<String>(Dispatchers.IO) {
                netManager.requestSync(
                    context,
                    "https://api.forecast.example/query.php",
                    method,
                    headers,
                    queryParams,
                    false,
                    false
                )
            }
            LoggerHolder.logger.apply {
                tag("NetManager")
                log("Request: url = https://api.forecast.example/query.php params=$queryParams \nResponse: ${resposeStr.take(300)}")
            }
            if (resposeStr.isNotEmpty()) {
                val safeRes = try {
                    JsonConfig.moshi.adapter(NetworkAqiResponse::class.java).fromJson(resposeStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // The first non-null parse ends the loop, so a good first response never waits the
                // 2000 ms.
                if (safeRes != null) return safeRes
            }
            count--
            time = 2000L
        }

        if (resposeStr == null || resposeStr.isEmpty()) {
            val secondParam = arrayOf("path" to "https://api.forecast.example/query.php")
            Analytics.log(AppContextHolder.get(), baseEvent + "_null", *secondParam)
        } else {
            val thirdParam = arrayOf(
                "path" to "https://api.forecast.example/query.php",
                "result" to resposeStr
            )
            Analytics.log(AppContextHolder.get(), baseEvent + "_error", *thirdParam)
        }
        return null
    }

    /**
     * Builds a new provider bound to this instance's context on every call, and the passed params
     * are not used.
     */
    override fun createWeatherProvider(params: RequestParams): WeatherProvider {
        return WeatherProviderImpl(context)
    }
}
