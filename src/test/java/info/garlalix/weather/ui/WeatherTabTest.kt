package info.garlalix.weather.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppContainer2
import app.core.ForecastListAdapter
import app.core.RadarUtils
import app.core.WeatherUnitManager
import app.core.weatherRepository
import backend.BackendServer
import com.elteren.news.radar.ui.main.MainActivity
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.statistical.EventAble
import com.renrafen.lib.statistical.StatisticalManager
import info.garlalix.location.datasource.local.LocationDatabase
import info.garlalix.weather.ui.ui.WeatherActivity
import info.garlalix.weather.ui.ui.WeatherRootView
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.ui.ui.alert.WeatherAlertActivity
import info.garlalix.weather.ui.ui.current.CurrentWeatherView
import info.garlalix.weather.ui.ui.sun.SunRiseView
import info.garlalix.weather.ui.widget.CustomNestedScrollView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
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
        // The unit change redrew the forecast: the hourly list still has one divider decoration.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv_hourly_forecast).itemDecorationCount)

        // After a restart the stored unit is read again, and the tab shows the cached forecast in it.
        assertEquals("℉", WeatherUnitManager().getTemperatureUnit())
        val again = open().get()
        assertEquals("62", text(again, R.id.tv_temperature))
    }

    /** The daily strip refilled in place with more days (as a new forecast refills it) binds every day, bars included. */
    @Test
    fun theDailyStripRefilledWithMoreDaysShowsThemAll() {
        startAtCurrentLocation()
        val activity = open().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_daily_forecast).adapter as ForecastListAdapter
        val days = adapter.items + adapter.items[0]
        adapter.items.clear()
        adapter.items.addAll(days)
        adapter.notifyDataSetChanged()
        assertEquals(listOf("19°", "21°", "19°"), column(activity, R.id.rv_daily_forecast, R.id.tv_temperature_max))
    }

    /** A wind in m/s in km/h and mph: London's 14.8 m/s on the details grid, and 7.5 m/s as the grid and the detail rows format it. */
    @Test
    fun theWindShowsInTheChosenSpeedUnit() {
        startAtCurrentLocation()
        WeatherUnitManager.instance.speedUnit = "kph"
        val wind = open().get().findViewById<View>(R.id.layout_wind).findViewById<TextView>(R.id.tv_up)
        assertEquals("W 53.3kph", wind.text.toString())
        assertEquals("NE 27kph", RadarUtils.formatWind("NE", 7.5))
        WeatherUnitManager.instance.speedUnit = "mph"
        assertEquals("NE 16.8mph", RadarUtils.formatWind("NE", 7.5))
    }

    /** Scrolled partway down and then straight back to the top (a fling or a jump), the toolbar is clear and flat again. */
    @Test
    fun theToolbarIsClearAgainBackAtTheTop() {
        startAtCurrentLocation()
        val scroll = open().get().findViewById<CustomNestedScrollView>(R.id.nested_scroll_view)
        val root = generateSequence(scroll.parent) { it.parent }.filterIsInstance<WeatherRootView>().first()
        scroll.onScrollChange!!(root.currentWeatherView.measuredHeight, 0)
        assertEquals(255, Color.alpha(root.toolbar.tag as Int))
        scroll.onScrollChange!!(0, root.currentWeatherView.measuredHeight)
        assertEquals(0, Color.alpha(root.toolbar.tag as Int))
        assertEquals(0f, root.toolbar.elevation)
        assertEquals(0f, root.statusBarView.elevation)
    }

    /** The sun arc taken off the page and put back (as a list or a page back from the back stack does it) draws its sun again. */
    @Test
    fun theSunArcDrawsItsSunAgainWhenPutBack() {
        startAtCurrentLocation()
        val sun = open().get().findViewById<SunRiseView>(R.id.v_sun)
        val parent = sun.parent as ViewGroup
        parent.removeView(sun)
        parent.addView(sun)
        sun.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0)
        sun.draw(Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)))
        assertFalse(sun.sunIcon.isRecycled)
        assertFalse(sun.scaledBitmap!!.isRecycled)
    }

    /** The sun arc measured again at another width (as on a rotation) keeps only the new width's arc and horizon. */
    @Test
    fun theSunArcFollowsANewWidth() {
        startAtCurrentLocation()
        val sun = open().get().findViewById<SunRiseView>(R.id.v_sun)
        sun.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), 0)
        sun.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0)
        fun right(path: Path) = RectF().also { path.computeBounds(it, true) }.right
        // The arc is half the width across, centred: 100 to 300.
        assertEquals(300f, right(sun.arcPath), 1f)
        assertTrue(right(sun.horizonPath) < 400f)
    }

    /** The 12-hour clock (as the unit screen saves it): noon is 12 PM and the hour after midnight 12 AM. */
    @Test
    fun theTwelveHourClockShowsNoonAsPmAndMidnightAsTwelveAm() {
        setUpAsApp(context)
        val units = WeatherUnitManager.instance
        units.saveUnit("clock_unit", "12 hour")
        try {
            assertEquals("12:15 PM", units.formatTime((12 * 60 + 15) * 60_000L))
            assertEquals("12:30 AM", units.formatTime(30 * 60_000L))
        } finally {
            units.saveUnit("clock_unit", "24 hour")
        }
    }

    /** The alert chip opens the alert screen with the server's warning, from its start to its end. */
    @Test
    fun theAlertChipOpensTheWarningWithItsStartAndEnd() {
        startAtCurrentLocation()
        val activity = open().get()
        activity.findViewById<View>(R.id.ll_alert).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val alert = Robolectric.buildActivity(WeatherAlertActivity::class.java, intent).setup().get()
        waitFor { text(alert, R.id.tv_alert_city).isNotEmpty() }
        // The expected texts from the warning's times in seconds (dtfromu, dtuntilu) at London's offset (+1 h).
        val warning = intent.getBundleExtra("extra_warning")!!.getParcelable("extra_warning", WarningForecast::class.java)!!
        fun local(seconds: String, pattern: String) = SimpleDateFormat(pattern, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT+01:00") }.format(Date(seconds.toLong() * 1000))
        assertEquals(local(warning.startTimeUTC, "EEE, MMM d"), text(alert, R.id.tv_warning_start_date))
        assertEquals(local(warning.startTimeUTC, "HH:mm"), text(alert, R.id.tv_warning_start_time))
        assertEquals(local(warning.endTimeUTC, "EEE, MMM d"), text(alert, R.id.tv_warning_end_date))
        assertEquals(local(warning.endTimeUTC, "HH:mm"), text(alert, R.id.tv_warning_end_time))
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
