/*
 * Overlay view that asks the user to enable notifications. Tapping enable logs analytics and
 * either launches the runtime POST_NOTIFICATIONS request or opens a settings intent; close and
 * no-thanks detach the view and run the dismiss listener. registerLaunchers has to run before a
 * tap can launch anything, because both launchers start null. Attaching to a window records a page
 * view and refreshes NotificationAccessPage.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import com.elteren.news.radar.R
import androidx.activity.result.ActivityResultLauncher
import app.core.NotificationPermissionTracker.getPageSource
import app.core.NotificationPermissionTracker.trackNotiAccessPage
import app.core.NotificationPermissionTracker.trackSysNotiDialog
import app.core.NotificationPermissionTracker.trackSysNotiPage
import app.core.dimensionByName as getDimension
import app.core.hasNotificationPermissionNow as hasNotificationPermission
import app.core.navigationBarSize as getScreenHeight

class NotificationAccessView(private val context: Activity) : FrameLayout(context) {

    companion object {
        val TAG: String = NotificationAccessView::class.java.simpleName
    }

    /**
     * Sent with analytics events; init resets it to empty, so a caller sets it after construction
     * and before attach.
     */
    var from: String = ""
    var isFirst: Boolean = false
    private val appCompatActivity: AppCompatActivity?
        get() = context as? AppCompatActivity

    /**
     * These stay null until registerLaunchers runs, and the safe calls in onAllowClick then launch
     * nothing.
     */
    private var settingsLauncher: ActivityResultLauncher<Any>? = null
    private var permissionLauncher: ActivityResultLauncher<Any?>? = null
    private var dismissListener: (() -> Unit)? = null

    /**
     * Returns without effect when the activity is reported destroyed.
     */
    private fun onAllowClick() {
        if (!appCompatActivity.isActivityDestroyed()) {
            val eventParams = arrayOf<Pair<String, Any>>(
                "from" to from,
                "is_first" to if (isFirst) "y" else "n"
            )
            AppContainer2.analytics.logEvent("noti_access_page_yes", eventParams)

            // The system dialog is used only on Android 13 and later when no rationale is due;
            // otherwise, including on older versions, the settings intent is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && appCompatActivity?.shouldShowPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) != true
            ) {
                trackSysNotiDialog(
                    getPageSource(
                        context,
                        true
                    ), isFirst
                )
                permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                trackSysNotiPage(getPageSource(context, true))
                settingsLauncher?.launch(
                    RadarHelper.createNotificationIntent(context)
                )
            }
        }
    }

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_access_notification, this, false)

        val binding = AccessViewBinding.bind(view)

        // A user with no saved location counts as first-time in every tracked event.
        isFirst = AppContainer2.cache.savedLocation.isEmpty()
        from = ""

        binding.tvEnable.setOnClickListener {
            onAllowClick()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvNoThanks.setOnClickListener {
            dismiss()
        }

        addView(view)
        setOnClickListener(ActionClickListener3(3))
        val info = context.navigationBarMode()
        // No offset when navigation mode is enabled and not expanded; otherwise the navigation bar
        // height resource for the current orientation is used.
        val bottomNavHeight = if (info.enabled && !info.shouldExpandNavMode) {
            0
        } else {
            context.getDimension(
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ) "navigation_bar_height" else "navigation_bar_height_landscape"
            )
        }
        // When the bar is shown, no-thanks rises by a third of getScreenHeight in navigation mode
        // or by all of it otherwise, so 120 px adds 40 px of margin.
        if (bottomNavHeight > 0 && context.isNavigationBarShown()) {
            val splitHeight =
                if (context.navigationBarMode().enabled) context.getScreenHeight() / 3 else context.getScreenHeight()
            binding.tvNoThanks.updateLayoutParams<MarginLayoutParams> {
                this.bottomMargin += splitHeight
            }
        }
        tag = TAG
    }

    /**
     * Detaches from the current parent, then runs the dismiss listener on every call.
     */
    fun dismiss() {
        val parent = parent as? ViewGroup
        removeFromParent(parent)
        dismissListener?.invoke()
    }

    /**
     * A non-AppCompat context returns early and keeps the old launchers; a null caller leaves both
     * null. The permission callback re-runs onAllowClick.
     */
    fun registerLaunchers(caller: ActivityResultHost?) {
        val activity = appCompatActivity ?: return
        if (caller != null) {
            permissionLauncher =
                caller.registerSystemNotificationIfNeeded(activity) { onAllowClick() }
        } else {
            permissionLauncher = null
        }
        val launcher = caller?.registerForActivityResult(
            com.facebook.internal.n(3)
        ) {
            // On return from settings the permission is checked afresh; if granted, the stop count
            // is reset and the page updated.
            if (hasNotificationPermission) {
                NotificationAccessPage.disableStopCount()
                NotificationAccessPage.update()
                trackSysNotiAuthorized(getPageSource(context, true), isFirst)
            } else {
                trackSysNotiUnauthorized(getPageSource(context, true), isFirst)
            }
        }

        settingsLauncher = launcher
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackNotiAccessPage(from, isFirst)
        NotificationAccessPage.refresh()
    }

    fun setOnDismissListener(onDismiss: () -> Unit) {
        dismissListener = onDismiss
    }
}
