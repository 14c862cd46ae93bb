package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application in place of App, whose start also runs its workers and the ad SDK.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggerFilesTest {

    /** The log and the crash files land in the folders the log viewer lists. */
    @Test
    fun logAndCrashAreWrittenWhereTheLogViewerReads() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppLog.logger.plant(ContextLogTree(app))
        LoggerHolder.logger.tag("StartUp")
        LoggerHolder.logger.log("ready")

        val logText = File(app.filesDir, "logs").listFiles()!!.single().readText()
        assertTrue(logText, logText.endsWith("D/StartUp: ready\n"))

        CrashHandler(CrashReporter(app, true), null).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val crashText = File(app.filesDir, "crash").listFiles()!!.single().readText()
        assertTrue(crashText, crashText.contains("IllegalStateException: boom"))
    }
}
