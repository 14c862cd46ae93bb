/*
 * Tests the SDK's native and interstitial ads against a local backend server. The server starts
 * before each test, and its URL goes into EaseDomainConfig's property before GlobalConfig and the
 * SDK are initialised. The interstitial test records every listener callback in a list and waits
 * for the load answer. It then builds the screen from the intent that show() started and clicks
 * the close view, so the whole order of callbacks can be checked. The native test checks only that
 * rendering makes the target view visible.
 */
package com.lanbelor.ads.avazusdk.interstitial

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.NativeAdViewBinderBuilder
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.lanbelor.ads.avazusdk.AvazuSdk
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.base.Ad
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener
import com.lanbelor.ads.avazusdk.nativeads.NativeAd
import com.lanbelor.ads.avazusdk.nativeads.NativeAdViewBinder
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.EaseDomainConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.awaitValue
import java.util.Collections

/** The built-in SDK's interstitial against the stand-in ad API: it loads, shows its screen and hears the show and the close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialAdTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A new server is set here before each test and stopped after it.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        // The property is set before GlobalConfig and the SDK are initialised, in that order.
        System.setProperty(EaseDomainConfig.SERVER_PROPERTY, server.baseUrl)
        GlobalConfig.getInstance().init(context)
        AvazuSdk.initSdk("device-1", "gaid-1", "instance-1", 1L)
    }

    @After
    fun tearDown() {
        server.stop()
        // Clearing the property after stopping the server leaves no dead URL behind for later
        // tests.
        System.clearProperty(EaseDomainConfig.SERVER_PROPERTY)
    }

    @Test
    fun aNativeAdRendersItsViewWithABinderWithoutExtras() {
        // The binder comes from an empty builder, so the ad is rendered with no extra view ids.
        val ad = NativeAd(context, "60287", "avazu-native-60287", NativeAdViewBinder(NativeAdViewBinderBuilder()))
        // The view starts invisible, so finding it visible afterwards shows that renderAdView
        // changed it.
        val view = FrameLayout(context).apply { visibility = View.INVISIBLE }
        ad.renderAdView(view)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun loadsShowsAndHearsTheScreensShowAndClose() {
        // The list is synchronized because the listener may be called from threads other than the
        // test's.
        val events = Collections.synchronizedList(ArrayList<String>())
        val ad = InterstitialAd(context, "60287", "avazu-inter-60287")
        ad.setAdListener(object : AdListener {
            override fun onAdRequest(ad: Ad) { events.add("request") }
            override fun onAdLoadSuccess(ad: Ad) { events.add("loaded") }
            override fun onAdLoadFailure(ad: Ad, e: AdError) { events.add("failed: " + e.errorMessage) }
            override fun onAdShow(ad: Ad) { events.add("show") }
            override fun onAdClicked(ad: Ad) { events.add("click") }
            override fun onAdClose(ad: Ad) { events.add("close") }
        })
        ad.loadAd()
        // A failed load also adds an event, "failed: " with the SDK's message. That event then
        // appears in the failure message of the equality check below.
        awaitValue("no load answer") { events.size >= 2 }
        assertEquals(listOf("request", "loaded"), events)

        // show() starts the screen with the ad's data; the system would create it from this intent.
        ad.show()
        val intent = shadowOf(context).nextStartedActivity
        // setup() runs create, start and resume on the screen built from the recorded intent, as
        // the system would.
        val screen = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup().get()
        // A text ad (no picture): its fragment shows the server's title; the button its action text.
        assertEquals("Storm Watch Alerts", screen.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("Install", screen.findViewById<TextView>(R.id.actionView).text.toString())
        // The show callback is awaited on its own, since it may arrive after the screen is already
        // up.
        awaitValue("no show") { "show" in events }

        screen.findViewById<View>(R.id.closeView).performClick()
        awaitValue("no close") { "close" in events }
        assertEquals(listOf("request", "loaded", "show", "close"), events)
        // After the close, the ad no longer counts as loaded, so it would have to load again
        // before another show.
        assertFalse(ad.isLoaded)
        // Releases the ad after the checks.
        ad.destroy()
    }
}
