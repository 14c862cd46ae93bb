/*
 * Checks when WeatherRepository answers from its Room cache and when it asks WeatherApi, by
 * counting the /api/v1/weather requests the shared BackendServer recorded. A cached forecast is
 * reused for a point within 0.05 degrees while it is younger than the given maximum age, unless a
 * refresh is forced; a response whose status is not ok gives null; and a fetched forecast comes
 * back equal from a Parcel. The WeatherDatabase singleton is closed and nulled after each test.
 */
package app.core

import android.app.Application
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetManager
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** WeatherRepository: the Room cache or WeatherApi against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherRepositoryTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun repository(): WeatherRepository {
        GlobalConfig.getInstance().init(context)
        return WeatherRepository(WeatherApi(context))
    }

    /**
     * Only weather calls are counted, so a difference from the count taken at a test's start is
     * what that test caused.
     */
    private fun requests() = server.requests.count { it == "/api/v1/weather" }

    @After
    fun close() {
        WeatherDatabase.INSTANCE?.close()
        WeatherDatabase.INSTANCE = null
    }

    @Test
    fun aCachedForecastWithinFiveHundredthsOfADegreeAndThreeHoursIsUsedWithoutARequest() = runBlocking {
        val repository = repository()
        val before = requests()
        // The fourth argument forces a request when true and the fifth is the maximum cache age in
        // milliseconds, three hours here.
        val fetched = repository.getForecast(40.71, -74.0, "en", false, 3 * 3_600_000L)!!
        assertEquals(before + 1, requests())
        // 40.75 and -74.04 are 0.04 from the first point on each axis, inside 0.05 and within
        // three hours, so no request is made and the same forecast returns.
        val cached = repository.getForecast(40.75, -74.04, "en", false, 3 * 3_600_000L)!!
        assertEquals(before + 1, requests())
        assertEquals(fetched, cached)
        // Farther than 0.05 degrees, older than the TTL, or forced: asked again.
        repository.getForecast(40.77, -74.0, "en", false, 3 * 3_600_000L)
        // A maximum age of 0 makes the cached row too old, so a request is made.
        repository.getForecast(40.71, -74.0, "en", false, 0L)
        repository.getForecast(40.71, -74.0, "en", true, 3 * 3_600_000L)
        // Each of the three calls above made one request: before + 1 + 3.
        assertEquals(before + 4, requests())
    }

    /** Far from every city the server answers status "no_data": WeatherForecastLoader gives no forecast. */
    @Test
    fun aResponseWhoseStatusIsNotOkGivesNoForecast() = runBlocking {
        assertNull(repository().getForecast(0.0, 0.0, "en", false, 0L))
    }

    @Test
    fun aForecastRoundTripsThroughItsParcelable() = runBlocking {
        val forecast = repository().getForecast(51.5, -0.12, "en", false, 0L)!!
        assertEquals(17, forecast.currentForecast.temperature)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(forecast, 0)
        parcel.setDataPosition(0)
        // The WeatherForecast class loader is passed so the parcelled types can be created again
        // on reading.
        val read = parcel.readParcelable<WeatherForecast>(WeatherForecast::class.java.classLoader)
        assertEquals(forecast, read)
        assertEquals(forecast.hourlyForecast.size, read!!.hourlyForecast.size)
    }

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer().start()
            System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(NetManager.SERVER_PROPERTY)
        }
    }
}
