/*
 * Fetches a forecast through WeatherRepository and WeatherApi from a BackendServer started once
 * for the class; its base URL reaches NetManager through a system property. The hourly and daily
 * lists go to their detail activities as parcelable array lists inside a nested Bundle. Each list
 * is laid out tall enough for its rows to have bound view holders whose texts can be read. The
 * unit test taps the temperature toggle of UnitSettingActivity, then checks the stored unit and
 * the converted hourly temperatures. After each test the WeatherDatabase singleton is closed and
 * dropped.
 */
package info.garlalix.weather.ui

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.HourlyForecastItem
import app.core.WeatherApi
import app.core.WeatherConfigHolder
import app.core.WeatherRepository
import app.core.WeatherUnitManager
import app.core.formatHourTime
import backend.BackendServer
import com.renrafen.lib.net.NetManager
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.ui.hourly.detail.HourlyDetailActivity
import info.garlalix.weather.ui.ui.daily.detail.DailyDetailActivity
import info.garlalix.weather.ui.ui.unit.UnitCheckView
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.setUpAsApp

/** The hourly detail and the unit screen, over a forecast of the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherDetailScreensTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * setUpAsApp runs first, inside the same blocking call; the !! fails the test when the
     * repository returns no forecast.
     */
    private fun forecast(): WeatherForecast = runBlocking {
        setUpAsApp(context)
        WeatherRepository(WeatherApi(context)).getForecast(51.5, -0.12, "en", false, 0L)!!
    }

    @After
    fun close() {
        WeatherDatabase.INSTANCE?.close()
        // Nulled after closing so the next test does not get the closed instance.
        WeatherDatabase.INSTANCE = null
    }

    /** The rows of the hourly detail opened as hourlyDetailIntent opens it. */
    private fun hourRows(forecast: WeatherForecast): List<Pair<String, String>> {
        val bundle = Bundle().apply { putParcelableArrayList("extra_hour_forecasts", ArrayList(forecast.hourlyForecast)) }
        val intent = Intent(context, HourlyDetailActivity::class.java).putExtra("extra_hour_forecasts", bundle)
        val activity = Robolectric.buildActivity(HourlyDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.fragment_hourly_rv_detail)
        // An unspecified measure followed by a 1080 by 20000 layout is tall enough for the rows
        // these tests read to be laid out, so findViewHolderForAdapterPosition returns a holder
        // for each of them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        ShadowLooper.idleMainLooper()
        // Only positions holding an HourlyForecastItem are read; other item types are skipped.
        val rows = (0 until list.adapter!!.itemCount).filter {
            (list.adapter as app.core.ForecastAdapter).items[it] is HourlyForecastItem
        }
        return rows.map {
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(R.id.tv_time).text.toString() to row.findViewById<TextView>(R.id.tv_temp).text.toString()
        }
    }

    /**
     * A down and an up at the same x, 5 px from the top, make one tap at that spot.
     */
    private fun tap(view: UnitCheckView, x: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5f, 0))
    }

    @Test
    fun theHourlyDetailListsEachHour() {
        val forecast = forecast()
        WeatherUnitManager.instance.tempUnit = "℃"
        // Built from the same forecast in Celsius: formatHourTime(true) gives the time, and the
        // temperature gets a degree sign.
        val expected = forecast.hourlyForecast.map { it.formatHourTime(true) to "${it.temperature}°" }
        assertEquals(2, expected.size)
        assertEquals(expected, hourRows(forecast))
    }

    @Test
    fun theDailyDetailListsEachDay() {
        val forecast = forecast()
        WeatherUnitManager.instance.tempUnit = "℃"
        val bundle = Bundle().apply { putParcelableArrayList("extra_day_forecast", ArrayList(forecast.dailyForecast)) }
        val intent = Intent(context, DailyDetailActivity::class.java).putExtra("extra_day_forecast", bundle)
        val activity = Robolectric.buildActivity(DailyDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.fragment_daily_rv_detail)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // The strip of all days, then a row per day.
        assertEquals(3, list.adapter!!.itemCount)
        val temps = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_temp).text.toString() }
        // Each day's row shows the high and the low joined by a slash, in the Celsius unit set
        // above.
        assertEquals(forecast.dailyForecast.map { "${it.highTemperature}°/${it.lowTemperature}°" }, temps)
    }

    /** The rain card of the hourly detail draws 30 rainy hours, more than its chart's 26 ticks. */
    @Test
    fun theRainCardDrawsMoreHoursThanItsTicks() {
        // Every hour is a copy with precipitation 1.5, so all 30 count as rainy.
        val hour = forecast().hourlyForecast[0].copy(precipitation = 1.5)
        val bundle = Bundle().apply { putParcelableArrayList("extra_hour_forecasts", ArrayList(List(30) { hour })) }
        val intent = Intent(context, HourlyDetailActivity::class.java).putExtra("extra_hour_forecasts", bundle)
        val activity = Robolectric.buildActivity(HourlyDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.fragment_hourly_rv_detail)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // Nothing is asserted: the test passes when drawing into a 1080 by 480 bitmap completes
        // without throwing.
        activity.findViewById<View>(R.id.view_rain_precipitation).draw(Canvas(Bitmap.createBitmap(1080, 480, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aTemperatureUnitChosenOnTheUnitScreenConvertsTheValuesAndIsKept() {
        val forecast = forecast()
        val screen = Robolectric.buildActivity(UnitSettingActivity::class.java).setup().get()
        val temp = screen.findViewById<UnitCheckView>(R.id.uc_reset_temp)
        // A tap 5 px from the left edge picks ℃; one 5 px from the right edge picks ℉.
        tap(temp, 5f)
        assertEquals("℃", WeatherConfigHolder.locationSettings.tempUnit)
        val celsius = forecast.hourlyForecast.map { it.temperature!! }
        assertEquals(celsius.map { "$it°" }, hourRows(forecast).map { it.second })
        tap(temp, temp.measuredWidth - 5f)
        assertEquals("℉", WeatherConfigHolder.locationSettings.tempUnit)
        // Fahrenheit is c times 1.8 plus 32, cut to a whole number by toInt: 17 gives 62.6, shown
        // as 62°.
        assertEquals(celsius.map { "${(it * 1.8 + 32).toInt()}°" }, hourRows(forecast).map { it.second })
        // A new process reads the stored unit.
        assertEquals("℉", WeatherUnitManager().getTemperatureUnit())
    }

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the whole class; its base URL goes into the NetManager property
            // before any test fetches.
            server = BackendServer().start()
            System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The property is cleared so later test classes do not reach the stopped server.
            server.stop()
            System.clearProperty(NetManager.SERVER_PROPERTY)
        }
    }
}
