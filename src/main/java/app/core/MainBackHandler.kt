package app.core

import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity

/**
 * The back press of the main screen (kind 15 of UiActionHandler, split out so the main screen
 * builds without that grab-bag): the screen's own back handlers first, then home, then leave.
 */
class MainBackHandler(val captured: Any?) : Function1<OnBackPressedCallback, Unit> {

    override fun invoke(arg: OnBackPressedCallback) {
        val callback: MainActivity = captured as MainActivity
        for (item in callback.items) {
            // Each registered handler may consume back; the first that returns true stops
            // the loop and later handlers are not asked.
            if ((item as Function0<*>).invoke() as Boolean) {
                return
            }
        }
        val navId = (callback.navHelper.binding.navigation as BottomNavigationView).selectedItemId
        // Back from any other tab returns to home first; only back on home closes the
        // activity.
        if (navId != R.id.page_home) {
            callback.navHelper.selectNavItem(R.id.page_home)
        } else {
            callback.finish()
        }
    }
}
