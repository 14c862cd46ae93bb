package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.renrafen.lib.net.NetManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.setUpAsApp

/** The location screen's data: the city searches by language and "my location" without a fix. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSearchTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        setUpAsApp(app)
        server = BackendServer().start()
        System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(NetManager.SERVER_PROPERTY)
    }

    private fun repository(language: String) =
        LocationRepository(app, AppTasks(app), MixedHelper(24), language, AppContainer2.getAnalytics())

    /** US English asks the US search: the display name's parts trimmed and rejoined, the country set. */
    @Test
    fun usEnglishSearchesUsCities() = runBlocking {
        val found = repository("en_US").search("aus").getOrThrow().single()
        assertEquals("Austin", found.cityName)
        assertEquals("Austin, TX, USA", found.longName)
        assertEquals("United States of America", found.level1)
        assertTrue("/api/v1/geo/us" in server.requests)
        // Any other language asks the geo search; a server error is a failure, not an empty list.
        assertEquals(listOf("Madrid"), repository("es").search("mad").getOrThrow().map { it.cityName })
        server.failing = true
        assertTrue(repository("es").search("mad").isFailure)
    }

    /** Without a device fix, "my location" is the city of the IP, reverse geocoded. */
    @Test
    fun myLocationWithoutAFixIsTheIpCity() = runBlocking {
        val location = repository("en").getLocationByDgi(false)!!
        assertEquals("London", location.cityName)
        assertTrue(server.requests.containsAll(listOf("/api/v1/ip", "/api/v1/geo/reverse")))
    }
}
