/*
 * Shows a guide page that names a guessed city and asks for the location permission, then starts
 * locating and shows an interstitial ad. onCreate looks up and checks each view, builds the
 * binding, and tightens spacing on shorter screens. Below Android 13 it may also overlay a
 * notification access view, then it calls initData. initData starts the ad load, logs the page
 * visit, fills in the city off the main thread, and points both answer buttons at the permission
 * launcher, whose callback is startLocating. startLocating stops with a toast when no network type
 * is found; otherwise it requests a location and shows the ad, holding back the ad result until
 * five seconds after interstitialAd.loadStartTime.
 */
package com.elteren.news.radar.ui.location

import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.core.ActivityNewGuideLocationBinding
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.InterstitialAdWrapper
import app.core.LoadingDialog2
import app.core.LocationHelper
import app.core.LoggerHolder
import app.core.NewGuideAdCallback
import app.core.NotificationAccessView
import app.core.NotificationPermissionTracker
import app.core.NotificationUtils
import app.core.PrivacyPolicyUtils
import app.core.attachTo
import app.core.dimenResToPx as dimenToPx
import app.core.networkMonitor
import app.core.prepareLocation
import app.core.ViewLookup.findChildViewById
import app.core.logSingleEvent
import app.core.registerPermissionLauncher
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import app.core.LOCATION_PERMISSIONS
import app.core.locationRepository
import app.core.onResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

class NewGuideLocationActivity : BaseNewsActivity(){

    private lateinit var binding: ActivityNewGuideLocationBinding
    /**
     * Created on first access; onDestroy reads isShowing, so the dialog is built there even if it
     * was never shown.
     */
    val loadingDialog: LoadingDialog2 by lazy { LoadingDialog2(this) }

    /** NewGuideAdCallback's name for the loading dialog. */
    fun getDialog(): LoadingDialog2 = loadingDialog
    val interstitialAd: InterstitialAdWrapper = InterstitialAdWrapper(0)
    override val statusBarColor: Int = UtilsR.color.white
    /**
     * Set up in the field initializer, so the launcher exists before onCreate and before either
     * button can launch it.
     */
    val permissionLauncher = registerPermissionLauncher(this, this) { startLocating() }

    fun startLocating() {
        val networkMonitor = AppContainer2.networkMonitor
        val connectivityManager = networkMonitor.connectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // Stays -1 when there is no active network, when the capabilities lookup throws, or when
        // it returns null.
        var networkType = -1
        if (activeNetwork != null) {
            // getNetworkCapabilities can throw at runtime, for example a SecurityException; that
            // case is treated like having no capabilities.
            val capabilities = try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
            if (capabilities != null) {
                networkType = networkMonitor.getNetworkType(capabilities)
            }
        }
        // With no network, no location request is made and no ad is shown; the user can tap Yes or
        // No again.
        if (networkType == -1) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            logSingleEvent(AppContainer2.analytics, "no_net_toast")
            return
        }
        AppContainer2.prepareLocation()
        LocationHelper.requestLocation(this, false)

