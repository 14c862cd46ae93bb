package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the main screen's page of a bottom-navigation menu id in [containerId]: each page is
 * added once, under a tag made from its id, and later only hidden and shown again, so it keeps
 * its state. The first commit named it com.facebook.appevents.q in MainActivity (`s` for selectPage).
 */
class MainPageSwitcher(val fragmentManager: FragmentManager, val containerId: Int) {
    /** The menu id of the page shown, -1 before the first. */
    var currentId = -1

    /** Shows the page of [itemId] and hides the one of [previousId] (-1 when none). */
    fun selectPage(itemId: Int, previousId: Int) {
        if (itemId == currentId) return
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(tagOf(currentId))?.let { transaction.hide(it) }
        if (previousId != currentId) {
            fragmentManager.findFragmentByTag(tagOf(previousId))?.let { transaction.hide(it) }
        }
        val shown = fragmentManager.findFragmentByTag(tagOf(itemId))
        if (shown != null) {
            transaction.show(shown)
        } else {
            transaction.add(containerId, pageOf(itemId), tagOf(itemId))
        }
        transaction.commitNowAllowingStateLoss()
        currentId = itemId
    }

    private fun pageOf(itemId: Int): Fragment = when (itemId) {
        com.elteren.news.radar.R.id.page_home -> HomeFragment()
        com.elteren.news.radar.R.id.page_bookmark -> BookmarkNewsFragment()
        com.elteren.news.radar.R.id.page_channels -> ChannelsFragment()
        // The weather page is built by class name: WeatherFragment comes with the weather screen.
        else -> fragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, "app.core.WeatherFragment")
    }

    companion object {
        /** The fragment tag of a page. */
        @JvmStatic
        fun tagOf(itemId: Int): String = "main_page_$itemId"
    }
}
