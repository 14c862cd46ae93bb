/*
 * Handles tab events on the host fragment's tab layout. A click logs the selected tab's text as a
 * category event, and a selection only writes its position to the log.
 */
package app.core

import com.google.android.material.tabs.TabLayout

class CategoryTabSelectListener(private val host: HomeFragment) : TabEventListener {
    override fun onTabClick() {
        val binding = host.binding
        val tabLayout = binding.tabLayout as TabLayout
        val selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition())
        // No event is sent when no tab is selected or the selected tab has no text.
        if (selectedTab != null && selectedTab.text != null) {
            AppContainer2.getAnalytics().logEvent("category_tag_click", Pair("name", selectedTab.text.toString()))
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        LoggerHolder.logger.log("onTabSelected position: " + tab.position)
    }
}
