/*
 * Builds the profile page: it inflates the layout, checks that every required child view exists
 * and gathers them into an ActivityMeBinding, then wires each row to a click listener and the
 * day/night checkbox to a SwitchListener. Counters for read history, followed channels and
 * bookmarks, and the notification dot, follow flows from the NewsRepository view model. onCreate
 * also starts one-off loads for read history, push settings and channels. onResume recomputes the
 * red dots from cached flags, a stored preference and runtime permissions, and logs an analytics
 * event the first time each dot is seen on its view.
 */
package com.elteren.news.radar.ui.me

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.core.ActionClickListener3
import app.core.ActivityMeBinding
import app.core.AndroidUtilsMe
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.LayoutBinding2
import app.core.MeItemClickListener
import app.core.MeMenuClickListener
import app.core.NewsRepository
import app.core.SwitchListener
import app.core.PlainViewLookup
import com.elteren.news.radar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeActivity : BaseNewsActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes; NewsRepository must be a ViewModel for this delegate and for the viewModelScope
     * launches below.
     */
    val viewModel: NewsRepository by viewModels()
    /**
     * Both constants are compile-time zeros; defaultFlag is the value handed to the SwitchListener
     * on the day/night checkbox.
     */
    companion object {
        const val defaultFlag = 0

        /** The page's flag as the menu listener reads it. */
        const val state = defaultFlag
    }

    /**
     * Assigned once in onCreate before any listener or collector reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, and only attached by setContentView after every lookup has
        // succeeded.
        val root = layoutInflater.inflate(R.layout.activity_me, null, false)
        // Every required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.area_location
        // The run block yields null as soon as a lookup fails, and the elvis after it turns that
        // into an exception naming the id assigned last. Views looked up without keeping the
        // result are only checked for presence. A view that exists but has another type fails its
        // cast with a ClassCastException and never reaches that message.
        binding = run {
            PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.bookmark_area
            val bookmarkArea = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            id = R.id.bookmark_desc
            PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            id = R.id.clear_storage
            val clearStorage = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.count_bookmark_tv
            val countBookmarkTv = PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            id = R.id.count_follow_tv
            val countFollowTv = PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            id = R.id.count_read_tv
            val countReadTv = PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            id = R.id.day_night_check
            val dayNightCheck = PlainViewLookup.findChildViewById(id, root) as CheckBox? ?: return@run null
            id = R.id.day_night_mode
            PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.explore_channel
            val exploreChannel = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.follow_area
            val followArea = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            id = R.id.follow_desc
            PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            id = R.id.ic_day_night_mode
            val icDayNightMode = PlainViewLookup.findChildViewById(id, root) as AppCompatImageView? ?: return@run null
            id = R.id.ic_explore_red
            PlainViewLookup.findChildViewById(id, root) as AppCompatImageView? ?: return@run null
            id = R.id.ic_interest_red
            val icInterestRed = PlainViewLookup.findChildViewById(id, root) as AppCompatImageView? ?: return@run null
            id = R.id.ic_permission_red
            val icPermissionRed = PlainViewLookup.findChildViewById(id, root) as AppCompatImageView? ?: return@run null
            id = R.id.ic_widget_red
            val icWidgetRed = PlainViewLookup.findChildViewById(id, root) as AppCompatImageView? ?: return@run null
            id = R.id.ll_about
            val llAbout = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.location_red
            val locationRed = PlainViewLookup.findChildViewById(id, root) as AppCompatImageView? ?: return@run null
            id = R.id.my_interest
            val myInterest = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.my_location
            val myLocation = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.my_notification
            val myNotification = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.my_widget
            val myWidget = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.notify_red
            val notifyRed = PlainViewLookup.findChildViewById(id, root) as AppCompatImageView? ?: return@run null
            id = R.id.permissions
            val permissions = PlainViewLookup.findChildViewById(id, root) as LinearLayout? ?: return@run null
            id = R.id.read_count_area
            val readCountArea = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            id = R.id.read_desc
            PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            id = R.id.titleBar
            val titleBarView = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            // The title bar is bound from the found view; its tvTitle and appBackImg are used
            // below.
            val titleBar = LayoutBinding2.bind(titleBarView)
            id = R.id.top_area
            val topArea = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            id = R.id.top_first_line
            val topFirstLine = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            id = R.id.top_second_line
            val topSecondLine = PlainViewLookup.findChildViewById(id, root) ?: return@run null
            id = R.id.tv_clear_storage_size
            val tvClearStorageSize = PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            id = R.id.tv_day_night
            val tvDayNight = PlainViewLookup.findChildViewById(id, root) as TextView? ?: return@run null
            // The root must be a ScrollView, and the arguments follow the constructor's order,
            // leaving out the presence-only views.
            ActivityMeBinding(
                root as ScrollView,
                bookmarkArea, clearStorage, countBookmarkTv, countFollowTv, countReadTv,
                dayNightCheck, exploreChannel, followArea, icDayNightMode, icInterestRed,
                icPermissionRed, icWidgetRed, llAbout, locationRed, myInterest,
                myLocation, myNotification, myWidget, notifyRed,
                permissions, readCountArea, titleBar, topArea, topFirstLine,
                topSecondLine, tvClearStorageSize, tvDayNight
            )
        } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Reached only when the binding was built, so a missing view aborts onCreate before any
        // content is shown.
        setContentView(root)

        (binding.titleBar.tvTitle as AppCompatTextView).text = getString(R.string.me)

        (binding.titleBar.appBackImg as AppCompatImageView).setOnClickListener(
            MeItemClickListener(
                this@MeActivity,
                2
            )
        )

        binding.clearStorage.setOnClickListener(MeItemClickListener(this@MeActivity, 4))

        val switchBtn = binding.dayNightCheck
        // Null clears the button tint, so the checkbox drawable shows its own colors in both
        // modes.
        switchBtn.buttonTintList = null

        binding.llAbout.setOnClickListener(MeItemClickListener(this@MeActivity, 5))

        binding.myLocation.setOnClickListener(
            MeMenuClickListener(
                binding,
                this@MeActivity,
                1
            )
        )

        binding.myInterest.setOnClickListener(
            MeMenuClickListener(
                binding,
                this@MeActivity,
                2
            )
        )

        binding.exploreChannel.setOnClickListener(ActionClickListener3(10))

        binding.myWidget.setOnClickListener(
            MeMenuClickListener(
                binding,
                this@MeActivity,
                0
            )
        )

        binding.myNotification.setOnClickListener(ActionClickListener3(8))

        binding.permissions.setOnClickListener(MeItemClickListener(this@MeActivity, 0))

        binding.readCountArea.setOnClickListener(MeItemClickListener(this@MeActivity, 1))

        binding.bookmarkArea.setOnClickListener(ActionClickListener3(9))

        binding.followArea.setOnClickListener(MeItemClickListener(this@MeActivity, 3))

        switchBtn.setOnCheckedChangeListener(SwitchListener(this@MeActivity, defaultFlag))

        // Checked only for MODE_NIGHT_YES; follow-system and unspecified modes leave it unchecked.
        // Since the listener is already attached, this assignment calls SwitchListener whenever it
        // changes the box's state.
        switchBtn.isChecked = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

        // Only the followed-channels collector is tied to STARTED; the other collectors stay
        // active until the activity is destroyed and keep updating views while it is in the
        // background.
        with(viewModel) {
            lifecycleScope.launch {
                readHistoryCount.collectLatest { count ->
                    binding.countReadTv.text = count.toString()
                }
            }
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest drops the update for an older list when a newer one arrives;
                    // the text is the list size, so 3 channels shows 3.
                    subscribedChannels.collectLatest { channels ->
                        binding.countFollowTv.text = channels.size.toString()
                    }
                }
            }
            lifecycleScope.launch {
                bookmarkCount.collectLatest { cnt ->
                    binding.countBookmarkTv.text = cnt.toString()
                }
            }
            lifecycleScope.launch {
                // Each emission of user calls refreshUnreadState, which itself checks the
                // showMePoint flag before doing anything.
                viewModel.user.collect {
                    refreshUnreadState()
                }
            }
            lifecycleScope.launch {
                // Shows the notification dot only for a positive push count. onResume sets the
                // same dot from a stored preference, so whichever writes last decides what is
                // shown.
                getPushCountFlow().collectLatest { count ->
                    binding.notifyRed.visibility = if (count > 0) View.VISIBLE else View.GONE
                }
            }
            // The one-off loads run in the ViewModel's scope, not the activity's, so they continue
            // across a configuration change; each onCreate launches another set.
            viewModelScope.launch {
                // An initial count load, in addition to those started for each accessToken value
                // below.
                refreshReadHistoryCount()
            }
            lifecycleScope.launch {
                accessToken.collectLatest {
                    // If a load is still suspended when a newer token arrives, collectLatest
                    // cancels it and starts another.
                    refreshReadHistoryCount()
                }
            }
            // Push settings and channels are fetched on the IO dispatcher, in parallel with each
            // other and with the read-history load.
            viewModelScope.launch(Dispatchers.IO) {
                getPushSettings()
            }
            viewModelScope.launch(Dispatchers.IO) {
                fetchChannels()
            }
        }
    }

    /**
     * Runs on every return to the page, so the dots reflect flags and permissions changed
     * elsewhere, for example after a permission is granted in system settings.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            // The stored value is cast to Number and truncated to Int; any value of zero or less
            // hides the dot.
            notifyRed.visibility = if ((AppContainer2.prefs().read(-1, "notify_msg_count") as Number).toInt() > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Each feature dot stays visible until its cached clicked flag becomes true.
            locationRed.run {
                visibility = if (!AppContainer2.cache().clickedLocation) View.VISIBLE else View.GONE
            }
            icInterestRed.run {
                visibility = if (!AppContainer2.cache().clickedMyInterests) View.VISIBLE else View.GONE
            }
            icWidgetRed.run {
                visibility = if (!AppContainer2.cache().clickedWidget) View.VISIBLE else View.GONE
            }
            icPermissionRed.run {
                val application = AppContainer2.application()
                // Below Android 13 the POST_NOTIFICATIONS check is skipped because that runtime
                // permission does not exist there. The dot hides only when, in addition,
                // notifications are enabled for the app and AndroidUtilsMe reports fine location
                // as granted.
                val allPermissionsGranted =
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                        application,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED) &&
                            NotificationManagerCompat.from(application).areNotificationsEnabled() &&
                            AndroidUtilsMe.hasFineLocationPermission(AppContainer2.application())

                visibility = if (allPermissionsGranted) View.GONE else View.VISIBLE
            }
            // Each red dot is reported once while it stays shown
            if (locationRed.visibility == View.VISIBLE && locationRed.tag == null) {
                AppContainer2.analytics().logEvent("red_dot_pv", Pair("for", "me_loc"))
                locationRed.tag = true
            }
            if (icInterestRed.visibility == View.VISIBLE && icInterestRed.tag == null) {
                AppContainer2.analytics().logEvent("red_dot_pv", Pair("for", "me_interest"))
                icInterestRed.tag = true
            }
            if (icWidgetRed.visibility == View.VISIBLE && icWidgetRed.tag == null) {
                AppContainer2.analytics().logEvent("red_dot_pv", Pair("for", "me_widget"))
                icWidgetRed.tag = true
            }
            if (icPermissionRed.visibility == View.VISIBLE && icPermissionRed.tag == null) {
                AppContainer2.analytics().logEvent("red_dot_pv", Pair("for", "me_permission"))
                icPermissionRed.tag = true
            }
        }
    }

    /**
     * When showMePoint is set, it launches clearMeUnreadState with fromPage = true in the
     * activity's scope, so the call is cancelled if the activity is destroyed first. The inner
     * launch is a child of the outer one and shares its cancellation.
     */
    fun refreshUnreadState() {
        if (AppContainer2.cache().showMePoint) {
            lifecycleScope.launch {
                launch {
                    viewModel.clearMeUnreadState(fromPage = true)
                }
            }
        }
    }
}
