/*
 * Handles a bottom-navigation click: it logs a navigation_click event with a page type, passes
 * every other menu item to the navigator, and switches the adapter's page. A weather click clears
 * the weather badge, and the first weather open while the view has no tag also bumps the open
 * counter. The tag is then cleared and the immersive bar reset.
 */
package app.core

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R

suspend fun navigationClickCoroutine(menuItemCurrent: MenuItem, navHelper: MainNavigator) {
    // An id not listed here gives an empty type, so the analytics event is still logged, with type
    // set to an empty string.
    val item = when (menuItemCurrent.itemId) {
        R.id.page_home -> "home"
        R.id.page_weather -> "weather"
        R.id.page_bookmark -> "bookmark"
        R.id.page_channels -> "menu"
        else -> ""
    }
    AppContainer2.analytics().logEvent("navigation_click", Pair("type", item))

    val b = navHelper.context as BindingHolder
    (b.navigationView as BottomNavigationView).menu.run {
        for (i in 0 until size()) {
            getItem(i).let { item ->
                when {
                    menuItemCurrent != item -> {
                        // The clicked item is skipped, so only the other menu items are passed to
                        // applyMenuItem.
                        navHelper.applyMenuItem(item.itemId,item)
                    }
                }
            }
        }
    }

    when (menuItemCurrent.itemId) {
        R.id.page_weather -> {
            navHelper.clearNavBadge(R.id.page_weather)
        }
    }

    navHelper.adapter.selectPage(menuItemCurrent.itemId, (b.navigationView as BottomNavigationView).selectedItemId)
    // The weather badge counter is only handled while the navigation view has no tag;
    // the tag is cleared afterwards in every case.
    if ((b.navigationView as BottomNavigationView).tag == null) {
        navHelper.worker?.run {
            // Raising the counter from zero keeps this branch from running on later weather clicks
            // for as long as the counter stays nonzero.
            if (menuItemCurrent.itemId == R.id.page_weather && AppContainer2.settings().weatherTabOpenCount == 0) {
                this.navHelper.clearNavBadge(R.id.page_weather)
                AppContainer2.settings().weatherTabOpenCount++
            }
        }
    }
    (b.navigationView as BottomNavigationView).tag = null
    navHelper.resetImmersiveBar()

    return
}
