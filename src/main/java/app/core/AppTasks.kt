package app.core

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.datasource.net.model.NetworkGeoResponse
import info.garlalix.location.datasource.net.model.NetworkIPResponse
import info.garlalix.location.datasource.net.model.NetworkUSLocation
import info.garlalix.location.datasource.net.model.NetworkUSLocationResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The location backend: reverse geocoding, the city of the device's IP and the city searches.
 */
open class AppTasks(val context: Context) {

    /** The splash's activity (the splash screen's side of this class). */
    val activity: Context
        get() = context

    /**
     * Before the splash's super.onCreate, the splash screen hands the activity its post-splash
     * theme. Without the splash-screen library the splash runs in its manifest theme, so there is
     * nothing to switch.
     */
    open fun applySplashTheme() {
        applyPostSplashTheme(context.theme, TypedValue())
    }

    /** The theme the splash screen would switch to (attr postSplashScreenTheme): none here, the theme stays. */
    fun applyPostSplashTheme(theme: Resources.Theme, value: TypedValue) {
    }

    /** The place at the point, or null when the request fails or nothing is there. */
    suspend fun reverseGeocode(lat: Double, lon: Double, lang: String, timestamp: Long): NetworkGeoLocation? =
        geo("/api/v1/geo/reverse", mapOf("lat" to lat, "lng" to lon, "lang" to lang, "ts" to timestamp))
            .getOrNull()?.firstOrNull()

    /** The city of the device's IP address, or null when the request fails. */
    suspend fun fetchIpCity(): NetworkIPResponse? = withContext(Dispatchers.IO) {
        try {
            NewsApiClient.request(context, "/api/v1/ip", NetworkIPResponse::class.java, emptyMap())
        } catch (e: IOException) {
            null
        }
    }

    /** Places whose names match the query. */
    suspend fun getGeoLocation(timestamp: Long, query: String, language: String): Result<List<NetworkGeoLocation>> =
        geo("/api/v1/geo/search", mapOf("q" to query, "lang" to language, "ts" to timestamp))

    /** US cities whose names match the query. */
    suspend fun getUSLocation(query: String): Result<List<NetworkUSLocation>> = withContext(Dispatchers.IO) {
        try {
            val response = NewsApiClient.request(
                context, "/api/v1/geo/us", NetworkUSLocationResponse::class.java, mapOf("q" to query)
            )
            if (response.code != 0) throw IOException("code ${response.code}: ${response.message}")
            Result.success(response.data?.list.orEmpty())
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    private suspend fun geo(path: String, params: Map<String, Any?>): Result<List<NetworkGeoLocation>> =
        withContext(Dispatchers.IO) {
            try {
                val response = NewsApiClient.request(context, path, NetworkGeoResponse::class.java, params)
                if (!response.status.equals("ok", ignoreCase = true)) throw IOException("status ${response.status}")
                Result.success(response.data)
            } catch (e: IOException) {
                Result.failure(e)
            }
        }
}
