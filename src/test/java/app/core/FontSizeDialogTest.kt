package app.core

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.config.GlobalConfig
import com.tencent.mmkv.MMKV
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

// A plain Application in place of App, whose start also runs its workers and the ad SDK, set up as App sets it up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FontSizeDialogTest {

    /** A reading screen that opens the font-size dialog (the summary and the article page do). */
    class ReadingHost : BaseNewsActivity()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        GlobalConfig.getInstance().init(app)
        AppContainer2.application = app
    }

    /** The stored size is highlighted; a pick is stored and handed to the screen, which applies it. */
    @Test
    fun pickingASizeStoresItAndHandsItOn() {
        AppContainer2.cache.fontSize = 28f
        val controller = Robolectric.buildActivity(ReadingHost::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val host = controller.setup().get()
        var applied: Float? = null
        val dialog = FontSizeDialog(host, "detail") { applied = it }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        val sizes = dialog.fontSizeViews
        assertTrue(sizes[1].isSelected)
        sizes[3].performClick()
        assertEquals(32f, AppContainer2.cache.fontSize)
        assertEquals(32f, applied)
        assertTrue(sizes[3].isSelected)
        assertFalse(sizes[1].isSelected)

        // A stored size off the list (29) selects none; one beyond the largest selects the largest.
        dialog.selectFontSize(29f)
        assertTrue(sizes.none { it.isSelected })
        dialog.selectFontSize(40f)
        assertTrue(sizes[4].isSelected)
        dialog.dismiss()
    }
}
