package app.core

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.config.db.AdsDatabase
import com.lanbelor.ads.config.limit.LimitManager
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.EaseDomainConfig
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.LinkedList

/** The ad SDK against the stand-in ad servers: placement config, frequency limits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSdkTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        System.setProperty(EaseDomainConfig.SERVER_PROPERTY, server.baseUrl)
        MMKV.initialize(context)
        GlobalConfig.getInstance().init(context)
        // Each test starts as a fresh process would.
        AmberAdSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AdConfigManager.instance = null
        LimitManager.instance = null
        AdsDatabase.instance = null
        AdCachePoolHolder.getInstance().clear()
    }

    @After
    fun tearDown() {
        server.stop()
        AdsDatabase.instance?.close()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun platformsOf(unit: String) =
        AdConfigManager.getInstance().loadAdConfig()!![unit]!!.adList.map { it.platform }

    @Test
    fun placementChainComesFromTheServerAndFallsBackToTheAsset() {
        server.adConfigDown = true
        val manager = AdConfigManager.getInstance()
        manager.requestAdChain("60287", "27645", null)
        waitFor("the failed config request") { !manager.adDataFetching }
        // The server failed: the bundled config serves the placement.
        assertEquals(listOf(50002), platformsOf("27645"))
        assertEquals("asset-27645", manager.loadAdConfig()!!["27645"]!!.configId)

        server.adConfigDown = false
        manager.adConfigCache = null
        manager.requestAdChain("60287", "27645", null)
        waitFor("the config request") { !manager.adDataFetching }
        assertEquals(listOf(50022, 50002, 50033, 50027), platformsOf("27645"))
        assertTrue(server.requests.contains("/Api/getConfigList/"))
        // Within 3 hours the stored config is used without asking again.
        val asked = server.requests.count { it == "/Api/getConfigList/" }
        AdConfigManager.instance = null
        assertEquals("srv-27645", AdConfigManager.getInstance().loadAdConfig()!!["27645"]!!.configId)
        AdConfigManager.getInstance().requestAdChain("60287", "27645", null)
        assertEquals(asked, server.requests.count { it == "/Api/getConfigList/" })
    }

    @Test
    fun aPlatformPastItsImpressionLimitIsRefused() {
        val manager = AdConfigManager.getInstance()
        manager.requestAdChain("60287", "27642", null)
        val limits = LimitManager.getInstance(context)
        waitFor("the limit strategy") { limits.impressionStrategy != null }
        // Three AdMob impressions within the strategy's minute limit the platform for 10 minutes.
        val now = System.currentTimeMillis()
        limits.checkLimit(limits.impressionStrategy, LinkedList(listOf(now - 3_000, now - 2_000, now - 1_000)), 4096)
        waitFor("the stored limit") { limits.limitInfos.any { it.id == "50002" } }

        val failures = ArrayList<String>()
        val request = AdRequest("27642", AdInfo(AdInfo1(3)))
        val adManager = object : AdLoadListener(request) {
            override fun onLoadFailed(manager: AdManager, message: String) {
                failures.add(message)
            }
        }.let { AdManagerImpl(null, "60287", "27642", it) }
        manager.requestAdChain("60287", "27642", AdManagerAction(adManager, 6))
        assertEquals(listOf("controller_data_is_empty:ad_remove_limit_50002"), failures)
    }
}
