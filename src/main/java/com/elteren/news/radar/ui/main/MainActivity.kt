/*
 * Hosts the app's bottom-tab shell and wires it up once the layout has been checked. onCreate
 * records open times, builds the binding and a MainNavigator, and hooks the bottom navigation to
 * that navigator. It then starts the background flow work and the referrer handling, and registers
 * the back handler. The tab callbacks and selectPage all go through navHelper, so they may only
 * run after onCreate has set it. onNewIntent reuses the MainEventHandler created in onCreate, and
 * focus changes are posted to SharedEventBus.
 */
package com.elteren.news.radar.ui.main

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.ActivityHelper
import app.core.NotificationChecks
import app.core.launchTask
import app.core.post
import app.core.navigation
import app.core.AppContainer
import app.core.BackPressHelper
import app.core.BackgroundJob
import app.core.BaseNewsActivity
import app.core.BindingHolder
import app.core.CollectFlowCoroutine
import androidx.core.content.ContextCompat
import app.core.CoroutineLauncher
import app.core.LoggerHolder
import app.core.MainEventHandler
import app.core.MainFlowCollector
import app.core.MainNavigator
import app.core.MainBackHandler
import app.core.MainViewModel
import app.core.NavSelectionListener
import app.core.NavigationCallbacks
import androidx.core.app.NotificationManagerCompat
import app.core.SharedEventBus
import app.core.TabHostListener
import app.core.ViewLookup
import app.core.WindowFocusEvent
import app.core.MainPageSwitcher
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R
import androidx.lifecycle.lifecycleScope

class MainActivity : BaseNewsActivity(), TabHostListener, NavigationCallbacks {

    /**
     * Created lazily by the viewModels delegate; the bare reference in onCreate forces creation
     * before MainEventHandler receives it.
     */
    private val viewModel by viewModels<MainViewModel>()
    /**
     * Backing list for items; the getter returns this same instance, so anything added through
     * items lands here.
     */
    private val events = arrayListOf<Any>()
    /** The back handlers that come before the screen's own (each returns whether it took the press). */
    val items: ArrayList<Any>
        get() = events
    /** What the pages run when their tab is clicked. */
    val tabHandlers = arrayListOf<() -> Unit>()

    private var job: BackgroundJob? = null

    private lateinit var binding: BindingHolder
    lateinit var navHelper: MainNavigator

    private lateinit var mainStart: MainEventHandler

    /**
     * Maps a 0-based position to a menu id, so selectPage(1) selects R.id.page_weather; a position
     * outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    fun selectPage(position: Int) {
        val ids = arrayOf(
            R.id.page_home,
            R.id.page_weather,
            R.id.page_bookmark,
            R.id.page_channels
        )
        navHelper.selectNavItem(ids[position])
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun refreshTab(page: Int) {
        // page is a menu item id, not an index; findItem returns null for an id missing from the
        // menu, and the !! then throws.
        val menuItem = ((navHelper.binding as BindingHolder).navigation as BottomNavigationView).menu.findItem(page)
        navHelper.startRefreshAnimation(DEFAULT_VALUE, menuItem!!)
    }

    override fun isTabLocked(): Boolean {
        return false
    }

    override fun onTabReselected() {
    }

    override fun selectItem(tabIndex: Int) {
        val menuItem = ((navHelper.binding as BindingHolder).navigation as BottomNavigationView).menu.findItem(tabIndex)
        navHelper.applyMenuItem(tabIndex, menuItem!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val time = System.currentTimeMillis()
        val cache = AppContainer.cache()
        cache.appOpenTime = time
        // fresh install
        if (cache.firstAppOpenTime == DEFAULT_VALUE.toLong()) {
            cache.firstAppOpenTime = time
            cache.isFirstEnterEditLocation = true
        }
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Holds the id currently being looked up, so the exception at the end names the exact view
        // that was absent.
        var missingId = R.id.container
        val containerLayout = ViewLookup.findChildViewById(missingId, view) as FrameLayout?
        if (containerLayout != null) {
            missingId = R.id.navigationView
            val bottomNav = ViewLookup.findChildViewById(missingId, view) as BottomNavigationView?
            if (bottomNav != null) {
                // The inflated root must be a LinearLayoutCompat, or this cast throws
                // ClassCastException.
                val root = view as LinearLayoutCompat
                binding = BindingHolder(root, containerLayout, bottomNav, 3)

                setContentView(root)

                ActivityHelper.attach(this, savedInstanceState)

                // the controller only needs the view model to exist
                viewModel
                val controller = MainNavigator()
                controller.binding = binding
                navHelper = controller
                // Only a fresh start selects the home page; a recreated activity, which has saved
                // state, skips that step.
                val isFirstCreate = savedInstanceState == null
                controller.adapter = MainPageSwitcher(supportFragmentManager, R.id.container)
                val context = (binding.root as LinearLayoutCompat).context
                // The safe cast leaves activity null if the root's context is not this
                // MainActivity itself.
                controller.activity = context as? MainActivity
                val navigationView = binding.navigation as BottomNavigationView
                // A null tint list makes the menu icons draw in their own colors instead of a
                // tint.
                navigationView.itemIconTintList = null
                navigationView.setOnItemSelectedListener(NavSelectionListener(controller))
                navigationView.setOnItemReselectedListener(NavSelectionListener(controller))
                if (isFirstCreate) {
                    controller.adapter.selectPage(R.id.page_home, -1)
                    controller.syncSelection()
                }

                val application: Application = AppContainer.application()
                // True when, on API 33+, POST_NOTIFICATIONS is not granted (0 is
                // PERMISSION_GRANTED), when notifications are disabled, or when NotificationChecks
                // reports not ready; the checks short-circuit left to right.
                val needNotification =
                    (Build.VERSION.SDK_INT >= 33 &&
                        ContextCompat.checkSelfPermission(
                            application,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0) ||
                        !NotificationManagerCompat.from(application).areNotificationsEnabled() ||
                        !NotificationChecks.isNotificationReady(AppContainer.application())
                // The job is skipped only when every required entry has been clicked. For example,
                // with location, interests and widget clicked and no notification need, nothing
                // starts; if the widget was never clicked, it launches.
                if (!(AppContainer.cache().clickedLocation && AppContainer.cache().clickedMyInterests && AppContainer.cache().clickedWidget && (if (needNotification) {
                        AppContainer.cache().clickedNotifications
                    } else {
                        true
                    }))
                ) {
                    job = CoroutineLauncher.launch(this.lifecycleScope, null, CollectFlowCoroutine(this, null), 3)
                }

                // Unlike the job above, this collector starts on every create.
                this.lifecycleScope.launchTask(MainFlowCollector(this, null))

                // mainStart must be set here before onNewIntent can use it, because it is
                // lateinit.
                mainStart = MainEventHandler(this, viewModel)
                mainStart.handleReferrer(intent)

                BackPressHelper.addCallback(onBackPressedDispatcher, null, MainBackHandler(this), 3)
                return
            }
        }
        // Reached only when the container or the navigation view is missing from the layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoggerHolder.logger.log("onNewIntent")
        // Replacing the stored intent means later getIntent calls see this one rather than the
        // launch intent.
        setIntent(intent)
        mainStart.handleReferrer(intent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        SharedEventBus.getFlow(WindowFocusEvent::class.java).post(WindowFocusEvent(hasFocus))
    }

    companion object {
        /**
         * The zero sentinel used for firstAppOpenTime, also passed to startRefreshAnimation.
         */
        const val DEFAULT_VALUE = 0
    }
}
