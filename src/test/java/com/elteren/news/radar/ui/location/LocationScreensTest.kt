/*
 * Robolectric test of the location-editing screen, run against a local BackendServer that is
 * started before each test and stopped after it. The network layer finds that server through a
 * system property, which is set in setUp before any activity is built. The test drives the screen
 * through its adapter's item list and clicks on bound rows. After each step it polls the main
 * looper until the expected item type shows up. It then checks the stored location through the
 * location repository's flow, and checks a weather view model's forecast request for the picked
 * city.
 */
package com.elteren.news.radar.ui.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AppContainer2
import app.core.CityItem
import app.core.EditLocationError
import app.core.FlowExtensions
import app.core.NoPermissionState
import app.core.VideoItem
import app.core.WeatherSuccess
import app.core.WeatherViewModel
import app.core.toLocale
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import com.renrafen.lib.net.NetManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.setUpAsApp

/** The location screen: search and pick a location, my location. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        setUpAsApp(app)
        server = BackendServer().start()
        // Points the network layer at this test's server; tearDown clears the property again, so
        // no later test reaches a stopped server.
        System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(NetManager.SERVER_PROPERTY)
    }

    /**
     * No permission and no stored location: "my location" is the IP's city. Typing a city searches the
     * server; a failed search offers a retry; picking a found city makes it the current location, which
     * the weather view model then asks the forecast of.
     */
    @Test
    fun searchAndPickACityAsTheCurrentLocation() {
        // Set before the activity is built; the popular-city assertion below expects the English
        // list, which here holds only London.
        AppContainer2.cache.regionLang = "en"
        val activity = Robolectric.buildActivity(EditLocationActivity::class.java, Intent(app, EditLocationActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // With no location permission, the "my location" entry comes as a NoPermissionState, and
        // it only appears once the main looper has run the screen's loading.
        val mine = waitFor { items(list).filterIsInstance<NoPermissionState>().firstOrNull() }
        assertEquals("London", mine.location.cityName)
        // The popular cities of the language follow.
        assertEquals(listOf("London"), items(list).filterIsInstance<CityItem>().filter { !it.isCurrent }.map { it.location.cityName })

        val search = activity.findViewById<SearchCleanableEditText>(R.id.searchView)
        // The first search is made to fail so that an EditLocationError item appears; failing is
        // reset before onRetry so that the retried search succeeds.
        server.failing = true
        search.setText("mad")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val error = waitFor { items(list).filterIsInstance<EditLocationError>().firstOrNull() }
        server.failing = false
        error.onRetry()
        // Search results arrive as VideoItem entries. The test waits for the first one, then
        // checks for exactly Madrid, both in the data and in the rendered row 0.
        waitFor { items(list).filterIsInstance<VideoItem>().firstOrNull() }
        assertEquals(listOf("Madrid"), items(list).filterIsInstance<VideoItem>().map { it.location.cityName })
        assertEquals("Madrid", (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_location_city_tv)).text)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Each poll reads the flow's first value under runBlocking; takeIf keeps polling until the
        // click's write shows Madrid.
        val stored = waitFor { runBlocking { FlowExtensions.firstOrNull(AppContainer2.locationRepository().observeLocations()) }?.takeIf { it.cityName == "Madrid" } }
        // A delta of 0.1 accepts any latitude from 40.3 to 40.5.
        assertEquals(40.4, stored.lat, 0.1)

        // The view model is built through its factory with empty creation extras, outside any
        // activity. refreshForecast runs blocking, so the state is set before the assertion reads
        // it.
        val weather = WeatherViewModel.Factory.create(WeatherViewModel::class.java, androidx.lifecycle.viewmodel.MutableCreationExtras())
        runBlocking { weather.refreshForecast() }
        assertEquals("Madrid", (weather.state.value as WeatherSuccess).geoLocation!!.cityName)
        // server.requests holds the paths the server received; this confirms the weather endpoint
        // was called.
        assertTrue("/api/v1/weather" in server.requests)

        // Clearing the field shows the location list again, the picked city now current; a popular
        // city picked there becomes the current one.
        search.setText("")
        waitFor { items(list).filterIsInstance<CityItem>().firstOrNull { it.isCurrent && it.location.cityName == "Madrid" } }
        val popular = items(list).indexOfFirst { it is CityItem && !it.isCurrent }
        // Scrolls first so that the popular city's row gets bound, then idles so that layout runs;
        // without the layout pass, findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(popular)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(popular)!!.itemView.performClick()
        waitFor { runBlocking { FlowExtensions.firstOrNull(AppContainer2.locationRepository().observeLocations()) }?.takeIf { it.cityName == "London" } }
    }

    /**
     * Reads the adapter's own item list rather than the views, so items that are not bound can
     * still be checked.
     */
    private fun items(list: RecyclerView): List<Any?> = (list.adapter as app.core.LocationListAdapter).items

    /**
     * Runs up to 500 rounds of idling the main looper, checking the value and sleeping 10 ms,
     * which is roughly 5 s, and returns the first non-null value. If no round gives one, it fails
     * with an AssertionError.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