        // Wait until at least 5 seconds have passed since the ad started loading
        var delayMs = 5000 - (SystemClock.elapsedRealtime() - interstitialAd.loadStartTime)
        if (delayMs < 0L) {
            delayMs = 0L
        } else if (delayMs > 5000L) {
            delayMs = 5000L
        }
        // The dialog is raised only when there is still time to wait and it is not already up.
        // showDialog is passed to the callback so it knows whether this call raised the dialog.
        val showDialog = delayMs > 0L && !loadingDialog.isShowing
        if (showDialog) {
            loadingDialog.show()
        }
        val adCallback = NewGuideAdCallback(this, showDialog)
        // The ad is shown right away, but its result reaches the callback only after the wait.
        // lifecycleScope cancels the wait if the activity is destroyed, and then onResult never
        // runs.
        val adResult = interstitialAd.show(this, adCallback)
        lifecycleScope.launch {
            delay(delayMs)
            adCallback.onResult(adResult)
        }
    }

    private fun initData(){
        lifecycleScope.launch {
            binding.lottieLocation.playAnimation()
        }
        interstitialAd.load(this)


        val firstShow = AppContainer2.cache.guideLocationPageFirstShow
        // The label is "first" on the first visit. Otherwise it is "no_first" when
        // firstAppOpenTime is 0, or "about_disagree" when data collection is not accepted, and it
        // stays empty in any other case.
        var isFirstStr = if (firstShow) "first" else ""
        if (isFirstStr.isEmpty()) {
            if (AppContainer2.cache.firstAppOpenTime == 0L) {
                isFirstStr = "no_first"
            } else if (!PrivacyPolicyUtils.isDataCollectionAccepted()) {
                isFirstStr = "about_disagree"
            }
        }
        AppContainer2.analytics.logEvent("loc_ask_page", "is_first" to isFirstStr)

        // Cleared after logging, so every later visit logs a label other than "first".
        AppContainer2.cache.guideLocationPageFirstShow = false

        // The city found (the stored one, the last fix, else the IP's); Yes and No both ask for
        // the location permission, and any answer goes on (startLocating).
        lifecycleScope.launch {
            // The repository call runs on Dispatchers.IO. A null result or a null cityName both
            // fall back to default_city, and the texts are then set back on the main thread.
            val city = withContext(Dispatchers.IO) { AppContainer2.locationRepository().getLocationByDgi(true)?.cityName }
                ?: getString(R.string.default_city)
            binding.tvLocation.text = city
            binding.tvIsYourCity.text = getString(R.string.is_your_city, city)
        }
        binding.tvYes.setOnClickListener {
            // Yes and No differ only in this stored flag.
            AppContainer2.cache.guideLocationSelectYes = true
            permissionLauncher.launch(LOCATION_PERMISSIONS)
        }
        binding.tvNo.setOnClickListener {
            AppContainer2.cache.guideLocationSelectYes = false
            permissionLauncher.launch(LOCATION_PERMISSIONS)
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consume back presses on the guide page
        onBackPressedDispatcher.addCallback(this) { }

        // view Binding
        val view = layoutInflater.inflate(R.layout.activity_new_guide_location, null, false)
        // Throws with the resource name when a view is missing. tvWhereYouLive and tvYourLocation
        // are checked but not kept.
        fun <T : View> requireChild(id: Int): T = findChildViewById<T>(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val lottieLocation: LottieAnimationView = requireChild(R.id.lottieLocation)
        val lottiePoint: LottieAnimationView = requireChild(R.id.lottiePoint)
        val lottieSearing: LottieAnimationView = requireChild(R.id.lottieSearing)
        val svNotice: NestedScrollView = requireChild(R.id.svNotice)
        val tvIsYourCity: AppCompatTextView = requireChild(R.id.tvIsYourCity)
        val tvLocation: AppCompatTextView = requireChild(R.id.tvLocation)
        val tvNo: AppCompatTextView = requireChild(R.id.tvNo)
        val tvPolicyTerms: AppCompatTextView = requireChild(R.id.tvPolicyTerms)
        requireChild<AppCompatTextView>(R.id.tvWhereYouLive)
        val tvYes: AppCompatTextView = requireChild(R.id.tvYes)
        requireChild<AppCompatTextView>(R.id.tvYourLocation)
        val binding = ActivityNewGuideLocationBinding(
            view as ConstraintLayout,
            lottieLocation,
            lottiePoint,
            lottieSearing,
            svNotice,
            tvIsYourCity,
            tvLocation,
            tvNo,
            tvPolicyTerms,
            tvYes
        )
        // Must be set before initData runs, because initData reads binding.
        this.binding = binding
        setContentView(binding.root)

        // aspectRatio
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Example: 1080×2400 gives about 2.22 and keeps the layout; 1080×1920 gives about 1.78,
        // which is below 1.9, so the padding and margins below are applied.
        val aspectRatio = height.toFloat() / width
        LoggerHolder.logger.d("aspectRatio $aspectRatio")
        if(aspectRatio < 1.9){
            with(binding){
                root.setPadding(
                    UtilsR.dimen.dp_25.dimenToPx().toInt(),
                    UtilsR.dimen.dp_10.dimenToPx().toInt(),
                    UtilsR.dimen.dp_25.dimenToPx().toInt(),
                    UtilsR.dimen.dp_10.dimenToPx().toInt()
                )
                lottieLocation.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(0, UtilsR.dimen.dp_14.dimenToPx().toInt(), 0, 0)
                }
                svNotice.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(
                        0,
                        UtilsR.dimen.dp_12.dimenToPx().toInt(),
                        0,
                        UtilsR.dimen.dp_12.dimenToPx().toInt()
                    )
                }
            }
        }

        // Notification Access Permission
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            // Only on API 32 and lower; the view goes onto the decor view, so it covers the whole
            // window above the content.
            if (NotificationUtils.shouldShowAccessView()) {
                NotificationPermissionTracker.trackNotiAccessPage("first_start", true)
                val accessView = NotificationAccessView(this)
                accessView.registerLaunchers(this)
                attachTo(accessView, window.decorView as ViewGroup)
            }
        }

        // init Data
        initData()
    }


}
