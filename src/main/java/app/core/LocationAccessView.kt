/*
 * Builds a full-screen prompt asking the user to turn on location access. The init block inflates
 * layout_access_location, checks that its required children exist, keeps the animation and the two
 * buttons in a binding, starts a repeating Lottie animation and wires the buttons. Enable logs
 * analytics, hands the location permission list to permissionLauncher and reports ENABLE to
 * callback, while No thanks reports CANCEL. Callers set permissionLauncher, callback and from
 * before a tap, because each is read only at click time. UiActionHandler case 1 reads from again
 * on the permission result, then reports PERMISSION_CALLBACK or opens the guide screen, and
 * removes this view.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import app.core.ViewLookup.findChildViewById

/**
 * View that asks the user to enable location access.
 */
class LocationAccessView @JvmOverloads constructor(context:Context) : FrameLayout(context, null) {
    /**
     * When null, tapping Enable still logs and reports ENABLE, but no permission list is handed
     * over.
     */
    var permissionLauncher: PermissionLauncher? = null

    /**
     * Keeps only the root, the animation and the two buttons. Title, description and close text
     * are checked to exist in init but are not kept.
     */
    val binding: LayoutAccessLocationBinding
    /**
     * Receives CANCEL from No thanks, ENABLE from Enable, and PERMISSION_CALLBACK from
     * UiActionHandler case 1. While it is null, these results are dropped.
     */
    var callback: ((AccessResult) -> Unit)? = null

    /**
     * Source label sent as "from" in sys_loc_dialog here, and in sys_loc_result and the guide
     * screen's extra in UiActionHandler case 1. It stays empty unless a caller sets it.
     */
    var from: String = ""

    companion object {
        val TAG = LocationAccessView::class.java.simpleName
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false, so the root gets layout params generated by this
        // FrameLayout but is attached only later by addView. Each missing required ID throws
        // NullPointerException naming the resource.
        val view = inflater.inflate(R.layout.layout_access_location, this, false)
        val lottieView = findChildViewById(R.id.lottieView, view) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lottieView))
        if (findChildViewById(R.id.tvCloseAnyTime, view) as AppCompatTextView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCloseAnyTime))
        }
        if (findChildViewById(R.id.tvDesc, view) as AppCompatTextView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvDesc))
        }
        val tvEnable = findChildViewById(R.id.tvEnable, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvEnable))
        val tvNoThanks = findChildViewById(R.id.tvNoThanks, view) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvNoThanks))
        if (findChildViewById(R.id.tvTitle, view) as AppCompatTextView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
        }
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val rootView = view as ConstraintLayout
        binding = LayoutAccessLocationBinding(
            rootView,
            lottieView,
            tvEnable,
            tvNoThanks,
        )
        from = ""
        // When a playthrough ends, the listener sets the minimum frame to 144 and plays again. So
        // the first run starts at the beginning and every later run restarts at frame 144,
        // repeating each time playback ends.
        lottieView.addAnimatorListener(object : android.animation.AnimatorListenerAdapter() { override fun onAnimationEnd(animation: android.animation.Animator) { lottieView.setMinFrame(144); lottieView.d() } })
        lottieView.d()
        tvEnable.setOnClickListener {
            onEnableClicked(this)
        }
        tvNoThanks.setOnClickListener {
            // Does nothing if the hosting activity is reported destroyed.
            if (!AndroidUtilsLocation.isActivityDestroyed(activity)) {
                AppContainer.analytics.logFirebaseEvent("loc_access_page_no")
                callback?.invoke(AccessResult.CANCEL)
            }
        }
        addView(rootView)
        this.setOnClickListener {
            // Consumes clicks so they do not reach the views underneath
        }
        val navigationMode = AndroidUtilsLocation.getNavigationMode(context)
        // Zero when gesture navigation has the bar hidden. Otherwise the height is read by
        // resource name: orientation value 1 picks navigation_bar_height, and any other value
        // picks the landscape dimension.
        val navigationBarHeight = if (navigationMode.isGesture && !navigationMode.isBarVisible) 0 else AndroidUtilsLocation.getSystemDimension(
            context,
            if (context.resources.configuration.orientation == 1) "navigation_bar_height" else "navigation_bar_height_landscape"
        )
        // Lifts No thanks above a visible bar. In gesture mode it adds a third of
        // getNavigationBarHeight (48 px adds 16); otherwise it adds the full height. The params
        // are reassigned so the new margin is applied.
        if (navigationBarHeight > 0 && AndroidUtilsLocation.isNavigationBarShown(context)) {
            tvNoThanks.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin =
                    lp.bottomMargin + if (AndroidUtilsLocation.getNavigationMode(context).isGesture) AndroidUtilsLocation.getNavigationBarHeight(context) / 3 else AndroidUtilsLocation.getNavigationBarHeight(
                        context
                    )
                layoutParams = lp
            }
        }
        tag = TAG
    }

    /**
     * Non-null only when the constructor's context is itself an AppCompatActivity; a wrapping
     * context yields null.
     */
    private val activity: AppCompatActivity?
        get() {
            val c = context
            return if (c is AppCompatActivity) {
                c
            } else {
                null
            }
        }

    /**
     * Works through the passed view's activity, from, permissionLauncher and callback. ENABLE is
     * reported after the permission list is handed over, and nothing runs if the activity is
     * reported destroyed.
     */
    private fun onEnableClicked(m:LocationAccessView) {
        if (!AndroidUtilsLocation.isActivityDestroyed(m.activity)) {
            AppContainer.analytics.logFirebaseEvent("loc_access_page_yes")
            val from = m.from
            AppContainer.analytics.trackEvent("sys_loc_dialog", "from" to from)
            m.permissionLauncher?.onResult(AndroidUtilsLocation.locationPermissions)
            m.callback?.invoke(AccessResult.ENABLE)
        }
    }


}

/** Plays the animation (from its minimum frame); RadarUtils' like animation plays it too. */
fun LottieAnimationView.d() = playAnimation()
