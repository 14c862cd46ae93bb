/*
 * Runs the privacy and region notice screen and decides when to leave it for the main screen.
 * onCreate inflates and checks the required views, moves content clear of the now transparent
 * system bars, fills in the clickable policy text, starts preloading the interstitial and logs a
 * page-view event. Both the Continue button and the back gesture call tryShowAd. tryShowAd records
 * consent, stops on a missing network, and otherwise waits up to 5 seconds behind a progress bar
 * before it navigates or hands off to the ad callback. onResume delivers any Boolean payload held
 * by the adHelper field once, then clears it.
 */
package com.elteren.news.radar.ui.region

import android.os.Bundle
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R as WeatherR
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.core.OnboardingUtils
import app.core.AppContainer2
import app.core.BaseNewsActivity
import androidx.core.content.ContextCompat
import app.core.buildPolicyTerms
import app.core.networkMonitor
import app.core.startFirstLogin
import app.core.DimensionHelper
import app.core.InterstitialAdWrapper
import app.core.NavigationCallback
import app.core.Navigator
import app.core.NewPrivacyBinding
import app.core.PrivacyPolicyUtils
import app.core.ViewLookup.findChildViewById as findChildView
import app.core.lastTapTime
import app.core.logSimpleEvent
import app.core.roundCornerDrawable
import app.core.setTransparentNavigationBar
import app.core.setTransparentStatusBar
import app.core.trackFirstRegionContinue

class NewPrivacyActivity : BaseNewsActivity() {
    lateinit var binding: NewPrivacyBinding
    private val adManager = InterstitialAdWrapper(0)
    /**
     * Read and cleared in onResume; the local NavigationCallback in tryShowAd has the same name
     * but is a separate variable.
     */
    var adHelper: NavigationCallback? = null
    private val defaultRegionCode by lazy {
        Locale.getDefault().country
    }

    /**
     * fromContinue is passed to the tracking call: true for the Continue button, false for the
     * back gesture.
     */
    fun tryShowAd(fromContinue: Boolean) {
        // Ignore repeated taps within 500 ms
        val now = SystemClock.elapsedRealtime()
        if (now - lastTapTime in 1..499) return
        // lastTapTime is a shared top-level value, and only accepted taps move it: with an
        // accepted tap at 10000, a tap at 10300 is dropped and one at 10600 goes through; a
        // difference of exactly 0 also passes.
        lastTapTime = now

        // Consent and tracking are recorded before the network check, so they happen even when the
        // tap ends at the no-internet toast.
        PrivacyPolicyUtils.acceptDataCollection()
        trackFirstRegionContinue(null, null, fromContinue)
        val networkMonitor = AppContainer2.networkMonitor
        val connectivityManager = networkMonitor.connectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = if (activeNetwork != null) {
            // A RuntimeException here is printed and treated as having no capabilities, so it also
            // ends at the no-internet toast.
            try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // -1 means there is no usable network
        val networkType = if (capabilities != null) networkMonitor.networkType(capabilities) else -1
        if (networkType == -1) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            AppContainer2.analytics.logSimpleEvent("no_net_toast")
            return
        }
        AppContainer2.startFirstLogin()
        // Wait is what remains of a 5000 ms window since the wrapper's last load time, clamped to
        // 0..5000: loaded 2000 ms ago gives 3000, loaded 7000 ms ago gives 0.
        var interval =
            (5000 - (SystemClock.elapsedRealtime() - adManager.lastLoadTime)).coerceAtLeast(0L)
                .coerceAtMost(5000L)
        OnboardingUtils.logger.d("tryShowAd:interval = $interval")

        val adHelper = NavigationCallback(this)
        // loadAd returns a cancel function, which the coroutine below calls once the wait and its
        // branch are done.
        val cancel = adManager.loadAd(this, adHelper)

        if (interval > 0) {
            // The visibility check keeps a repeat tap from resetting the loader; the bar starts at
            // the time already spent, e.g. 2000 of 5000 when interval is 3000.
            if (binding.tvLoading.visibility != View.VISIBLE) {
                binding.tvPolicyTerms.visibility = View.GONE
                binding.tvContinue.visibility = View.GONE
                binding.svNotice.visibility = View.GONE
                binding.lottieViewBlink.visibility = View.GONE
                binding.tvLoading.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.max = 5000
                binding.progressBar.progress = (5000 - interval).toInt()
            }
        }
        // Runs on lifecycleScope, so the wait and navigation are dropped if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(interval)
            // After the wait, an inactive callback means this activity navigates to main itself;
            // an active one is sent down its onAdLoadFailure path.
            if (!adHelper.isActive) {
                Navigator.navigateToMain(this@NewPrivacyActivity)
            } else {
                adHelper.onAdLoadFailure()
            }
            cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_new_privacy, null, false)
        // Required child views, checked in layout order; the first missing one is reported
        var viewId = R.id.animLogo
        binding = run {
            // animLogo and ivEarth must exist but are not kept in the binding.
            findChildView(viewId, view) as AppCompatImageView? ?: return@run null
            viewId = R.id.ivEarth
            findChildView(viewId, view) as AppCompatImageView? ?: return@run null
            viewId = R.id.lottieViewBlink
            val lottieViewBlink = findChildView(viewId, view) as LottieAnimationView? ?: return@run null
            viewId = R.id.progressBar
            val progressBar = findChildView(viewId, view) as ProgressBar? ?: return@run null
            viewId = R.id.svNotice
            val svNotice = findChildView(viewId, view) as NestedScrollView? ?: return@run null
            viewId = R.id.tvContinue
            val tvContinue = findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvLoading
            val tvLoading = findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvPermissionMask
            val tvPermissionMask = findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvPolicyTerms
            val tvPolicyTerms = findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            viewId = R.id.tvStayInformed
            val tvStayInformed = findChildView(viewId, view) as AppCompatTextView? ?: return@run null
            NewPrivacyBinding(view as ConstraintLayout,
                lottieViewBlink,
                progressBar,
                svNotice,
                tvContinue,
                tvLoading,
                tvPermissionMask,
                tvPolicyTerms,
                tvStayInformed
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))

