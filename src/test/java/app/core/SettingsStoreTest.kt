package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application in place of App, whose start also runs its workers and the ad SDK.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    /** Each pair: written under one name, read back under the other that the app uses for it. */
    @Test
    fun valueWrittenUnderOneNameIsReadUnderTheOther() {
        AppContainer2.getInstance().setRegionAndLanguage("en")
        assertEquals("en", AppContainer2.cache.regionAndLanguage)
        AppContainer.cache.setRegionAndLanguage("es_us")
        assertEquals("es_us", AppContainer2.settings().languageCode())

        AppContainer2.cache().addNewsWidgetTime = 5L
        assertEquals(5L, AppContainer2.getSettings().showAddNewsWidgetTime)
        AppContainer2.cache().isResidentSwitch = false
        assertEquals(false, AppContainer2.getCache().residentSwitch)
        AppContainer.getCache().showShortTV = false
        assertEquals(false, AppContainer2.getInstance().get().isShowShortTV)
        AppContainer2.getCache().lastBackgroundTime = 7L
        assertEquals(7L, AppContainer2.cache.appInBackgroundTime)
        AppContainer.settings().lastWidgetUpdate = 9L
        assertEquals(9L, AppContainer2.cache.newsWidgetUpdateTime)

        // the push store: ActionSupplier writes the message count, MeActivity reads it
        PrefsUtils.put(AppContainer2.getPrefs().preferences(), "notify_msg_count", 3)
        assertEquals(3, AppContainer2.prefs().read(-1, "notify_msg_count"))
    }
}
