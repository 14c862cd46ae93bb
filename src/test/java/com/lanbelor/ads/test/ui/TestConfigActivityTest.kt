/*
 * Runs TestConfigActivity under Robolectric in a debuggable app. It checks that the activity asks
 * for a config file through the system document picker, shows a picked file in its preview
 * fragment, makes AdConfigManager answer with that file's placement app id, and forgets the file
 * when cleared. setUp resets the singletons of AmberAdSdk, ImplUtil and AdConfigManager, by
 * reflection or by direct assignment, so any getInstance call made afterwards builds new objects.
 * start() takes the activity through its whole setup lifecycle and returns it.
 */
package com.lanbelor.ads.test.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.AdConfigManager
import com.lanbelor.ads.AmberAdSdk
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.protocol.impl.ImplUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The ad SDK's test config screen, started as the host would, in a debuggable app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestConfigActivityTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Set before any SDK object is rebuilt, so the first getInstance of each test sees a
        // debuggable app; the release test clears the flag again.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        GlobalConfig.getInstance().init(context)
        com.lanbelor.ads.utils.ActivityLifeAware.initialized = false
        // A fresh process: the SDK, its test manager and its config are made again.
        AmberAdSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (ImplUtil::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Nulled so getInstance builds a new manager instead of returning one from an earlier
        // test.
        AdConfigManager.instance = null
    }

    private fun start() = Robolectric.buildActivity(TestConfigActivity::class.java, Intent(context, TestConfigActivity::class.java)).setup().get()

    @Test
    fun theScreenOpensInAReleaseBuildOutsideTestAdMode() {
        // Clears only the debuggable bit: and with inv() keeps every other flag as it was.
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        // Release status in the package's meta-data, together with the cleared debuggable flag,
        // gives isTestAd false, as the next line checks.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo.metaData
            .putString("_lib_ads_sdk_pkg_status", "release")
        assertFalse(AmberAdSdk.getInstance().isTestAd())
        val screen = start()
        // The picker opens even outside test-ad mode.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(screen).nextStartedActivityForResult.intent.action)
        assertEquals(View.GONE, screen.previewFragment.requireView().visibility)
    }

    @Test
    fun aPickedConfigIsShownAndServesThePlacementUntilCleared() {
        val picking = start()
        val picker = shadowOf(picking).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // This request code must come back to the activity's result handler, which is why
        // receiveResult below reuses this picker intent.
        assertEquals(32, picker.requestCode)
        assertEquals(View.GONE, picking.previewFragment.requireView().visibility)
        assertNull(AdConfigManager.getInstance().getAppIdByPlatform(50027))

        val file = File(context.cacheDir, "test_config.json")
        file.writeText("""{"status":"ok","errno":0,"data":{"controller":[{"conf_id":"test-27642","app_placement_id":"27642",
            "ad":[{"platform_id":50027,"placement_id":"max-unit","placement_app_id":"max-app"}]}]}}""")
        // Delivers the picker's result with a file URI, as the document picker would return it.
        shadowOf(picking).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Idled so the main-thread work started by the result has run before the preview is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, picking.previewFragment.requireView().visibility)
        // The SDK reads the placement from the test config.
        assertEquals("max-app", AdConfigManager.getInstance().getAppIdByPlatform(50027))

        // Started again, the screen shows the saved config and asks for none.
        val screen = start()
        // Null: with a config already saved, no picker is started.
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        val preview = screen.previewFragment.requireView() as android.widget.TextView
        // The preview text starts with the file path and then holds the file's contents, which
        // include max-app.
        assertTrue(preview.text.startsWith(file.path))
        assertTrue(preview.text.contains("max-app"))

        screen.clearConfigButton.performClick()
        assertEquals(View.GONE, preview.visibility)
        assertNull(AdConfigManager.getInstance().getAppIdByPlatform(50027))
    }
}
