package start

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.core.AppContainer2
import backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command (mvn -B -o test -Dtest=StartApp): starts the app as the system would,
 * under Robolectric, with the stand-in server up and newsradar.server pointing at it: the
 * Application named in the manifest, then the launcher Activity, and prints what they leave and
 * what the screen shows. Not part of the test run (the name is no *Test).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app: Application = ApplicationProvider.getApplicationContext()
        println("server: " + System.getProperty("newsradar.server"))
        println("application: " + app.javaClass.name)
        println("  language: " + AppContainer2.getRegionAndLanguage())
        println("  uncaught-exception handler: " + Thread.getDefaultUncaughtExceptionHandler()?.javaClass?.name)
        println("  receivers: " + shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass.name })
        val work = WorkManager.getInstance(app)
        for (name in listOf("InitWork", "PeriodWork", "PeriodLiveWork")) {
            println("  work $name: " + work.getWorkInfosForUniqueWork(name).get().map { it.state })
        }

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val launcher = launch?.component?.className
        println("launcher activity: $launcher")
        val activityClass = Class.forName(launcher!!)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(activityClass as Class<Activity>, launch).setup().get()
        ShadowLooper.idleMainLooper()
        println("screen of " + activity.javaClass.name + ":")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer().start()
            System.setProperty("newsradar.server", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("newsradar.server")
        }
    }
}