        setContentView(binding.root)
        // Back presses are consumed and run the same flow as Continue, so back never simply closes
        // this screen.
        this.onBackPressedDispatcher.addCallback(this) {
            tryShowAd(false)
        }
        // Each comma-space becomes a line break, so "A, B, C" shows as three lines.
        binding.tvStayInformed.text = getString(R.string.splash_first_desc).replace(", ", "\n")
        this.window.setTransparentStatusBar()
        this.window.setTransparentNavigationBar()

        binding.root.background = OnboardingUtils.createGradient(this@NewPrivacyActivity,
            UtilsR.color.splash_bg_start, UtilsR.color.splash_bg_end)

        (binding.tvPolicyTerms.layoutParams as ViewGroup.MarginLayoutParams).let {
            // The bottom margin grows by the navigation bar height to keep the policy text above
            // the transparent bar; reassigning layoutParams applies the change.
            it.setMargins(
                it.leftMargin,
                it.topMargin,
                it.rightMargin,
                DimensionHelper(this).navigationBarHeight + it.bottomMargin
            )
           binding.tvPolicyTerms.layoutParams = it
        }
        (binding.tvLoading.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Same offset for the loading label, which replaces the policy text while waiting.
            it.setMargins(
                it.leftMargin,
                it.topMargin,
                it.rightMargin,
                DimensionHelper(this).navigationBarHeight + it.bottomMargin
            )
            binding.tvLoading.layoutParams = it
        }
        // Top padding grows by the status bar height so the mask text clears the transparent
        // status bar.
        binding.tvPermissionMask.setPadding(
            binding.tvPermissionMask.paddingLeft,
            DimensionHelper(this).statusBarHeight + binding.tvPermissionMask.paddingTop,
            binding.tvPermissionMask.paddingRight,
            binding.tvPermissionMask.paddingBottom
        )
        val cornerRadius = OnboardingUtils.dimenToPx(UtilsR.dimen.dp_6)
        binding.svNotice.background = roundCornerDrawable(this, UtilsR.color.black_15, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        binding.tvPolicyTerms.text = PrivacyPolicyUtils.buildPolicyTerms(
            this,
            false,
            WeatherR.color.white_80
        )
        // A transparent highlight hides the tap flash on links; LinkMovementMethod on the next
        // line makes the link spans respond to taps.
        binding.tvPolicyTerms.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent))
        binding.tvPolicyTerms.movementMethod =  LinkMovementMethod.getInstance()
        binding.tvContinue.setOnClickListener {
            tryShowAd(true)
        }
        // Ad loading starts when the page is created, before any tap.
        adManager.preload(this)
        // The first matching case wins, so a pending widget flag gives "first" even with no full
        // story read; if none match, the value is empty.
        val reason = if (AppContainer2.getSettings().needAddNewsWidget) {
            "first"
        } else if (AppContainer2.getSettings().readFullStoryTimes == 0L) {
            "no_first"
        } else if (!PrivacyPolicyUtils.isDataCollectionAccepted()) {
            "about_disagree"
        } else {
            ""
        }
        AppContainer2.analytics.logEvent("first_region_pv", Pair("is_first", reason), Pair("default", defaultRegionCode))
        // Cleared after logging so a later opening does not report "first" again.
        AppContainer2.getSettings().needAddNewsWidget = false
    }

    override fun onResume() {
        super.onResume()
        // A non-null payload is delivered once, then the payload and the host's field are cleared
        // so the next resume does nothing; the host is cast to this class.
        this.adHelper?.also { adHelper ->
            val payload = adHelper.payload as Boolean?
            if (payload != null) {
                adHelper.onResult(payload)
                adHelper.payload = null
                (adHelper.host as NewPrivacyActivity).adHelper = null
            }
        }
    }
}
