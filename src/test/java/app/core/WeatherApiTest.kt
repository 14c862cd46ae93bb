/*
 * Calls WeatherApi over HTTP against a BackendServer shared by the class and checks the parsed
 * weather, warning and air quality, then the retry of a failing request. api() initialises
 * GlobalConfig and registers an EventAble on StatisticalManager that appends each event name to
 * events, so a test can check which analytics events its requests sent. A weather request the
 * server refuses is asked twice before fetchWeather gives null.
 */
package app.core

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** WeatherApi against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherApiTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Filled by the listener added in api(); each test instance has its own list, so a test sees
     * only events sent after it called api().
     */
    private val events = ArrayList<String>()

    private fun api(): WeatherApi {
        GlobalConfig.getInstance().init(context)
        StatisticalManager.getInstance().addEventAble(object : EventAble {
            override fun sendEvent(context: Context, eventName: String, params: Bundle?) {
                events.add(eventName)
            }
        })
        return WeatherApi(context)
    }

    @Test
    fun weatherAndAqiOfTheCityNearestThePoint() = runBlocking {
        val api = api()
        val weather = api.fetchWeather(30.3, -97.8, "en")!!
        assertEquals("Austin" to 34, weather.location.name to weather.currentForecast.temperature)
        assertEquals("Heat advisory", weather.warningForecast.text)
        val aqi = api.fetchAqi(40.5, -3.6)!!
        assertEquals("Madrid" to 38, aqi.data!!.name to aqi.data!!.aqi)
        // A point far from every city still gives a response, whose status is no_data, rather than
        // null.
        assertEquals("no_data", api.fetchAqi(0.0, 0.0)!!.status)
    }

    @Test
    fun aRequestThatFailsTwiceIsRetriedThenReportedFailed() = runBlocking {
        // Counted first because the server is shared and an earlier test may already have asked
        // for weather.
        val before = server.requests.count { it == "/api/v1/weather" }
        // The server refuses a language it has no forecasts in.
        assertNull(api().fetchWeather(51.5, -0.1, "xx"))
        assertEquals(before + 2, server.requests.count { it == "/api/v1/weather" })
        // One api_request per attempt, two in all, then api_request_null once both have failed.
        assertEquals(listOf("api_request", "api_request", "api_request_null"), events)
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
