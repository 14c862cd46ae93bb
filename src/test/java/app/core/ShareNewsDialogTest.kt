/*
 * Drives the share dialog of one news item on a bare BaseNewsActivity host and checks each share
 * button: the link goes to the clipboard, the title and link go out through the system chooser,
 * and Facebook or WhatsApp without their target show the share error toast. setUp hands the test
 * application to MMKV, GlobalConfig and AppContainer2 before any screen is built. Every button
 * gets a new host and dialog from openDialog, since the copy and WhatsApp paths leave their dialog
 * dismissed.
 */
package app.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.elteren.news.radar.R
import com.renrafen.lib.config.GlobalConfig
import com.tencent.mmkv.MMKV
import info.garlalix.news.model.News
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
import org.robolectric.shadows.ShadowToast

// A plain Application in place of App, whose start also runs its workers and the ad SDK, set up as App sets it up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareNewsDialogTest {

    /**
     * An empty subclass is enough for Robolectric to build a screen with BaseNewsActivity's set-up
     * for the dialog to sit on.
     */
    class ReadingHost : BaseNewsActivity()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The link ending in /7 is what the copy and chooser checks compare against, and the title is
     * what the dialog header shows.
     */
    private val news = News(7L, "Rain tomorrow", null, "https://news.example/7", null, null, 0, 0, 0L, 1L, "Daily", "", 0, "n7")

    @Before
    fun setUp() {
        MMKV.initialize(app)
        GlobalConfig.getInstance().init(app)
        AppContainer2.application = app
    }

    /**
     * Replaced on every openDialog call, so shadowOf(host) reads the activity that owns the dialog
     * just clicked.
     */
    private lateinit var host: ReadingHost

    private fun openDialog(): ShareNewsDialog {
        val controller = Robolectric.buildActivity(ReadingHost::class.java)
        // The Material theme is set before setup so the layout's Material components can inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        host = controller.setup().get()
        val dialog = ShareNewsDialog(host, news, "overview")
        dialog.show()
        // Runs the posted main-thread work so the dialog's views are ready before they are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** Copy link puts the news link on the clipboard; "more" shares the text and link through the chooser. */
    @Test
    fun copyAndMoreShareTheNewsLink() {
        val copy = openDialog()
        assertEquals("Rain tomorrow", copy.binding.tvNewsTitle.text.toString())
        copy.binding.tvShareCopyUrl.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://news.example/7", clip.getItemAt(0).text.toString())
        assertFalse(copy.isShowing)

        val more = openDialog()
        more.binding.tvShareMore.performClick()
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send Intent in EXTRA_INTENT; its text ends with a newline followed
        // by the link.
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.endsWith("\nhttps://news.example/7"))
        assertTrue(text.contains("Rain tomorrow"))
    }

    /** With no Facebook app or web dialog, and no WhatsApp installed, sharing there tells the user it failed. */
    @Test
    fun sharingWithoutTheTargetAppFails() {
        val facebook = openDialog()
        facebook.binding.tvShareFaceBook.performClick()
        assertEquals(app.getString(R.string.share_error), ShadowToast.getTextOfLatestToast())
        // Cleared so the next check reads the WhatsApp toast and not the one Facebook left.
        ShadowToast.reset()
        val whatsApp = openDialog()
        whatsApp.binding.tvShareWhatsApp.performClick()
        assertEquals(app.getString(R.string.share_error), ShadowToast.getTextOfLatestToast())
        assertFalse(whatsApp.isShowing)
    }
}
