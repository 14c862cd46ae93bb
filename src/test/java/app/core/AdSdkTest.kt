/*
 * Drives the ad SDK end to end under Robolectric against a local BackendServer. The tests cover
 * the placement config fetch and its fallback, impression limits, network start gated by consent,
 * step order by eCPM with a remote bid factor, flow ads, banner reload, and an interstitial's show
 * with its reports. setUp clears every singleton, fake-SDK flag and counter the tests touch,
 * because static state otherwise carries from one test to the next. startSdk runs the SDK's init
 * until its config request ends. waitFor polls a condition while pumping the main looper, since
 * results come from background threads and from posts to the main thread.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.InMobiSdk
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.config.db.AdsDatabase
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.interstitial.flow.FlowInterstitialActivity
import com.google.gson.Gson
import com.lanbelor.ads.impl.R as FlowR
import com.lanbelor.ads.config.limit.LimitManager
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.EaseDomainConfig
import com.tencent.mmkv.MMKV
import org.junit.After
import com.unity3d.ads.UnityAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.PlaceholderAdActivity
import java.time.Duration
import java.util.LinkedList

/** The ad SDK against the stand-in ad servers: placement config, frequency limits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSdkTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The server must be running before its baseUrl is published, because the next line points
        // the SDK's domain config at it for every request.
        server = BackendServer().start()
        System.setProperty(EaseDomainConfig.SERVER_PROPERTY, server.baseUrl)
        MMKV.initialize(context)
        GlobalConfig.getInstance().init(context)
        AppContainer2.application = context
        com.lanbelor.ads.utils.ActivityLifeAware.initialized = false
        // Each test starts as a fresh process would.
        AmberAdSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AdConfigManager.instance = null
        LimitManager.instance = null
        AdsDatabase.instance = null
        // Cached ads from an earlier test would otherwise let a load finish without calling any
        // network.
        AdCachePoolHolder.getInstance().clear()
        ConsentManager.instance = null
        UserMessagingPlatform.reset()
        AppLovinSdk.reset()
        AudienceNetworkAds.reset()
        InMobiSdk.reset()
        UnityAds.reset()
        // The fake network classes record each load. Clearing them means the assertions count only
        // this test's loads, and failLoad false lets AdMob fill unless a test says otherwise.
        InterstitialAd.loads.clear()
        InterstitialAd.failLoad = false
        MaxInterstitialAd.loads.clear()
        FirebaseRemoteConfig.getInstance().reset()
        PendingTasks.isReady = false
        // A zero last-show time puts the first show of each test outside any gap measured from it.
        SummaryAdManager.lastShowTime = 0
        SummaryAdManager.skipSummaryAd = false
    }

    /** The SDK's start as App's stage 1 gives it (AppInitTask): the creators under both their ids. */
    private fun startSdk(): AmberAdSdkImpl {
        val config = AdSdkConfig()
        // Each creator is registered under both of its ids. putIfAbsent keeps the first creator
        // stored for an id, so where ids overlap, GoogleAdCreator(0) keeps the slot ahead of
        // GoogleAdCreator(1).
        for (creator in listOf(GoogleAdCreator(0), MediationAdCreator(), AppLovinAdCreator(), PartnerAdCreator(), ExchangeAdCreator(), GoogleAdCreator(1))) {
            config.creators.putIfAbsent(creator.platformId(), creator)
            config.creators.putIfAbsent(creator.aliasPlatformId(), creator)
        }
        // The same app id is used by every requestAdChain call in these tests and by the expected
        // InMobi and Unity ids.
        config.appId = "60287"
        config.listener = AdInitListener
        AmberAdSdk.getInstance().initSDK(config)
        // The consent step waits for the placements' config the start asked for.
        waitFor("the config request") { !AdConfigManager.getInstance().adDataFetching }
        // Runs the main-thread posts queued by the config callback before the instance is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return AmberAdSdkImpl.getInnerInstance()
    }

    /**
     * toSet drops the second map entry of each creator registered under two ids. A provider name
     * shared by two creators keeps the state of the one associate sees last.
     */
    private fun creatorStates() = AmberAdSdk.getInstance().adPlatformCreators.values.toSet().associate { it.providerName to it.state }

    @After
    fun tearDown() {
        server.stop()
        // Only closes the database; setUp nulls its instance before the next test.
        AdsDatabase.instance?.close()
    }

    /**
     * Passes as soon as the condition holds, checking before each wait. Each pass idles the main
     * looper so queued callbacks run, then sleeps 20 ms so background threads can progress. The
     * loop gives up with an AssertionError once 10 s have passed.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * Lists the platform ids of a placement's steps in chain order. It throws NullPointerException
     * when there is no config or the unit is absent from it.
     */
    private fun platformsOf(unit: String) =
        AdConfigManager.getInstance().loadAdConfig()!![unit]!!.adList.map { it.platform }

    /** SummaryActivity's back button, a few minutes into the session: the interstitial's show, its result and close recorded. */
    private fun showFromSummaryBack(activity: Activity): MutableList<String> {
        // The clock moves before the show, so any time-based check on the show sees a session five
        // minutes old.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        // The list is returned while still live: the close is appended later, so callers read it
        // again after the ad is closed.
        val results = ArrayList<String>()
        AdBase.showInterstitial(activity, object : Analytics() {
            override fun onResult(adShown: Boolean) {
                results.add("shown $adShown")
            }

            override fun onAdClose() {
                results.add("closed")
            }
        }, "s_back")
        return results
    }

    @Test
    fun placementChainComesFromTheServerAndFallsBackToTheAsset() {
        // With the config endpoint failing, the request can only end with the bundled config.
        server.adConfigDown = true
        val manager = AdConfigManager.getInstance()
        manager.requestAdChain("60287", "27645", null)
        // The flag clears when the request ends, whether it succeeded or failed.
        waitFor("the failed config request") { !manager.adDataFetching }
        // The server failed: the bundled config serves the placement.
        assertEquals(listOf(50002), platformsOf("27645"))
        // The "asset-" config id marks the entry that comes from the bundled file.
        assertEquals("asset-27645", manager.loadAdConfig()!!["27645"]!!.configId)

        server.adConfigDown = false
        // The in-memory config is dropped before asking again.
        manager.adConfigCache = null
        manager.requestAdChain("60287", "27645", null)
        waitFor("the config request") { !manager.adDataFetching }
        // The server's chain for 27645 holds four steps in this order.
        assertEquals(listOf(50022, 50002, 50033, 50027), platformsOf("27645"))
        assertTrue(server.requests.contains("/Api/getConfigList/"))
        // Within 3 hours the stored config is used without asking again.
        val asked = server.requests.count { it == "/Api/getConfigList/" }
        // A new manager must read the stored config, and its "srv-" id shows the stored config
        // came from the server.
        AdConfigManager.instance = null
        assertEquals("srv-27645", AdConfigManager.getInstance().loadAdConfig()!!["27645"]!!.configId)
        AdConfigManager.getInstance().requestAdChain("60287", "27645", null)
        // An unchanged count shows the second request was answered without contacting the server.
        assertEquals(asked, server.requests.count { it == "/Api/getConfigList/" })
    }

    @Test
    fun aStoredConfigWithAdManagerEcpmsAndAPlacementWithoutStepsIsKept() {
        // Writes a stored config directly to preferences. Placement 27642 has no "ad" array. The
        // single step of 27645 uses placement id "am-27645", which is also a key of
        // admanager_ecpm_list.
        WeatherUtils.getPreferencesEditor(context).putString("ad_data_json", """{"status":"ok","errno":0,"data":{
            "config_global":{"admanager_ecpm_list":{"am-27645":0.8}},"controller":[{"conf_id":"srv-27642","app_placement_id":"27642"},
            {"conf_id":"srv-27645","app_placement_id":"27645","ad":[{"platform_id":50044,"placement_id":"am-27645"}]}]}}""").apply()
        // No request is made, so this reads only what is stored.
        val config = AdConfigManager.getInstance().loadAdConfig()!!
        // The stored config serves, not the bundled one, and the Ad Manager step has its eCPM.
        assertEquals("srv-27645", config["27645"]!!.configId)
        // The step's eCPM of 0.8 is looked up in the global list by its placement id "am-27645".
        assertEquals(0.8, config["27645"]!!.adList[0].ecpm, 0.0)
    }

    @Test
    fun aPlatformPastItsImpressionLimitIsRefused() {
        val manager = AdConfigManager.getInstance()
        manager.requestAdChain("60287", "27642", null)
        val limits = LimitManager.getInstance(context)
        // Requesting the chain is what brings the limit strategy.
        waitFor("the limit strategy") { limits.impressionStrategy != null }
        // Three AdMob impressions within the strategy's minute limit the platform for 10 minutes.
        val now = System.currentTimeMillis()
        // Three impressions stamped 3 s, 2 s and 1 s before now are checked against the strategy.
        limits.checkLimit(limits.impressionStrategy, LinkedList(listOf(now - 3_000, now - 2_000, now - 1_000)), 4096)
        // The limit is stored asynchronously, so the test waits for a row with id "50002" before
        // loading.
        waitFor("the stored limit") { limits.limitInfos.any { it.id == "50002" } }

        val failures = ArrayList<String>()
        val request = AdRequest("27642", AdInfo(AdInfo1(3)))
        // Records each failure message; the listener is wrapped into the AdManagerImpl that the
        // load reports to.
        val adManager = object : AdLoadListener(request) {
            override fun onLoadFailed(manager: AdManager, message: String) {
                failures.add(message)
            }
        }.let { AdManagerImpl(null, "60287", "27642", it) }
        manager.requestAdChain("60287", "27642", AdManagerAction(adManager, 6))
        // AdMob (50002) is the only platform named in the single failure. The message shows that
        // removing the limited platform left the chain for 27642 empty, so the load failed at
        // once.
        assertEquals(listOf("controller_data_is_empty:ad_remove_limit_50002"), failures)
    }

    @Test
    fun networksStartOnlyOnceConsentAllowsAds() {
        // A user in the EEA who refuses the consent form.
        UserMessagingPlatform.region = ConsentStatus.REQUIRED
        // The form's answer leaves consent still required, so it counts as a refusal.
        UserMessagingPlatform.formAnswer = ConsentStatus.REQUIRED
        val sdk = startSdk()
        // The SDK starts, but its inner networks stay off while consent is refused.
        assertFalse(sdk.isInnerAdSdkInitialized)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SummaryAdManager.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // The request asked for consent again (the form showed) and loaded nothing.
        assertEquals(1, UserMessagingPlatform.formsShown)
        assertTrue(InterstitialAd.loads.isEmpty())
        // All creators are still in state 1, so none of them was started.
        assertEquals(setOf(1), creatorStates().values.toSet())
        assertFalse(InMobiSdk.isSDKInitialized() || UnityAds.isInitialized() || AudienceNetworkAds.isInitialized(activity))

        // The user agrees at the next request: the networks start, through their SDKs.
        UserMessagingPlatform.formAnswer = ConsentStatus.OBTAINED
        SummaryAdManager.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sdk.isInnerAdSdkInitialized)
        // After consent, all six providers reach state 3.
        assertEquals(mapOf("admob" to 3, "Mintegral" to 3, "applovin" to 3, "facebook" to 3, "inmobi" to 3, "unity" to 3), creatorStates())
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized && AudienceNetworkAds.isInitialized(activity))
        // The InMobi account id and the Unity game id are both built from the app id "60287".
        assertEquals("inmobi-account-60287", InMobiSdk.accountId)
        assertEquals("unity-game-60287", UnityAds.gameId)
        assertTrue(PendingTasks.isReady)
    }

    @Test
    fun chainStepsAreTriedByEcpm() {
        startSdk()
        val data = AdConfigManager.getInstance().loadAdConfig()!!["27645"]!!
        // The test relies on this placement's loadMethod being 2.
        assertEquals(2, data.loadMethod)
        val manager = AdManagerImpl(null, "60287", "27645", null)
        // Builds one step per config entry, each with its index; the `!!` fails the test if any
        // entry yields no ad.
        val chain = data.adList.mapIndexed { i, ad -> manager.createAd(manager, i, data, ad)!! }
        val loader = DefaultAdLoader(manager, manager.adChain, manager.adChain, data, chain)
        loader.prepare()
        // Priced steps by eCPM (AdMob 2.5, AppLovin 1.5, InMobi 0.8); Unity, unpriced, keeps its place.
        assertEquals(listOf(50002, 50027, 50033, 50022), loader.steps.map { it.platformId })

        // AdMob has no fill: the next step, AppLovin MAX (its test unit in this test build), loads
        // with its eCPM times the remote dynamic bid factor of interstitials as the bid.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("lib_ad_dynamic_bid_factor" to "{\"default_inter\": 0.5}"))
        InterstitialAd.failLoad = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SummaryAdManager.loadAd(activity)
        waitFor("the summary ad") { SummaryAdManager.isReady() }
        // AdMob is tried once and fails, which moves the load to the next step.
        assertEquals(1, InterstitialAd.loads.size)
        // The bid of 0.75 is AppLovin's eCPM of 1.5 times the 0.5 default_inter factor.
        assertEquals(listOf(mapOf("adUnitId" to "YOUR_TEST_INTERSTITIAL_UNIT_ID", "jC7Fp" to "0.75")), MaxInterstitialAd.loads)
    }

    @Test
    fun aFlowStepShowsItsCreativeAndItsButtonOpensTheLink() {
        startSdk()
        // The summary placement's chain as the server may give it: one flow (house) ad.
        AdConfigManager.getInstance().loadAdConfig()!!["27645"]!!.adList = listOf(Gson().fromJson("""{"platform_id": 50010,
            "placement_id": "flow-1", "data": {"jump_link": "https://radar.example/get?id=7", "referrer_campaign": "summary",
            "copywriting": [{"lan": "en", "title": "Radar Pro", "desc": "Storm alerts", "call_to_action": "Get it"}]}}""", AdData::class.java))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SummaryAdManager.loadAd(activity)
        waitFor("the flow ad") { SummaryAdManager.isReady() }
        val results = showFromSummaryBack(activity)
        // The intent started by the show is launched by hand, since Robolectric does not start
        // activities on its own.
        val screen = Robolectric.buildActivity(FlowInterstitialActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The title and button text come from the "en" copywriting entry.
        assertEquals("Radar Pro", screen.findViewById<TextView>(FlowR.id.mFlowInterstitialAdTitleTv).text.toString())
        assertEquals("Get it", screen.findViewById<TextView>(FlowR.id.mFlowInterstitialAdCtaTv).text.toString())
        screen.findViewById<View>(FlowR.id.mFlowInterstitialAdCtaTv).performClick()
        // The opened link is jump_link plus "&referrer=" plus referrer_campaign, "_" and the
        // package name, so here "…?id=7&referrer=summary_" followed by the package.
        assertEquals("https://radar.example/get?id=7&referrer=summary_" + context.packageName, shadowOf(screen).nextStartedActivity.dataString)
        // The click is also reported to the server, tagged with platform 50010.
        waitFor("the click report") { server.adEvents.any { it["_eventName"] == "i_ad_click" && it["ad_platform"] == "50010" } }
        screen.findViewById<View>(FlowR.id.mFlowInterstitialAdCloseIv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The show reports true first, and "closed" follows only when the close button is tapped.
        assertEquals(listOf("shown true", "closed"), results)
    }

    @Test
    fun aLinkTappedInAFlowWebAdOpensAndCountsAsAClick() {
        val events = ArrayList<String>()
        val webAd = object : WebAd {
            override fun getPlatformId() = 50010
            override fun getHostContext(): android.content.Context = context
            override val adData: FlowAdData = Gson().fromJson("""{"referrer_campaign": "banner"}""", FlowAdData::class.java)
            override val adListener = object : InOutTransition(1) {
                override fun onAdClicked(ad: Ad) { events.add("click") }
                override fun onAdImpression(ad: Ad) { events.add("impression") }
            }
        }
        // Returning true means the client took over the URL instead of letting the WebView load
        // it.
        assertTrue(ClickRedirectClient(webAd, 1).shouldOverrideUrlLoading(android.webkit.WebView(context), "https://radar.example/get?id=7"))
        // The same link form is used, with this ad's own campaign: "banner_" plus the package
        // name.
        assertEquals("https://radar.example/get?id=7&referrer=banner_" + context.packageName, shadowOf(context).nextStartedActivity.dataString)
        // The tap counts as a click only: no impression is recorded.
        assertEquals(listOf("click"), events)
    }

    @Test
    fun aBannerAskedToReloadKeepsItsAdUntilDestroyed() {
        val step = NetworkAdController(AdManagerImpl(null, "60287", "27642", null), BannerAdConfig(AdConfig()), 22)
        val wrapper = BannerAdWrapper(step)
        val banner = InMobiBanner(context, 1L).apply { addView(View(context)) }
        wrapper.banner = banner
        // reload leaves the banner's child in place.
        wrapper.reload()
        assertEquals(1, banner.childCount)
        wrapper.destroy()
        // Only destroy removes the ad view from the banner.
        assertEquals(0, banner.childCount)
    }

    @Test
    fun summaryInterstitialLoadsShowsAndReportsItsImpression() {
        val sdk = startSdk()
        assertTrue(sdk.isInnerAdSdkInitialized)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SummaryAdManager.loadAd(activity)
        waitFor("the summary ad") { SummaryAdManager.isReady() }
        // Exactly one AdMob interstitial unit is loaded for the summary placement.
        assertEquals(listOf("ca-app-pub-3940256099942544/1033173712"), InterstitialAd.loads)

        val results = showFromSummaryBack(activity)
        // "shown true" arrives when the show starts, before any close.
        assertEquals(listOf("shown true"), results)
        val started: Intent = shadowOf(activity).nextStartedActivity
        // Setting up the activity from the started intent is what makes the ad appear and report
        // its impression.
        val placeholder = Robolectric.buildActivity(PlaceholderAdActivity::class.java, started).setup()
        waitFor("the impression report") { server.adEvents.any { it["_eventName"] == "i_ad_impression" } }
        val impression = server.adEvents.first { it["_eventName"] == "i_ad_impression" }
        assertEquals("27645", impression["ad_unit_id"])
        assertEquals("50002", impression["ad_platform"])
        // Its paid value too (1500 micros of USD).
        waitFor("the value report") { server.adEvents.any { it["_eventName"] == "admob_value_pingback" } }
        // 1500 micros divided by 1,000,000 gives the reported 0.0015.
        assertEquals("0.0015", server.adEvents.first { it["_eventName"] == "admob_value_pingback" }["value"])
        // Destroying the placeholder activity closes the ad, which appends "closed".
        placeholder.pause().stop().destroy()
        assertEquals(listOf("shown true", "closed"), results)
        // A second show within the gap is refused.
        AdBase.showInterstitial(activity, object : Analytics() {
            override fun onResult(adShown: Boolean) {
                results.add("again $adShown")
            }
        }, "s_back")
        // The refusal is reported through onResult as false.
        assertEquals("again false", results.last())
    }
}
