/*
 * Exercises the news client and the location tasks over HTTP against a BackendServer started once
 * for the whole class, whose base URL reaches the clients through the NetManager.SERVER_PROPERTY
 * system property set before any test runs. The news tests page a category feed, search a keyword
 * and list categories, switching language by assigning the client's language field between calls.
 * The location tests reverse geocode a point and look up the city of the IP. After all tests the
 * server is stopped and the property cleared.
 */
package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.renrafen.lib.net.NetManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's news and location clients against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetClientsTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /** A news client asking in English, the language App stores on a first start in English. */
    private fun client(): NewsApiClient {
        MMKV.initialize(context)
        AppContainer2.setRegionAndLanguage("en")
        return NewsApiClient(context, false) { false }
    }

    @Test
    fun feedPagesOfACategoryAndLanguageNewestFirst() = runBlocking {
        val client = client()
        // Page 0 of size 2 holds the two newest Sports ids and page 1 the next one, so pages are
        // counted from 0 and each skips page times size items.
        assertEquals(listOf(1007L, 1006L), client.loadNewsPage("Sports", 0, 2).getOrThrow().map { it.id })
        assertEquals(listOf(1005L), client.loadNewsPage("Sports", 1, 2).getOrThrow().map { it.id })
        // Assigning language on the same client changes which feed the next call asks for, here
        // the Spanish Mundo category.
        client.language = "es"
        assertEquals(listOf(2003L, 2001L), client.loadNewsPage("Mundo", 0, 5).getOrThrow().map { it.id })
    }

    @Test
    fun searchMatchesTheKeyword() = runBlocking {
        assertEquals(listOf(1010L, 1001L), client().getNewsList("climate", 0, 10).getOrThrow().map { it.id })
    }

    @Test
    fun categoriesOfTheLanguage() = runBlocking {
        val client = client()
        client.language = "es"
        assertEquals(listOf("Mundo", "Deportes"), client.loadCategories().getOrThrow().map { it.name })
    }

    @Test
    fun reverseGeocodeGivesTheNearestCity() = runBlocking {
        // The point need not match a city's coordinates; the nearest city comes back, or null if
        // there is none.
        val place = AppTasks(context).reverseGeocode(30.4, -97.9, "en", System.currentTimeMillis())
        assertEquals("Austin", place?.cityName)
    }

    @Test
    fun ipCityOfTheLoopbackAddress() = runBlocking {
        val city = AppTasks(context).fetchIpCity()!!
        assertEquals("London" to "GB", city.cityName to city.country)
    }

    companion object {
        /**
         * One server serves every test in the class, so any request counts it keeps cover all
         * tests run so far.
         */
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
