/*
 * Checks the manifest's App, which Robolectric creates and starts before each test, by what its
 * start stages leave behind. That covers the application class, the singletons it fills, the crash
 * handler, two broadcast receivers, three unique WorkManager jobs, night mode, and the
 * region/language stored for the device locale. startAgain repeats only attachBaseContext on a new
 * App instance through reflection, for the test where a stored language must survive a later
 * start.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.renrafen.lib.config.GlobalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The manifest's Application, started as the system starts it, and what its stages leave. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun eachStageLeavesItsResult() {
        assertEquals("com.elteren.news.radar.App", app.javaClass.name)
        assertEquals(app, AppContainer2.getApplication())
        assertEquals(app, GlobalConfig.getInstance().globalContext)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertTrue(shadowOf(app).hasReceiverForIntent(Intent(Intent.ACTION_SCREEN_OFF)))
        assertTrue(shadowOf(app).hasReceiverForIntent(Intent("action_push_delete")))
        val work = WorkManager.getInstance(app)
        for (name in listOf("InitWork", "PeriodWork", "PeriodLiveWork")) {
            // Each unique job must have exactly one WorkInfo; the job's name is the assertion
            // message.
            assertEquals(name, 1, work.getWorkInfosForUniqueWork(name).get().size)
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    /** A start attaches a new App to the base context, as the system does. */
    private fun startAgain() {
        val attach = ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
        attach.isAccessible = true
        // A new App is attached to the existing base context, and onCreate is not called.
        attach.invoke(app.javaClass.getDeclaredConstructor().newInstance(), app.baseContext)
    }

    @Test
    fun firstStartInEnglishStoresEn() {
        assertEquals("en", AppContainer2.getRegionAndLanguage())
    }

    @Test
    @Config(qualifiers = "es")
    fun firstStartInSpanishStoresEsUs() {
        // A Spanish device stores "es_us", not a bare "es".
        assertEquals("es_us", AppContainer2.getRegionAndLanguage())
    }

    @Test
    @Config(qualifiers = "pt")
    fun firstStartInPortugueseStoresPtAndALaterStartKeepsIt() {
        assertEquals("pt", AppContainer2.getRegionAndLanguage())
        // Marks the first open as done and stores "de" before the next start.
        AppContainer2.settings.isFirstOpenApp = false
        AppContainer2.setRegionAndLanguage("de")
        startAgain()
        // The later start keeps the stored "de" instead of taking the device's "pt".
        assertEquals("de", AppContainer2.getRegionAndLanguage())
    }
}
