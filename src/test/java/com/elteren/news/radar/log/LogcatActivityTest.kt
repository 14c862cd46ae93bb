/*
 * Writes one log line and one crash report into the app's files, then drives LogcatActivity
 * through them: the root list shows the two folders, a folder click lists its file, back returns
 * to the folders, and a file click shows its lines with the file name as toolbar subtitle. The
 * share item is hidden until a file is open, then sends that file as a content URI through the
 * chooser. Rows appear some time after each click, so every check after one goes through waitFor.
 */
package com.elteren.news.radar.log

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AppLog
import app.core.ContextLogTree
import app.core.CrashHandler
import app.core.CrashReporter
import app.core.LoggerHolder
import com.elteren.news.radar.R
import com.google.android.material.appbar.MaterialToolbar
import com.renrafen.lib.config.GlobalConfig
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application in place of App, whose start also runs its workers and the ad SDK, with MMKV and the base library
// started as App starts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogcatActivityTest {

    /** The log and the crash file are listed, the crash file opens as text and is shared as a content URI. */
    @Test
    fun browsesOpensAndSharesTheLogs() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        GlobalConfig.getInstance().init(app)
        // Planting a ContextLogTree on the app is what makes LoggerHolder's line land under
        // filesDir/logs.
        AppLog.logger.plant(ContextLogTree(app))
        LoggerHolder.logger.tag("StartUp").log("ready")
        // Calling uncaughtException directly writes a crash file under filesDir/crash, which
        // single() below requires to be the only one.
        CrashHandler(CrashReporter(app, true), null).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val logFile = File(app.filesDir, "logs").listFiles()!!.single()
        val crashFile = File(app.filesDir, "crash").listFiles()!!.single()

        val activity = Robolectric.buildActivity(LogcatActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.logcat_rv)
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        // The root level lists folder names with a trailing >>, logs before crash.
        assertEquals(listOf("logs >>", "crash >>"), rows(list))
        // With no file open, the share item is hidden.
        assertFalse(toolbar.menu.findItem(R.id.logcat_share).isVisible)

        list.getChildAt(0).performClick()
        // A folder click replaces the rows with that folder's files.
        waitFor(list) { it == listOf(logFile.name) }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(list) { it == listOf("logs >>", "crash >>") }
        list.getChildAt(1).performClick()
        waitFor(list) { it == listOf(crashFile.name) }
        list.getChildAt(0).performClick()
        val text = waitFor(list) { it.size > 2 }
        // The crash text begins with the name of the thread passed to uncaughtException, followed
        // by the exception line.
        assertEquals("thread: " + Thread.currentThread().name, text[0])
        assertTrue(text.toString(), text[1].contains("IllegalStateException: boom"))
        assertEquals(crashFile.name, toolbar.subtitle)

        val share = toolbar.menu.findItem(R.id.logcat_share)
        assertTrue(share.isVisible)
        toolbar.menu.performIdentifierAction(R.id.logcat_share, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The URI is the FileProvider authority, then the crash segment, then the file name.
        assertEquals(
            Uri.parse("content://com.elteren.news.global.br.fileprovider/crash/" + crashFile.name),
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        )
    }

    /**
     * Idles the main looper, then measures and lays out the list at 1080 by 1920 so the
     * RecyclerView attaches its rows as children to be read.
     */
    private fun rows(list: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        // A row is either a TextView or a group whose first child is one; any other shape throws
        // ClassCastException.
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            ((row as? TextView) ?: (row as ViewGroup).getChildAt(0) as TextView).text.toString()
        }
    }

    /** The rows once [done] holds for them; the files are read on the IO dispatcher. */
    private fun waitFor(list: RecyclerView, done: (List<String>) -> Boolean): List<String> {
        // Up to 3000 tries 10 ms apart, about 30 seconds, before the test fails showing the rows
        // it last saw.
        repeat(3000) {
            val rows = rows(list)
            if (done(rows)) return rows
            Thread.sleep(10)
        }
        fail("rows: " + rows(list))
        // fail throws, so this line is never reached and only gives the function its return value.
        return emptyList()
    }
}
