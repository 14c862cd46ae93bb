package com.elteren.news.radar.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.ActivityLifecycleTracker
import app.core.AdCachePoolHolder
import app.core.AdConfigManager
import app.core.AdInitListener
import app.core.AdSdkConfig
import app.core.AppContainer2
import app.core.AppLovinAdCreator
import app.core.ConsentManager
import app.core.ExchangeAdCreator
import app.core.GoogleAdCreator
import app.core.LoginSource
import app.core.MediationAdCreator
import app.core.Navigator
import app.core.NewsLaunchHandler
import app.core.PartnerAdCreator
import app.core.PendingTasks
import app.core.PrivacyPolicyUtils
import app.core.referrer
import app.core.repository
import backend.BackendServer
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.inmobi.sdk.InMobiSdk
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.avazusdk.R as AvazuR
import com.lanbelor.ads.avazusdk.interstitial.InterstitialActivity
import com.lanbelor.ads.config.db.AdsDatabase
import com.lanbelor.ads.config.limit.LimitManager
import com.lanbelor.ads.data.AdData
import com.google.gson.Gson
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetManager
import com.tencent.mmkv.MMKV
import com.unity3d.ads.UnityAds
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.PlaceholderAdActivity

/**
 * The onboarding as a user goes through it: the splash routes a first start through the privacy
 * notice (or the location guide) and the first login to the main screen, a later start straight on;
 * the region page goes on to the first login. A plain Application, set up as App's start leaves a
 * fresh process: the ad SDK started by App's stage, the news client in English, the splash's first
 * news pair next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingFlowTest {
    private lateinit var server: BackendServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        GlobalConfig.getInstance().init(app)
        AppContainer2.application = app
        server = BackendServer().start()
        System.setProperty(NetManager.SERVER_PROPERTY, server.baseUrl)
        FirebaseRemoteConfig.getInstance().reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A Wi-Fi network with internet, which the privacy notice and the location guide check.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // What an earlier test left in the process goes (AdSdkTest resets the same).
        AmberAdSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AdConfigManager.instance = null
        LimitManager.instance = null
        AdsDatabase.instance = null
        AdCachePoolHolder.getInstance().clear()
        ConsentManager.instance = null
        com.lanbelor.ads.utils.ActivityLifeAware.initialized = false
        listOf(UserMessagingPlatform::reset, AppLovinSdk::reset, AudienceNetworkAds::reset, InMobiSdk::reset, UnityAds::reset).forEach { it() }
        InterstitialAd.loads.clear()
        InterstitialAd.failLoad = false
        PendingTasks.isReady = false
        // The language App stores on a first start in English.
        AppContainer2.setRegionAndLanguage("en")
        NewsLaunchHandler.newsIndex = 0
        // The ad SDK's start as App's stage 1 gives it (AppInitTask): the creators under both their ids.
        val config = AdSdkConfig()
        for (creator in listOf(GoogleAdCreator(0), MediationAdCreator(), AppLovinAdCreator(), PartnerAdCreator(), ExchangeAdCreator(), GoogleAdCreator(1))) {
            config.creators.putIfAbsent(creator.platformId(), creator)
            config.creators.putIfAbsent(creator.aliasPlatformId(), creator)
        }
        config.appId = "60287"
        config.listener = AdInitListener
        AmberAdSdk.getInstance().initSDK(config)
        waitUntil { AmberAdSdkImpl.getInnerInstance().isInnerAdSdkInitialized }
    }

    @After
    fun tearDown() {
        server.stop()
        AdsDatabase.instance?.close()
        System.clearProperty(NetManager.SERVER_PROPERTY)
    }

    /** The activity the [from] screen started next, checked to be [className]. */
    private fun next(from: Activity, className: String): Intent {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(className, intent?.component?.className)
        return intent
    }

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun waitUntil(done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** The full-screen ad [from] showed: it is closed with its close button. */
    private fun closeAd(from: Activity) {
        val ad = Robolectric.buildActivity(PlaceholderAdActivity::class.java, next(from, PlaceholderAdActivity::class.java.name)).setup()
        val content = ad.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        (0 until content.childCount).map { content.getChildAt(it) }.single { it is Button }.performClick()
        assertTrue(ad.get().isFinishing)
        ad.pause().stop().destroy()
    }

    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)

    private fun signedIn() {
        PrivacyPolicyUtils.acceptDataCollection()
        MMKV.mmkvWithID("id_sp").encode("user_info", "{\"id\":1,\"device_id\":\"d1\"}")
    }

    /** First start, variant B: privacy notice (its policy link opens), Continue (consent, the page's ad), the ad closed, first login, main screen. */
    @Test
    fun firstStartGoesThroughThePrivacyNoticeAndTheFirstLogin() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("function" to "B"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        val toPrivacy = next(splash, NewPrivacyActivity::class.java.name)
        assertTrue(splash.isFinishing)

        val privacy = Robolectric.buildActivity(NewPrivacyActivity::class.java, toPrivacy).setup().get()
        idle(1)
        // The page loads its interstitial (placement 27642) on opening.
        waitUntil { InterstitialAd.loads.isNotEmpty() }
        // The policy link opens its page.
        val terms = privacy.findViewById<TextView>(R.id.tvPolicyTerms)
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java)[0].onClick(terms)
        assertEquals(privacy.getString(R.string.url_privacy), shadowOf(privacy).nextStartedActivity.dataString)
        privacy.findViewById<View>(R.id.tvContinue).performClick()
        assertTrue(PrivacyPolicyUtils.isDataCollectionAccepted())
        assertEquals(View.VISIBLE, privacy.findViewById<View>(R.id.tvLoading).visibility)
        idle()
        // The ad shows over the first login, which is on screen once the ad is closed.
        closeAd(privacy)
        val toLogin = next(privacy, FirstLoginActivity::class.java.name)
        assertTrue(privacy.isFinishing)

        val login = Robolectric.buildActivity(FirstLoginActivity::class.java, toLogin).setup().get()
        waitUntil { login.isFinishing }
        next(login, Navigator.MAIN_ACTIVITY)
    }

    /** A first start on API 33+ without the notification permission asks for it; refused, it still goes on (here to the location guide). */
    @Test
    fun firstStartAsksForNotificationsAndGoesOnWhenRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.tvFirstDesc).visibility)
        val request = shadowOf(splash).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        next(splash, NewGuideLocationActivity::class.java.name)
        assertTrue(splash.isFinishing)
    }

    /** A later start (consent given, signed in): the splash shows its news cards (the newest first) and its ad, then goes on to the main screen. */
    @Test
    fun laterStartGoesToMain() {
        signedIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        val first = splash.findViewById<View>(R.id.layoutNewsFirst)
        waitUntil { first.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        assertEquals("Climate satellite reaches orbit", first.findViewById<TextView>(R.id.tvTitle).text.toString())
        idle(2)
        closeAd(splash)
        idle(1)
        next(splash, Navigator.MAIN_ACTIVITY)
    }

    /** A later start whose open ad's chain is two built-in (50017) steps: the first has no fill, the second's interstitial shows its title; closed, the main screen. */
    @Test
    fun laterStartShowsTheBuiltInInterstitialOfItsChain() {
        signedIn()
        waitUntil { !AdConfigManager.getInstance().adDataFetching }
        AdConfigManager.getInstance().loadAdConfig()!!["27644"]!!.adList = listOf("avazu-none", "avazu-inter-60287").map {
            Gson().fromJson("""{"platform_id": 50017, "placement_id": "$it", "placement_app_id": "60287", "ad_style": "3"}""", AdData::class.java)
        }
        // The splash asks for its ad at its creation; the ad API answers before the splash's wait is over.
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).create()
        val splash = controller.get()
        waitUntil { splash.viewModel.adLoader!!.adBase.isReady() }
        assertEquals(2, server.requests.count { it == "/avazu/ad" })
        controller.start().resume().visible()
        // Past the splash's wait (5 s from its ad request), after which the splash dismisses its ad: a shown ad stays until its close.
        idle(6)
        val ad = Robolectric.buildActivity(InterstitialActivity::class.java, next(splash, InterstitialActivity::class.java.name)).setup()
        assertEquals("Storm Watch Alerts", ad.get().findViewById<TextView>(AvazuR.id.titleView).text.toString())
        ad.get().findViewById<View>(AvazuR.id.closeView).performClick()
        idle(1)
        next(splash, Navigator.MAIN_ACTIVITY)
    }

    /** A weather push clicked while the app is open: the splash hands it on at once to the main screen, with its referrer. */
    @Test
    fun pushWithAReferrerRoutesToItsScreen() {
        signedIn()
        val tracker = ActivityLifecycleTracker()
        app.registerActivityLifecycleCallbacks(tracker)
        val open = Robolectric.buildActivity(Activity::class.java).setup()
        try {
            val push = Intent(app, SplashActivity::class.java).referrer(LoginSource.WEATHER_PUSH).putExtra("push_type", "weather_push")
            val splash = Robolectric.buildActivity(SplashActivity::class.java, push).create().get()
            assertTrue(splash.isFinishing)
            val main = next(splash, Navigator.MAIN_ACTIVITY)
            assertEquals(LoginSource.WEATHER_PUSH.ordinal, main.getIntExtra("zipNews.referrer", -1))
        } finally {
            open.pause().stop().destroy()
            app.unregisterActivityLifecycleCallbacks(tracker)
        }
    }

    /** The location guide (any variant but B): the permission is refused, and the guide still goes on. */
    @Test
    fun locationGuideGoesOnWithThePermissionDenied() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        val toGuide = next(splash, NewGuideLocationActivity::class.java.name)
        val guide = Robolectric.buildActivity(NewGuideLocationActivity::class.java, toGuide).setup().get()
        idle(1)
        guide.findViewById<View>(R.id.tvYes).performClick()
        val request = shadowOf(guide).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        guide.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        idle(5)
        next(guide, FirstLoginActivity::class.java.name)
        assertTrue(guide.isFinishing)
    }

    /** The region page (nothing in the app opens it): the regions are listed, one is picked, Continue stores it for the news and goes on. */
    @Test
    fun regionPickedOnTheRegionPageIsStored() {
        val page = Robolectric.buildActivity(RegionAndLanguageActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.regionListRv)
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 3
        }
        val brazil = (0 until 3).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.languageTv).text == "Português" }
        brazil.performClick()
        page.findViewById<View>(R.id.tvContinue).performClick()
        assertEquals("pt", AppContainer2.getRegionAndLanguage())
        // The news are asked for in it from now on, in this process and after a restart.
        assertEquals("pt", AppContainer2.repository.language)
        next(page, FirstLoginActivity::class.java.name)
    }
}
