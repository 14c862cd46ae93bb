package app.core

import android.database.Cursor
import com.google.gson.Gson
import info.garlalix.weather.local.WeatherDatabase_Impl
import info.garlalix.weather.local.model.CurrentForecastTypeToken
import info.garlalix.weather.local.model.DailyForecastTypeToken
import info.garlalix.weather.local.model.HourlyForecastTypeToken
import info.garlalix.weather.local.model.WarningForecastTypeToken
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.WarningForecast
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The weather cache: one forecast per place (lat, lon), its parts stored as JSON text. A cached
 * forecast serves requests within [RANGE] degrees of its place.
 */
class WeatherDao {
    lateinit var database: WeatherDatabase_Impl
    lateinit var insertAdapter: WeatherEntityInsertAdapter
    lateinit var deleteAdapter: DeleteAdapter

    suspend fun insert(entity: WeatherEntity) {
        database.write { insertAdapter.insert(entity) }
    }

    /** The newest cached forecast within RANGE degrees of lat and of lon, or null; emits again on each change. */
    fun observeForecast(lat: Double, lon: Double): Flow<WeatherEntity?> {
        val query = SqlQuery.acquire(4, "SELECT * FROM WeatherEntity WHERE lat BETWEEN ? AND ? AND lon BETWEEN ? AND ? ORDER BY updateTimeMills DESC LIMIT 1")
        query.bindAll(lat - RANGE, lat + RANGE, lon - RANGE, lon + RANGE)
        return DatabaseCoroutines.createFlow(database, arrayOf("WeatherEntity"), Callable {
            database.rows(query, keep = true, row = ::readEntity).firstOrNull()
        })
    }

    private fun readEntity(c: Cursor) = WeatherEntity(
        Gson().fromJson(c.textOf("currentForecast"), CurrentForecastTypeToken().type) as CurrentForecast,
        Gson().fromJson(c.textOf("hourlyForecast"), HourlyForecastTypeToken().type) as List<*>,
        Gson().fromJson(c.textOf("dailyForecast"), DailyForecastTypeToken().type) as List<*>,
        Gson().fromJson(c.textOf("warningForecast"), WarningForecastTypeToken().type) as WarningForecast,
        if (c.isNull(c.getColumnIndexOrThrow("aqi"))) null else c.intOf("aqi"),
        c.doubleOf("lat"),
        c.doubleOf("lon"),
        if (c.isNull(c.getColumnIndexOrThrow("lid"))) null else c.longOf("lid"),
        c.intOf("timeZoneOffsetMills"),
        c.longOf("updateTimeMills"),
    )

    companion object {
        /** How far, in degrees of latitude and of longitude, a cached forecast reaches. */
        const val RANGE = 0.05
    }
}
