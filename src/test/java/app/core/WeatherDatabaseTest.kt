/*
 * Checks the weather Room DAO's cache rules: a stored forecast is served for points within 0.05
 * degrees of its position, and a purge removes forecasts older than 48 hours. The DAO comes from
 * the WeatherDatabase singleton, which each test closes and nulls afterwards so the next test
 * opens a new instance.
 */
package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.WarningForecast
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherDatabaseTest {
    /**
     * Taken when the test instance is built, so it belongs to the database that close() shuts
     * after the test.
     */
    private val dao = WeatherDatabase.getInstance(ApplicationProvider.getApplicationContext<Application>()).getWeatherDao()

    @After
    fun close() {
        WeatherDatabase.INSTANCE?.close()
        WeatherDatabase.INSTANCE = null
    }

    private fun forecast(lat: Double, lon: Double, updated: Long) = WeatherEntity(
        CurrentForecast(20, 1L, 3_600_000, 1013, null, 60, "1", 21, 12.5, 22, "Sunny", 5, 10, "N", 3.5),
        emptyList<Any>(), emptyList<Any>(),
        WarningForecast("NWS", "", "", "", "", "", null, "", ""),
        42, lat, lon, 99L, 3_600_000, updated,
    )

    @Test
    fun cachedForecastServesPlacesWithinFiveHundredthsOfADegree() = runBlocking {
        val now = System.currentTimeMillis()
        dao.insert(forecast(40.0, -74.0, now))
        // 40.04 and -74.03 are 0.04 and 0.03 away from the stored 40.0 and -74.0, both inside the
        // 0.05 window.
        val cached = dao.observeForecast(40.04, -74.03).first()!!
        assertEquals(now, cached.updateTimeMills)
        assertEquals("Sunny", (cached.currentForecast as CurrentForecast).txt)
        assertEquals(42, cached.aqi)
        // 0.06 off in latitude here, or in longitude on the next line, is outside the window, so
        // the Flow emits null.
        assertNull(dao.observeForecast(40.06, -74.0).first())
        assertNull(dao.observeForecast(40.0, -73.94).first())
    }

    @Test
    fun purgeOfInitWorkDropsForecastsOlderThanTwoDays() = runBlocking {
        val now = System.currentTimeMillis()
        dao.insert(forecast(40.0, -74.0, now - 49 * 3_600_000L))
        dao.insert(forecast(41.0, -74.0, now - 47 * 3_600_000L))
        // The cut-off is 48 hours before now: the forecast stored 49 hours ago is older and
        // removed, the one from 47 hours ago stays.
        DatabaseCoroutines.execute(dao.database, MutationCallable(dao, now - 48 * 60 * 60 * 1000, 4))
        assertNull(dao.observeForecast(40.0, -74.0).first())
        assertEquals(41.0, dao.observeForecast(41.0, -74.0).first()!!.lat, 0.0)
    }
}
