package app.core

import com.renrafen.lib.config.GlobalConfig
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs

class WeatherRepository(
    val remoteDataSource: WeatherApi
) {
    val weatherDao: WeatherDao
    private val mutex = Mutex()

    init {
        weatherDao = WeatherDatabase.getInstance(GlobalConfig.getInstance().globalContext.applicationContext).getWeatherDao()
    }

    /**
     * Emits the newest cached entity within 0.05 degrees of lat/lon as the DAO's flow updates;
     * isStale checks the place again together with the TTL.
     */
    fun observeLocalForecast(lat: Double, lon: Double): Flow<WeatherEntity?> {
        return weatherDao.observeForecast(lat, lon)
    }

    suspend fun loadLocalForecast(lat: Double, lon: Double): WeatherForecast? {
        // Takes only the first emission, so this returns one snapshot and stops collecting.
        return observeLocalForecast(lat, lon).firstOrNull()?.toForecast()
    }

    suspend fun getForecast(
        lat: Double?,
        lon: Double?,
        language: String?,
        forceRefresh: Boolean,
        ttlMillis: Long
    ): WeatherForecast? {
        // Missing coordinates or an empty language return null without reading the cache or the
        // network.
        if (lat == null || lon == null || language.isNullOrEmpty()) return null
        // The read, check, fetch and save sequence runs for one caller at a time, so concurrent
        // calls cannot interleave their saves.
        return mutex.withLock {
            var forecast = loadLocalForecast(lat, lon)
            if (isStale(forecast, lat, lon, forceRefresh, ttlMillis)) {
                val remoteForecast = coroutineScope {
                    // The weather and the AQI of the point, mapped into one forecast.
                    WeatherForecastLoader(this@WeatherRepository, lat, lon, language).load(this)
                }
                // A null remote result keeps the cached forecast, which may be old or null.
                if (remoteForecast != null) {
                    saveForecast(remoteForecast)
                    forecast = remoteForecast
                }
            }
            forecast
        }
    }

    suspend fun saveForecast(forecast: WeatherForecast) {
        val weatherEntity = WeatherEntity(
            forecast.currentForecast,
            forecast.hourlyForecast,
            forecast.dailyForecast,
            forecast.warningForecast,
            forecast.aqi,
            forecast.lat,
            forecast.lon,
            forecast.lid,
            forecast.timeZoneOffsetMills,
            forecast.updateTimeMills
        )
        weatherDao.insert(weatherEntity)
    }

    /** Whether the cached [forecast] must be fetched again (isStale), as the weather widget asks. */
    fun needsRefresh(forecast: WeatherForecast?, lat: Double, lon: Double, forceRefresh: Boolean, ttlMillis: Long): Boolean =
        isStale(forecast, lat, lon, forceRefresh, ttlMillis)

    // A cached forecast is only kept when it matches the location, is younger than the TTL and the flag allows it.
    private fun isStale(
        forecast: WeatherForecast?,
        lat: Double,
        lon: Double,
        forceRefresh: Boolean,
        ttlMillis: Long
    ): Boolean {
        // A missing or non-positive lid counts as no cache. Each coordinate may differ by up to
        // 0.05 degrees: a cache at 40.00 matches requests from 39.95 to 40.05.
        val hasLocalForecast = forecast != null &&
                (forecast.lid ?: 0L) > 0L &&
                abs(forecast.lat - lat) <= 0.05 &&
                abs(forecast.lon - lon) <= 0.05
        // Age is now minus updateTimeMills, and the TTL bound is inclusive.
        val recentlyRefreshed = hasLocalForecast &&
                (System.currentTimeMillis() - (forecast?.updateTimeMills ?: 0L)) <= ttlMillis
        return !recentlyRefreshed || forceRefresh
    }
}
