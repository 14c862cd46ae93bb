/*
 * Checks that placing the weather widget makes its provider draw the stored location's name and
 * current temperature, that a tap on its background starts the splash screen, and that changing
 * the temperature unit redraws it. The test first saves a location and fetches its forecast. It
 * then creates the widget and steps the main looper through awaitValue until the temperature text
 * reaches the wanted state. A backend server runs once for the class. After each test the weather
 * database singleton is closed and cleared, and the location tables are emptied.
 */
package com.elteren.news.radar.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppContainer2
import app.core.LoginSource
import app.core.WeatherConfigHolder
import app.core.WeatherUnitManager
import info.garlalix.location.datasource.local.LocationDatabase
import info.garlalix.weather.local.WeatherDatabase
import backend.BackendServer
import com.elteren.news.radar.R
import com.renrafen.lib.net.NetManager
import info.garlalix.location.model.GeoLocation
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.awaitValue
import testsupport.setUpAsApp

/** The weather widget, added and updated through its provider, from the stored location's weather. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherWidgetTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @After
    fun close() {
        WeatherDatabase.INSTANCE?.close()
        // Setting INSTANCE to null drops the closed database from the singleton, so it is not left
        // there for the next test.
        WeatherDatabase.INSTANCE = null
        // Room's clearAllTables refuses to run on the main thread, which is the test's thread
        // here, so it runs on a new thread, and join waits for it to finish.
        Thread { LocationDatabase.instance?.clearAllTables() }.apply { start() }.join()
    }

    /** The added widget shows the current temperature of the stored location in the chosen unit; a tap opens the launcher from the widget; a unit change redraws it. */
    @Test
    fun addedWidgetShowsTheCurrentTemperature() {
        setUpAsApp(context)
        // The unit manager is process-wide: another test may have left it at °C.
        WeatherUnitManager.instance.setTempUnit(WeatherUnitManager.DEFAULT_TEMP_UNIT)
        val forecast = runBlocking {
            AppContainer2.locationRepository().saveLocation(GeoLocation(51.5, -0.12, "London", "London", "London", "England", lang = "en"))
            // The non-null assertion fails the test if no forecast comes back. The forecast is
            // kept so the server's raw Celsius value can be checked next to what the widget shows.
            WeatherConfigHolder.displaySettings.getForecast(51.5, -0.12, "en", true, 0L)!!
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // The shadow manager creates the widget with this layout for the weather provider.
        val id = widgets.createWidget(WeatherAppWidgetProvider::class.java, R.layout.layout_widget_weather)
        var view: View? = null
        // Each step advances the main looper 100 ms. The condition reads the widget's view again
        // each time and waits for a temperature text that is not empty.
        awaitValue(step = { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) }) {
            view = widgets.getViewFor(id)
            view?.findViewById<TextView>(R.id.tvTemperature)?.text?.isNotEmpty()
        }
        // The name comes from the GeoLocation saved above.
        assertEquals("London", view!!.findViewById<TextView>(R.id.tvLocation).text.toString())
        // The server's 17 °C now, in the default unit (°F).
        assertEquals(17, forecast.currentForecast.temperature)
        // 17 °C × 9/5 + 32 = 62.6, and the widget shows "62", so the conversion drops the fraction
        // instead of rounding to the nearest degree.
        assertEquals("62", view!!.findViewById<TextView>(R.id.tvTemperature).text.toString())
        assertEquals("\u2109", view!!.findViewById<TextView>(R.id.tvTempUnit).text.toString())

        view!!.findViewById<View>(R.id.viewBg).performClick()
        val open = shadowOf(context).nextStartedActivity
        assertEquals("com.elteren.news.radar.ui.splash.SplashActivity", open.component?.className)
        // The weather widget's own referrer ordinal tells this launch apart from the news
        // widget's.
        assertEquals(LoginSource.WEATHER_WIDGET.ordinal, open.getIntExtra("zipNews.referrer", -1))

        // A change of the temperature unit redraws the widget in it.
        WeatherUnitManager.instance.setTempUnit("\u2103")
        // The wait ends only when the text reads the server's own value "17", which means the
        // Celsius redraw has happened.
        awaitValue(step = { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) }) {
            view = widgets.getViewFor(id)
            view?.findViewById<TextView>(R.id.tvTemperature)?.text?.toString() == "17"
        }
        assertEquals("17", view!!.findViewById<TextView>(R.id.tvTemperature).text.toString())
        assertEquals("\u2103", view!!.findViewById<TextView>(R.id.tvTempUnit).text.toString())
    }

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server starts once for all tests in the class, and its URL goes into
            // NetManager's property before any test runs.
            server = BackendServer().start()
            System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Stops the shared server after the last test.
            server.stop()
        }
    }
}
