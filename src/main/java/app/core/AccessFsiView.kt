/*
 * Shows a full-screen opt-in page that is built entirely in its constructor. It inflates a layout,
 * fills two promo cards with one tint, icons and strings, and wires an enable button and a skip
 * button. Enable goes through the companion's launchCheckBack, which launches nothing unless
 * navigator was set beforehand. Skip calls whatever was passed to setOnDismissListener. Each
 * attach to a window logs a page view with from and updates the cached show date and count.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.CheckBackActivity

import info.garlalix.utils.R as UtilsR
import app.core.FsiNavigation as CommonExt

class AccessFsiView(context: Activity) : FrameLayout(context, null) {

    private val activity: Activity = context

    /**
     * Receives the intent built by launchCheckBack; while it is null, tapping enable only records
     * the click.
     */
    var navigator: IntentLauncher? = null

    /**
     * Starts empty and is read in onAttachedToWindow, so a value set after the view is attached
     * misses the page-view event and is seen only by the enable click.
     */
    var from: String

    private var onDismiss: (() -> Unit)? = null

    private val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    init {
        val root = LayoutInflater.from(activity).inflate(R.layout.layout_access_fsi, this, false)

        val binding = LayoutAccessFsiBinding.bind(root)

        from = ""

        val bgColor = DimenUtils.getColor(activity, UtilsR.color.color_primary_10)

        binding.layoutKeepUP.bgKeepUp.setCardBackgroundColor(bgColor)

        binding.layoutKeepUP.ivKeepUpIcon.setImageResource(R.mipmap.ic_keep_up_breaking_news_bg)
        binding.layoutKeepUP.textView.text = resources.getString(R.string.access_fsi_sub_title_1)
        binding.layoutKeepUP.tvNewsTitle1.text = resources.getString(R.string.crime_events)
        binding.layoutKeepUP.tvNewsTitle2.text = resources.getString(R.string.weather_warnings)
        binding.layoutKeepUP.tvNewsTitle3.text = resources.getString(R.string.election_results)

        binding.layoutNeverMiss.bgNews.setCardBackgroundColor(bgColor)
        binding.layoutNeverMiss.ivKeepUpIcon.setImageResource(R.mipmap.ic_access_fsi_2)
        binding.layoutNeverMiss.textView.text = resources.getString(R.string.access_fsi_sub_title_2)

        // Passes this view so the companion helper can reach its activity, navigator and from.
        binding.tvEnable.setOnClickListener { launchCheckBack(this) }

        binding.tvSkip.setOnClickListener {
            onDismiss?.invoke()
        }

        addView(binding.root)

        // With gesture navigation and a visible bar, no extra space is needed and the height stays
        // 0. Otherwise the system dimension for the current orientation is looked up by name.
        val navInfo = CommonExt.getNavigationInfo(activity)
        val hasGestureNavigation = navInfo.hasGestureNavigation
        val isNavigationBarHidden = navInfo.isNavigationHidden
        var navigationBarHeight = 0
        if (hasGestureNavigation && !isNavigationBarHidden) {
            navigationBarHeight = 0
        } else {
            navigationBarHeight = DimensionHelper.getDimensionByName(
                activity,
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    "navigation_bar_height"
                } else {
                    "navigation_bar_height_landscape"
                }
            )
        }
        // The margin grows only when a positive height was found and the device reports a
        // navigation bar. Under gesture navigation only a third is added, e.g. a 48 px bar adds 16
        // px; otherwise the full bar height is added. The params are reassigned so the change
        // takes effect.
        if (navigationBarHeight > 0 && AndroidUtils.hasNavigationBar(activity)) {
            val layoutParams = binding.tvDisableAnytime.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin += if (CommonExt.getNavigationInfo(activity).hasGestureNavigation) {
                val divisor = 3
                AndroidUtilsLocation.getNavigationBarHeight(activity) / divisor
            } else {
                AndroidUtilsLocation.getNavigationBarHeight(activity)
            }
            binding.tvDisableAnytime.layoutParams = layoutParams
        }

        tag = TAG

        // An empty listener makes the view clickable, so taps on empty areas are consumed here
        // instead of reaching views underneath.
        setOnClickListener { }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        AppContainer2.getAnalytics().trackEvent(
            "fsi_apply_page_pv",
            Pair("from", from)
        )

        // Both cache writes run on every attach, so detaching and re-attaching the same view
        // counts as another show.
        AppContainer2.getCache().accessFsiPageDate = DeviceInfo.getTodayDate()
        AppContainer2.getCache().accessFsiPageTimes += 1
    }

    fun setOnDismissListener(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    companion object {
        val TAG: String = AccessFsiView::class.java.simpleName

        private fun launchCheckBack(view: AccessFsiView) {
            // appCompatActivity is null when the host is not an AppCompatActivity.
            if (AndroidUtils.isActivityDestroyed(view.appCompatActivity)) {
                return
            }

            // The click is tracked before the navigator check, so it is logged even when no intent
            // is launched.
            NotificationPermissionTracker.trackFsiApplyPageClick(view.from, "allow")

            val navigator = view.navigator
            if (navigator != null) {
                val intent = Intent(view.activity, CheckBackActivity::class.java)
                intent.putExtra("type", "fsi")
                navigator.launch(intent)
            }
        }
    }
}
