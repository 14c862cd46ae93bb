package app.core

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import com.google.android.material.navigation.NavigationBarView
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/*
 * The small parts of the main screen (MainActivity and its pages) that the tree names but does
 * not hold.
 */

/**
 * What the main screen and its pages tell each other about tabs. A page or the activity overrides
 * what it handles; the rest does nothing (false for the questions).
 */
interface TabHostListener {
    fun onVisibilityChanged(visible: Boolean) {}
    fun onRefresh() {}
    fun selectTabAt(index: Int) {}
    fun canScrollTop(): Boolean = false
    fun selectTab(position: Int) {}
    fun onChildTabChanged(position: Int) {}
    fun onChildPageChanged(position: Int) {}
    fun onTabClicked() {}
    fun hasPendingRefresh(): Boolean = false
    fun refreshTab(page: Int) {}
    fun selectItem(tabIndex: Int) {}
}

/** The host of the main screen's pages (MainActivity); NewsFragment calls it NavigationHost. */
interface NavigationCallbacks {
    fun canGoBack(): Boolean
    fun isTabLocked(): Boolean
    fun onTabReselected()
}

typealias NavigationHost = NavigationCallbacks

/** The job of the main screen's event collector. */
typealias BackgroundJob = Job

/** Posted when the main screen gains or loses the window focus. */
data class WindowFocusEvent(val hasFocus: Boolean)

/** The main screen's view model; the screen only needs it to exist. */
class MainViewModel : ViewModel()

/** The main screen's events (MainScreenEvent); nothing in the tree posts one yet. */
class MainScreenEvent

/** Collects [MainScreenEvent]s for the main screen (kind 0); nothing in the tree says what one does. */
class MainEventCollector(val activity: MainActivity, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}

/** The radar's events; a [RadarSyncEvent] says whether the radar is syncing. */
open class RadarEvent {
    class RadarSyncEvent(val isSyncing: Boolean) : RadarEvent()
}

/** The weather tab shows the refresh animation while the radar syncs, its own icon after. */
fun MainActivity.syncRadarRow(isSyncing: Boolean) {
    if (isSyncing) refreshTab(R.id.page_weather) else selectItem(R.id.page_weather)
}

/** The main screen's collector of [MainScreenEvent]s as the block a coroutine runs. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CollectFlowCoroutine(activity: MainActivity, completion: Any?): suspend CoroutineScope.() -> Unit =
    { activity.collectMainEvents() }

/** The main screen's collector of radar events as the block a coroutine runs. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MainFlowCollector(activity: MainActivity, completion: Any?): suspend CoroutineScope.() -> Unit =
    { activity.collectRadarEvents() }

/** Starts [block] in this scope. */
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/** kotlinx.coroutines' launch in its compiled form: bit 0 of [mask] drops [context]. */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)
}

/** androidx.activity's OnBackPressedDispatcher.addCallback in its compiled form (bit 0: no owner, bit 1: enabled). */
object BackPressHelper {
    @JvmStatic
    fun addCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner?,
        onBackPressed: (OnBackPressedCallback) -> Unit,
        mask: Int
    ): OnBackPressedCallback =
        dispatcher.addCallback(if (mask and 1 != 0) null else owner, true) { onBackPressed(this) }
}

/** What MainActivity attaches right after its content; nothing in the tree says more, so nothing. */
object ActivityHelper {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun attach(activity: Activity, savedInstanceState: Bundle?) {
    }
}

/**
 * The bottom navigation's listener: a new item runs [navigationClickCoroutine] in the screen's
 * scope; a reselected one tells the screen.
 */
class NavSelectionListener(val navigator: MainNavigator) :
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        navigator.activity?.lifecycleScope?.launchTask { navigationClickCoroutine(item, navigator) }
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        navigator.activity?.onTabReselected()
    }
}

/** The main screen's bottom navigation in its binding (kind 3: root, page container, navigation). */
val BindingHolder.navigation: android.view.View
    get() = second as android.view.View

val BindingHolder.navigationView: android.view.View
    get() = navigation

/** The main screen's binding and its bottom navigation, as the feed's items (NewsBadgeEmitter) name them. */
typealias NavBarBinding = BindingHolder

val BindingHolder.navView: android.view.View
    get() = navigation
