package app.core

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.RotateDrawable
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity

/**
 * The main screen's bottom navigation: which page shows, the refresh animation of a tab and its
 * title and icon. MainActivity's navHelper; [binding] is the screen's binding (root, container,
 * navigation), [adapter] shows the page of a menu id and [activity] is the screen. The navigation
 * methods came out of MainPageController, a merged class whose other roles (ad impressions, a
 * logger) have nothing to do with them; its untyped fields are these three, under the names
 * NavigationClickCoroutine reads (context, worker).
 */
class MainNavigator {
    lateinit var binding: BindingHolder
    lateinit var adapter: MainPageSwitcher
    var activity: MainActivity? = null

    val context: BindingHolder
        get() = binding

    val worker: MainActivity?
        get() = activity

    private val navigation: BottomNavigationView
        get() = binding.navigation as BottomNavigationView

    /**
     * Menu ids map to bar positions 0 to 3, and any other id returns null. This throws if the bar
     * has fewer children than the mapped position.
     */
    fun findNavIconView(menuItemId: Int): ImageView? {
        val index =
            when (menuItemId) {
                R.id.page_home -> 0
                R.id.page_weather -> 1
                R.id.page_bookmark -> 2
                R.id.page_channels -> 3
                else -> return null
            }

        val barParent = navigation.getChildAt(0)
        val group = barParent as? ViewGroup
        val itemView =
            if (group != null) {
                group.getChildAt(index)
                    ?: throw IndexOutOfBoundsException("Index: $index, Size: ${group.childCount}")
            } else {
                null
            }
        if (itemView != null) {
            return itemView.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view)
        }
        return null
    }

    fun startRefreshAnimation(repeatTimes: Int, menuItem: MenuItem) {
        val refreshTitle = (binding.root as LinearLayoutCompat).context.getString(R.string.refresh)
        // Only restart when the title is not yet the refresh title or a repeat count other than -1 is requested
        if (menuItem.title != refreshTitle || repeatTimes != -1) {
            // The title changes even when no icon view is found below.
            menuItem.title = refreshTitle
            val iconView = findNavIconView(menuItem.itemId) ?: return
            // Stop the previous animator if it is still running
            val existing = iconView.tag as? Animator
            if (existing != null && existing.isRunning) {
                existing.cancel()
            }
            iconView.setImageResource(R.drawable.ic_main_refresh_rotate)
            val rotate = iconView.drawable as? RotateDrawable
            val start = rotate?.fromDegrees ?: 0f
            val end = rotate?.toDegrees ?: 360f
            val animator = ValueAnimator.ofFloat(start, end).apply {
                // Maps degrees onto the drawable level range 0 to 10000. For example, with end 360
                // the factor is about 27.78, so 180 degrees gives level 5000.
                val levelFactor = 10000f / end
                duration = 1000L
                repeatCount = repeatTimes
                addUpdateListener { anim ->
                    rotate?.setLevel((anim.animatedValue as Float * levelFactor).toInt())
                }
            }
            animator.start()
            // The animator is kept in the view tag so later calls, including applyMenuItem, can
            // cancel it.
            iconView.tag = animator
        }
    }

    fun selectNavItem(itemId: Int) {
        // Selection is posted to the view's message queue rather than applied during the current
        // call. It is skipped when the item is already selected.
        if (navigation.selectedItemId != itemId) {
            navigation.post { navigation.selectedItemId = itemId }
        }
    }

    fun clearNavBadge(navItemId: Int) {
        // An id of 0 means no item, and nothing is done.
        if (navItemId != 0) {
            navigation.removeBadge(navItemId)
        }
    }

    fun resetImmersiveBar() {
        // A null activity does nothing.
        val activity = activity
        if (activity != null) {
            val bar = ImmersionBar.with(activity)
            bar.barParams.statusBarColor = 0
            if (!OSUtils.isMIUI6Later()) {
                OSUtils.isFlymeOS4Later()
            }
            bar.barParams.statusBarDarkFont = false
            if (ImmersionBar.isSupportNavigationIconDark()) {
                bar.barParams.navigationBarDarkIcon = false
                bar.barParams.navigationBarAlpha = 0f
            }
            bar.init()
        }
    }

    fun applyMenuItem(navIndex: Int, menuItem: MenuItem) {
        val buttons = arrayOf(R.id.page_home, R.id.page_weather, R.id.page_bookmark, R.id.page_channels)
        val titles = arrayOf(R.string.select_home, R.string.select_weather, R.string.bookmark, R.string.menu)
        val icons = arrayOf(R.drawable.sel_home, R.drawable.sel_weather, R.drawable.sel_bookmark, R.drawable.sel_menu)
        // navIndex must be one of the four ids in buttons so that selector indexes titles and
        // icons.
        val selector = buttons.indexOf(navIndex)
        menuItem.setTitle(titles[selector])
        menuItem.setIcon(icons[selector])
        val iconView = findNavIconView(menuItem.itemId)
        (iconView?.tag as? Animator)?.cancel()
    }

    /** Checks the navigation item of the page the adapter shows. */
    fun syncSelection() {
        navigation.menu.findItem(adapter.currentId)?.isChecked = true
    }
}
