/*
 * Shows whether fine location and notification permissions are in effect, and lets the user act on
 * each one that is missing. onCreate inflates the layout, resolves every required child view,
 * packs them into the binding, wires the back button, title and the two go buttons, and logs a
 * page view. The go buttons start the launchers registered as properties, while onResume and the
 * result callback call updatePermissionState, which re-reads both states and repaints each row.
 * The launchers are registered in property initializers, during construction, because AndroidX
 * requires registration before the activity is started.
 */
package com.elteren.news.radar.ui.me

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.AndroidUtilsMe
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.DailyItemBinding
import app.core.ThemedDrawables as DrawableLoader
import app.core.LayoutBinding2
import app.core.PermissionResultCallback
import app.core.ViewFinder
import com.facebook.internal.n
import com.elteren.news.radar.R
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.core.PlainViewLookup

class PermissionActivity : BaseNewsActivity() {

    /**
     * Assigned only on the success path of onCreate; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DailyItemBinding

    // 使用AndroidUtils封装注册位置权限结果
    val locationSettingsLauncher =
        AndroidUtilsMe.registerActivityResult(this, this, PermissionResultCallback(this, 0))

    // 使用AndroidUtils封装注册通知权限结果
    val notificationSettingsLauncher =
        AndroidUtilsMe.registerNotificationPermission(this, this, PermissionResultCallback(this, 1))

    // 权限申请结果返回后刷新权限状态
    val permissionResultLauncher = registerForActivityResult(n(3)) {
        updatePermissionState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_permission, null, false)
        // id always holds the resource id of the lookup being tried, so when one returns null the
        // nesting falls through to the throw below with id naming that view; for example, a
        // missing iv_notification_icon leaves id = R.id.iv_notification_icon.
        var id = R.id.action_bar
        val actionBarView = PlainViewLookup.findChildViewById(id, view)
        if (actionBarView != null) {
            val actionBar = LayoutBinding2.bind(actionBarView)
            id = R.id.iv_location_icon
            val locationIcon = PlainViewLookup.findChildViewById(id, view) as ImageView?
            if (locationIcon != null) {
                id = R.id.iv_location_ok
                val locationOk = PlainViewLookup.findChildViewById(id, view) as ImageView?
                if (locationOk != null) {
                    id = R.id.iv_notification_icon
                    val notificationIcon = PlainViewLookup.findChildViewById(id, view) as ImageView?
                    if (notificationIcon != null) {
                        id = R.id.iv_notification_ok
                        val notificationOk = PlainViewLookup.findChildViewById(id, view) as ImageView?
                        if (notificationOk != null) {
                            id = R.id.location_go
                            val locationGo = PlainViewLookup.findChildViewById(id, view) as TextView?
                            if (locationGo != null) {
                                id = R.id.notification_go
                                val notificationGo = PlainViewLookup.findChildViewById(id, view) as TextView?
                                if (notificationGo != null) {
                                    // The layout's root must be a LinearLayout, otherwise this
                                    // cast throws ClassCastException.
                                    val root = view as LinearLayout
                                    binding = DailyItemBinding(
                                        root, actionBar, locationIcon, locationOk, notificationIcon,
                                        notificationOk, locationGo, notificationGo, 0
                                    )
                                    setContentView(root)
                                    // 返回
                                    ((binding.actionBar as LayoutBinding2).second as AppCompatImageView).setOnClickListener { finish() }
                                    // 标题
                                    ((binding.actionBar as LayoutBinding2).third as AppCompatTextView).text = getString(R.string.permission_required)
                                    // Each go button launches its own launcher with a null input;
                                    // the location launcher was registered with
                                    // PermissionResultCallback(this, 0) and the notification one
                                    // with PermissionResultCallback(this, 1).
                                    binding.locationGo.setOnClickListener { locationSettingsLauncher.launch(null) }
                                    binding.notificationGo.setOnClickListener { notificationSettingsLauncher.launch(null) }
                                    // Reached only after every view was found, so the page view is
                                    // logged once per successful onCreate, including each
                                    // recreation.
                                    ViewFinder.logEvent(AppContainer2.getAnalytics(), "me_permission_pv")
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id left by the failed lookup into its full resource name for the error
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up changes made while the activity was in the background, such as
        // after a launched screen returns.
        updatePermissionState()
    }

    // 统一刷新UI：位置/通知权限状态
    fun updatePermissionState() {
        // 使用项目工具方法判断位置权限
        val fineLocationGranted = AndroidUtilsMe.hasFineLocationPermission(this)
        // 通知权限：Android 13+需已授予POST_NOTIFICATIONS，且通知已开启
        val notificationEnabled = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED ||
            !NotificationManagerCompat.from(this).areNotificationsEnabled())

        // A missing permission hides the ok mark with INVISIBLE, so it keeps its space, while a
        // granted one removes the go button with GONE.
        if (fineLocationGranted) {
            (binding.locationIcon as ImageView).background = DrawableLoader.load(this, R.drawable.bg_circle_3775ed)
            (binding.locationOk as ImageView).visibility = View.VISIBLE
            // Both branches set all three views of the row, so the row is correct whatever it
            // showed before, which matters because this method runs repeatedly on the same views.
            binding.locationGo.visibility = View.GONE
        } else {
            (binding.locationIcon as ImageView).background = DrawableLoader.load(this, R.drawable.bg_circle_d42d30)
            (binding.locationOk as ImageView).visibility = View.INVISIBLE
            binding.locationGo.visibility = View.VISIBLE
        }

        // notificationEnabled is false on Android 13+ without POST_NOTIFICATIONS, and on any
        // version when notifications are disabled. Below 13 only the latter counts. A granted row
        // shows the 3775ed circle and the ok mark, and a missing one shows the d42d30 circle and
        // the go button.
        if (notificationEnabled) {
            (binding.notificationIcon as ImageView).background = DrawableLoader.load(this, R.drawable.bg_circle_3775ed)
            (binding.notificationOk as ImageView).visibility = View.VISIBLE
            binding.notificationGo.visibility = View.GONE
        } else {
            (binding.notificationIcon as ImageView).background = DrawableLoader.load(this, R.drawable.bg_circle_d42d30)
            (binding.notificationOk as ImageView).visibility = View.INVISIBLE
            binding.notificationGo.visibility = View.VISIBLE
        }
    }
}
