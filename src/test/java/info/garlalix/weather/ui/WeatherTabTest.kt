package info.garlalix.weather.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppContainer2
import app.core.WeatherUnitManager
import app.core.weatherRepository
import backend.BackendServer
import com.elteren.news.radar.ui.main.MainActivity
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import info.garlalix.location.datasource.local.LocationDatabase
import info.garlalix.weather.ui.ui.WeatherActivity
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.ui.ui.current.CurrentWeatherView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.closeNewsDatabase
import testsupport.setUpAsApp

/**
 * The weather tab for the current location (found by the IP of the device, as on a first start),
 * on MainActivity's weather page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherTabTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @After
    fun close() {
        WeatherDatabase.INSTANCE?.close()
        WeatherDatabase.INSTANCE = null
        closeNewsDatabase()
        // The location repository is process-wide and keeps its database: emptied, not closed.
        Thread { LocationDatabase.instance?.clearAllTables() }.apply { start() }.join()
    }

    private fun open(): ActivityController<MainActivity> {
        // The bottom navigation's second page (page_weather), as the position extra selects it.
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("zipNews.referrer", app.core.LoginSource.SPLASH.ordinal)
            .putExtra("position", 1)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitFor { text(controller.get(), R.id.tv_temperature).isNotEmpty() }
        return controller
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun text(activity: FragmentActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The texts of a view of each row of a list. */
    private fun column(activity: FragmentActivity, listId: Int, id: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(listId)
        list.measure(0, 0)
        list.layout(0, 0, 4000, 400)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString()
        }
    }

    private fun startAtCurrentLocation() {
        setUpAsApp(context)
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor {}.build())
        runBlocking { AppContainer2.locationRepository().refreshLocation("en") }
        WeatherUnitManager.instance.tempUnit = "℃"
    }

    @Test
    fun theTabShowsTheServersForecastOfTheCurrentLocationInTheChosenUnit() {
        startAtCurrentLocation()

        val activity = open().get()
        assertEquals("London", text(activity, R.id.tv_location))
        assertEquals("17", text(activity, R.id.tv_temperature))
        assertEquals("℃", text(activity, R.id.tv_temperature_unit))
        assertEquals("Partly cloudy", text(activity, R.id.tv_weather))
        assertEquals(listOf("17°", "16°"), column(activity, R.id.rv_hourly_forecast, R.id.tv_hour_temperature))
        assertEquals(listOf("19°", "21°"), column(activity, R.id.rv_daily_forecast, R.id.tv_temperature_max))
        assertEquals(listOf("11°", "12°"), column(activity, R.id.rv_daily_forecast, R.id.tv_temperature_min))
        assertEquals("42", text(activity, R.id.tv_air_quality))

        // The unit popup of the current conditions: °F.
        val current = activity.findViewById<CurrentWeatherView>(R.id.current_weather_view)
        activity.findViewById<android.view.View>(R.id.ll_temperature_unit).performClick()
        val popup = current.selectUnitPopupLazy.value as PopupWindow
        popup.contentView.findViewById<android.view.View>(R.id.tvFahrenheit).performClick()
        waitFor { text(activity, R.id.tv_temperature) == "62" }
        assertEquals("62", text(activity, R.id.tv_temperature))
        assertEquals("℉", text(activity, R.id.tv_temperature_unit))
        assertEquals(listOf("62°", "60°"), column(activity, R.id.rv_hourly_forecast, R.id.tv_hour_temperature))

        // After a restart the stored unit is read again, and the tab shows the cached forecast in it.
        assertEquals("℉", WeatherUnitManager().getTemperatureUnit())
        val again = open().get()
        assertEquals("62", text(again, R.id.tv_temperature))
    }

    /** The weather screen as a weather push would open it: the tab, its page view reported with the forecast's warning and rain. */
    @Test
    fun theWeatherScreenShowsTheTabReportsItsForecastAndGoesBack() {
        startAtCurrentLocation()
        val events = ArrayList<String>()
        StatisticalManager.getInstance().addEventAble(object : EventAble {
            override fun sendEvent(context: Context, eventName: String, params: Bundle?) {
                if (eventName == "weather_pv") events.add(params!!.keySet().sorted().joinToString { "$it=${params.getString(it)}" })
            }
        })
        val forecast = runBlocking { AppContainer2.weatherRepository().getForecast(51.5, -0.12, "en", false, 0L)!! }
        val intent = Intent(context, WeatherActivity::class.java)
            .putExtra("extra_weather_forecast", Bundle().apply { putParcelable("extra_weather_forecast", forecast) })
            .putExtra("zipNews.referrer", app.core.Referrer.WEATHER_PUSH.ordinal)
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, intent).setup().get()
        waitFor { text(activity, R.id.tv_temperature).isNotEmpty() }
        assertEquals("17", text(activity, R.id.tv_temperature))
        // London has a yellow warning of rain and no rain in its hours.
        assertEquals(listOf("from=weather_push, rain=false, warning=true"), events)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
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
