/*
 * Runs the app's launch screen. Unless AppContainer3.isForeverAlone holds, onCreate records
 * campaign and deep-link data, reports the app open to the NewsLaunchHandler view model, and then
 * takes one of three paths. A referrer launch while other activities are already started is handed
 * to RadarUtils and closed. Without data-collection consent, the screen goes to
 * navigateToNextScreen, on Android 13 and later first asking for notification permission.
 * Otherwise it builds the animated splash layout, starts a splash ad loader and waits on the view
 * model for the launch target. onResume plays one shared AnimatorSet, onStop cancels and rewinds
 * it, and onStart, onStop and onNewIntent pass the background state through lastInBackground.
 */
package com.elteren.news.radar.ui.splash

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.widget.RoundRectLayout
import com.lanbelor.ads.AmberAdSdk
import info.garlalix.utils.R as ColorR
import app.core.ActivityLifecycleTracker
import app.core.OnboardingUtils
import app.core.AnimationItem
import app.core.AppContainer2
import app.core.AppContainer3
import app.core.AppTasks
import app.core.BaseNewsActivity
import app.core.ColdOpenAdLoader
import app.core.DataCollectionConsent
import app.core.DimensionHelper
import app.core.HotOpenAdLoader
import kotlinx.coroutines.Job
import app.core.SplashFirstBinding
import app.core.LoggerHolder
import app.core.LoginSource
import app.core.NewsLaunchHandler
import app.core.NotificationPermissionTracker
import app.core.PushSplashAdLoader
import app.core.RadarUtils
import app.core.refreshUserLocationIfNeeded
import app.core.RateDialog
import app.core.SplashAdLoader
import app.core.SplashBackCallback
import app.core.SplashBinding
import app.core.SplashNewsItemBinding
import app.core.SplashWindowObserver
import androidx.activity.result.ActivityResultLauncher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.PlainViewLookup
import app.core.startFirstLogin
import app.core.pageSourceOf as create
import app.core.reportNotiDialog as update

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseNewsActivity() {

    companion object {
        const val STATE_IDLE = 0
    }

    /**
     * Obtained through viewModels(), so the same handler survives configuration changes; its
     * viewModelScope runs startMainFromNotification further down.
     */
    val viewModel: NewsLaunchHandler by viewModels()
    /**
     * Evaluated once, when the activity object is constructed and before onCreate. onCreate
     * recomputes the same runtimeData check freshly when it calls trackAppOpen.
     */
    val isNewUser = AppContainer2.getLibRuntime().runtimeData == null
    /**
     * Also fixed at construction. When true, onCreate skips the splash layout and routes through
     * navigateToNextScreen, and onResume skips the animation.
     */
    val skipSplash = !DataCollectionConsent.checkDataCollectionAccepted()
    /**
     * Assigned only on the splash path in onCreate. animationItems and onResume read it only under
     * the same conditions that lead to that assignment.
     */
    lateinit var binding: SplashBinding

    /**
     * Taken from elapsedRealtime, so it is not affected by wall-clock changes made while the
     * splash runs.
     */
    var animationStartTime = 0L

    val animatorSet: AnimatorSet = AnimatorSet()
    var loadingJob: Job? = null
    /**
     * Background flag captured by onStart after a stop. onNewIntent prefers it over the live
     * tracker value and then resets it to null.
     */
    var lastInBackground: Boolean? = null
    /**
     * Set by onStop and cleared by onStart, so onStart captures lastInBackground only when
     * returning from a stop and not on the first start.
     */
    var lastStoppedInBackground = false
    /**
     * Reset to false on every onResume.
     */
    var ignoreDuplicateStart = false
    /**
     * Result of the most recent trackAppOpen call, overwritten in both onCreate and onNewIntent.
     */
    var pendingDeepLink: String? = null

    /** True while the splash ad's wait runs (SplashAdCoroutine). */
    var hasResumed = false

    /** The launch's referrer, as the splash ad's wait reads it. */
    fun launchSource(): LoginSource? = referrer

    /**
     * Created during construction, before the activity is STARTED, which ActivityResultLauncher
     * registration requires. Its callback moves on with navigateToNextScreen once the permission
     * dialog returns.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String>? =
        OnboardingUtils.registerNotificationPermission(this, this) {
            navigateToNextScreen()
        }

    /**
     * Lazy because it reads binding, which exists only after onCreate has inflated the splash
     * layout. onResume turns every listed view into one alpha animator using the item's duration
     * and start delay.
     */
    val animationItems by lazy {
        listOf(
            AnimationItem(listOf(binding.layoutMain), 1500L, 0L),
            AnimationItem(listOf(binding.tvWeek, binding.tvDate), 900L, 100L),
            AnimationItem(
                listOf(
                    binding.viewDivider,
                    binding.viewNewsFlagFirst,
                    binding.viewNewsFlagSecond,
                    binding.tvBreakingNews
                ),
                600L,
                800L
            ),
            AnimationItem(
                listOf(
                    binding.layoutNewsFirst.root,
                    binding.layoutNewsSecond.root,
                    binding.cardView
                ),
                700L,
                1100L
            )
        )
    }

    override val statusBarEnabled: Boolean get() {
        return false
    }

    /**
     * Reading this getter has a side effect: when the "scene" extra is "fcm",
     * OnboardingUtils.putReferrer runs on the intent before the index is read, so anything it
     * stores there is seen by that read. The referrer is an ordinal under "zipNews.referrer". A
     * missing extra or any negative value gives null; 0 gives the first LoginSource constant; an
     * index past the enum's size throws.
     */
    val referrer: LoginSource?
        get() {
            val scene = intent?.getStringExtra("scene")
            if (scene == "fcm") {
                OnboardingUtils.putReferrer(intent, LoginSource.FCM)
            }
            val referrerIndex = intent.getIntExtra("zipNews.referrer", -1)
            return if (referrerIndex < 0) {
                null
            } else {
                LoginSource.values()[referrerIndex]
            }
        }

    /**
     * Settings.function picks the destination: exactly "B" opens NewPrivacyActivity, and any other
     * value, including an empty one, opens NewGuideLocationActivity. The splash finishes in both
     * cases, so Back does not return to it.
     */
    fun navigateToNextScreen() {
        when (AppContainer2.getSettings().function) {
            "B" -> startActivity(Intent(this, NewPrivacyActivity::class.java))
            else -> startActivity(Intent(this, NewGuideLocationActivity::class.java))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, using SplashWindowObserver on Android 12 (API 31) and
        // later and AppTasks below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashWindowObserver(this).applySplashTheme()
        } else {
            AppTasks(this).applySplashTheme()
        }
        // Both bars are made transparent here; the splash path later pads the root by the status
        // and navigation bar heights.
        window?.let { OnboardingUtils.setTransparentNavigationBar(it) }
        window?.let { OnboardingUtils.setTransparentStatusBar(it) }
        super.onCreate(savedInstanceState)

        if (!AppContainer2.getSettings().checkUserUpdateLocation) {
            // Launched in AppContainer2.appScope rather than lifecycleScope, so the refresh is not
            // cancelled when the splash finishes.
            AppContainer2.appScope.launch(Dispatchers.IO) {
                RadarUtils.refreshUserLocationIfNeeded()
            }
        }

        // Everything below is skipped when this check is true; onResume tests the same condition
        // before touching binding.
        if (!AppContainer3.isForeverAlone(this)) {
            val uri = intent.data

            if (uri != null && "deeplink" == uri.scheme && "authority" == uri.host) {
                if (AppContainer2.getSettings().userFromCampaign.isEmpty()) {
                    LoggerHolder.logger.log("campaign = ${uri.path}")
                    AppContainer2.getSettings().userFromCampaign = uri.path ?: ""
                    // The analytics event fires only when the path equals the new_world_campaign
                    // string resource.
                    if (uri.path == resources.getString(R.string.new_world_campaign)) {
                        OnboardingUtils.trackCampaign(
                            AppContainer2.getAnalytics(),
                            "new_from_world_240628"
                        )
                    }
                }
            }

            // Facebook deep link
            if (AppContainer3.isForeverAlone2()) {
                val targetData = getIntent().data
                // The URI is saved under "_uri" in the private (mode 0) preferences file only when
                // its scheme is analysis, its host is authority and its text contains
                // summaryNewsId.
                if (targetData != null && "analysis" == targetData.scheme && "authority" == targetData.host) {
                    if (targetData.toString().contains("summaryNewsId")) {
                        LoggerHolder.logger.logInfo("fb targetUri = $targetData")
                        getSharedPreferences("sp_facebook_deeplink", 0)
                            .edit().putString("_uri", targetData.toString()).apply()
                    }
                }
            }

            // Loaded on IO in the app scope only when no user agent is cached yet.
            if (AppContainer3.userAgent.isEmpty()) {
                AppContainer2.appScope.launch(Dispatchers.IO) {
                    AppContainer3.loadUserAgent()
                }
            }

            // Passed to trackAppOpen as the recreation flag; onNewIntent always passes false
            // instead.
            val isActivityRecreated = OnboardingUtils.isRestored(this, savedInstanceState)
            RateDialog.rateDialogShown = true

            // Report the system font scale once
            if (!AppContainer2.getSettings().fontScaleReported) {
                // The flag is written before the event is logged, so the font scale is reported at
                // most once.
                AppContainer2.getSettings().fontScaleReported = true
                val fontScale = resources.configuration.fontScale
                AppContainer2.getAnalytics().logEvent(
                    "system_font_scale",
                    Pair("result", fontScale.toString())
                )
            }

            // Read live here; onNewIntent instead prefers the value captured in onStart after a
            // stop.
            val inBackground = ActivityLifecycleTracker.inBackground
            pendingDeepLink = viewModel.trackAppOpen(
                intent,
                isActivityRecreated,
                AppContainer2.getLibRuntime().runtimeData == null || !DataCollectionConsent.checkDataCollectionAccepted(),
                inBackground
            )
            // These locals shadow the properties. The this.referrer argument below goes through
            // the getter again, which repeats its FCM tagging.
            val referrer = referrer
            val isNewUser = isNewUser
            if (referrer != null) {
                viewModel.handleLaunchIntent(getIntent(), "onCreate")
                // When other activities are already started, RadarUtils handles the notification
                // and the splash closes without any UI. After finish() inside onCreate, Android
                // goes straight to onDestroy without onStart or onResume, so binding is not read
                // on this path.
                if (ActivityLifecycleTracker.startedActivityCount > 0) {
                    RadarUtils.handleNotificationIntent(
                        this,
                        getIntent(),
                        this.referrer,
                        viewModel.isIconLaunch,
                        isNewUser
                    )
                    finish()
                    return
                }
            }
            // Runs before the consent branch, so both the splash path and the onboarding path
            // reach it.
            AmberAdSdk.getInstance().showConsentFormIfRequiredWhenReady()
            if (!skipSplash) {
                // Closes onboarding screens still on the activity stack, since the splash is about
                // to lead elsewhere.
                for (actT in ActivityLifecycleTracker.activityStack) {
                    if (actT is RegionAndLanguageActivity || actT is NewPrivacyActivity || actT is NewGuideLocationActivity) {
                        actT.finish()
                    }
                }

                // Inflated with a null parent and bound by hand. Each lookup leaves the labelled
                // run block with null when its view is absent, and missingId holds the ID being
                // looked up at that moment, so the thrown NullPointerException names the exact
                // missing view. ivCircleArc and ivLogo are only checked for presence and are not
                // passed to SplashBinding.
                val root = layoutInflater.inflate(R.layout.activity_splash, null, false)
                var missingId = R.id.animLoading
                val splashBinding = run inflate@{
                    val animLoading =
                        PlainViewLookup.findChildViewById(missingId, root) as LottieAnimationView? ?: return@inflate null
                    val rootLayout = root as ConstraintLayout
                    missingId = R.id.cardView
                    val cardView = PlainViewLookup.findChildViewById(missingId, root) as FrameLayout? ?: return@inflate null
                    missingId = R.id.ivCircleArc
                    PlainViewLookup.findChildViewById(missingId, root) as AppCompatImageView? ?: return@inflate null
                    missingId = R.id.ivLogo
                    PlainViewLookup.findChildViewById(missingId, root) as AppCompatImageView? ?: return@inflate null
                    missingId = R.id.layoutMain
                    val layoutMain =
                        PlainViewLookup.findChildViewById(missingId, root) as RoundRectLayout? ?: return@inflate null
                    missingId = R.id.layoutNewsFirst
                    val newsFirstView = PlainViewLookup.findChildViewById(missingId, root) ?: return@inflate null
                    val layoutNewsFirst = SplashNewsItemBinding.bind(newsFirstView)
                    missingId = R.id.layoutNewsSecond
                    val newsSecondView = PlainViewLookup.findChildViewById(missingId, root) ?: return@inflate null
                    val layoutNewsSecond = SplashNewsItemBinding.bind(newsSecondView)
                    missingId = R.id.tvBreakingNews
                    val tvBreakingNews =
                        PlainViewLookup.findChildViewById(missingId, root) as AppCompatTextView? ?: return@inflate null
                    missingId = R.id.tvDate
                    val tvDate = PlainViewLookup.findChildViewById(missingId, root) as AppCompatTextView? ?: return@inflate null
                    missingId = R.id.tvLoading
                    val tvLoading =
                        PlainViewLookup.findChildViewById(missingId, root) as AppCompatTextView? ?: return@inflate null
                    missingId = R.id.tvWeek
                    val tvWeek = PlainViewLookup.findChildViewById(missingId, root) as AppCompatTextView? ?: return@inflate null
                    missingId = R.id.viewDivider
                    val viewDivider = PlainViewLookup.findChildViewById(missingId, root) ?: return@inflate null
                    missingId = R.id.viewNewsFlagFirst
                    val viewNewsFlagFirst = PlainViewLookup.findChildViewById(missingId, root) ?: return@inflate null
                    missingId = R.id.viewNewsFlagSecond
                    val viewNewsFlagSecond = PlainViewLookup.findChildViewById(missingId, root) ?: return@inflate null
                    SplashBinding(
                        rootLayout,
                        animLoading,
                        rootLayout,
                        cardView,
                        layoutMain,
                        layoutNewsFirst,
                        layoutNewsSecond,
                        tvBreakingNews,
                        tvDate,
                        tvLoading,
                        tvWeek,
                        viewDivider,
                        viewNewsFlagFirst,
                        viewNewsFlagSecond
                    )
                } ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
                binding = splashBinding
                setContentView(binding.root)

                val statusBar = DimensionHelper(this@SplashActivity)
                val navBar = DimensionHelper(this@SplashActivity)
                // Keeps the layout's side padding and pads the top by the status bar height and
                // the bottom by the navigation bar height.
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    statusBar.statusBarHeight,
                    binding.root.paddingRight,
                    navBar.navigationBarHeight
                )
                binding.root.background = OnboardingUtils.createGradientBackground(
                    binding.root.context,
                    ColorR.color.splash_bg_start,
                    ColorR.color.splash_bg_end
                )
                binding.layoutMain.background = OnboardingUtils.createGradientBackground(
                    binding.root.context,
                    ColorR.color.splash_bg_main_start,
                    ColorR.color.splash_bg_main_end
                )

                val ri = DimensionHelper(this@SplashActivity)
                // Only when a navigation bar exists, onLayoutReady is posted to the main thread
                // queue so it runs after setContentView has attached the root.
                if (ri.hasNavigationBar) {
                    binding.root.post {
                        splashBinding.onLayoutReady()
                    }
                }
                // One formatter is reused. With Locale.US, "EEEE" gives the full English weekday
                // name, and applyPattern then switches it to a two-digit month and day separated
                // by a slash. Each text reads the clock separately, so a launch at midnight could
                // show the weekday of one day and the date of the next.
                SimpleDateFormat("EEEE", Locale.US).apply {
                    binding.tvWeek.text = format(Date(System.currentTimeMillis()))
                    applyPattern("MM/dd")
                    binding.tvDate.text = format(Date(System.currentTimeMillis()))
                }

                // Short TV pushes open without a splash ad
                val handler = viewModel
                val reference = this.referrer
                val isReductionAbnormal =
                    reference != null && reference == LoginSource.SHORT_TV_PUSH
                if (!isReductionAbnormal) {
                    // A launch with any referrer uses PushSplashAdLoader. Without one, the
                    // "extra_hot_open" extra set to true picks HotOpenAdLoader(1), and anything
                    // else picks ColdOpenAdLoader.
                    val adLoader: SplashAdLoader = if (reference != null) {
                        PushSplashAdLoader()
                    } else if (intent.getBooleanExtra("extra_hot_open", false)) {
                        HotOpenAdLoader(1)
                    } else {
                        ColdOpenAdLoader()
                    }
                    // Stored on the handler before loading starts; on a SHORT_TV_PUSH launch
                    // nothing is assigned here.
                    handler.adLoader = adLoader
                    adLoader.load(this)
                }

                onBackPressedDispatcher.addCallback(SplashBackCallback(true))

                // awaitLaunchTarget runs in lifecycleScope and is cancelled when the activity is
                // destroyed, while startMainFromNotification runs in the view model's scope and
                // outlives a configuration change.
                lifecycleScope.launch {
                    viewModel.awaitLaunchTarget(this@SplashActivity)
                }

                handler.viewModelScope.launch {
                    handler.startMainFromNotification()
                }

                // Inside this branch skipSplash is false, so only users whose runtime data was
                // absent at construction start the first login.
                if (isNewUser && !skipSplash) {
                    AppContainer2.startFirstLogin()
                }
            } else {
                // On Android 13 (API 33) and later without POST_NOTIFICATIONS, the first-run
                // layout is shown and the permission is requested. Navigation then happens in the
                // launcher's callback, hence the early return. On older Android, or with the
                // permission granted, the screen navigates at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val root =
                            layoutInflater.inflate(R.layout.activity_splash_first, null, false)
                        val rootLayout = root as ConstraintLayout
                        var missingId = R.id.ivFirstEarth
                        // Same labelled-run lookup as the splash binding: the three views are only
                        // checked for presence, and missingId names whichever is absent in the
                        // exception.
                        val binding = run inflate@{
                            PlainViewLookup.findChildViewById(missingId, root) as AppCompatImageView? ?: return@inflate null
                            missingId = R.id.pbLoading
                            PlainViewLookup.findChildViewById(missingId, root) as ProgressBar? ?: return@inflate null
                            missingId = R.id.tvFirstDesc
                            PlainViewLookup.findChildViewById(missingId, root) as AppCompatTextView? ?: return@inflate null
                            SplashFirstBinding(rootLayout, rootLayout)
                        } ?: throw NullPointerException(
                            "Missing required view with ID: " + root.resources.getResourceName(missingId)
                        )
                        setContentView(binding.root)
                        binding.root.background = OnboardingUtils.createGradientBackground(
                            this,
                            ColorR.color.splash_bg_first_start,
                            ColorR.color.splash_bg_first_end
                        )
                        // update and create are the import aliases of reportNotiDialog and
                        // pageSourceOf.
                        NotificationPermissionTracker.update(
                            NotificationPermissionTracker.create(this, null),
                            false
                        )
                        // With a null launcher nothing is requested, and the return below also
                        // skips navigateToNextScreen, so the screen stays on the first-run layout.
                        notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                        return
                    }
                }
                navigateToNextScreen()
            }
        }
    }

    /**
     * setIntent makes later intent reads, including the referrer getter, see the new intent. The
     * background flag comes from lastInBackground when onStart captured one after a stop, and from
     * the live tracker otherwise. It is cleared afterwards so the next intent does not reuse it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        LoggerHolder.logger.log("splash onNewIntent")
        val inBackground = lastInBackground ?: ActivityLifecycleTracker.inBackground
        pendingDeepLink = viewModel.trackAppOpen(
            intent,
            false,
            AppContainer2.getLibRuntime().runtimeData == null || !DataCollectionConsent.checkDataCollectionAccepted(),
            inBackground
        )

        viewModel.handleLaunchIntent(intent, "onNewIntent")
        lastInBackground = null
    }

    /**
     * Replays the splash fade each time the screen resumes. The loading animation and the
     * breaking-news text stay hidden until the set ends. Child animators are built once, because
     * childAnimations stays non-empty across stops, and each view starts at alpha 0. The end
     * listener is added again whenever onStop has removed it, because removeAllListeners leaves
     * listeners null. start() runs only while the set is not already started.
     */
    override fun onResume() {
        super.onResume()
        ignoreDuplicateStart = false
        if (!AppContainer3.isForeverAlone(this) && !skipSplash) {
            binding.tvBreakingNews.visibility = View.GONE
            binding.animLoading.visibility = View.GONE
            with(animatorSet) {
                if (childAnimations.isEmpty()) {
                    playTogether(animationItems.flatMap { item ->
                        item.views.map { view ->
                            view.alpha = 0f
                            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
                                interpolator = AnticipateOvershootInterpolator()
                                duration = item.duration
                                startDelay = item.startDelay
                            }
                        }
                    })
                }
                if (listeners == null) {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.animLoading.visibility = View.VISIBLE
                            binding.tvBreakingNews.visibility = View.VISIBLE
                        }
                    })
                }
                LoggerHolder.logger.log("isStarted=$isStarted")
                if (!isStarted) {
                    animationStartTime = SystemClock.elapsedRealtime()
                    start()
                }
            }
        }
    }

    /**
     * The tracker value is read before super.onStart() runs.
     */
    override fun onStart() {
        LoggerHolder.logger.log("splash onStart")
        // Coming back after onStop: remember whether the app was in the background
        if (lastStoppedInBackground) {
            lastInBackground = ActivityLifecycleTracker.inBackground
        }
        lastStoppedInBackground = false
        super.onStart()
    }

    /**
     * Stops the fade and rewinds it so the next onResume plays it again from invisible views, and
     * sets lastStoppedInBackground so the next onStart captures the background flag.
     */
    override fun onStop() {
        super.onStop()
        LoggerHolder.logger.log("onStop")
        with(animatorSet) {
            // Listeners are removed before cancel(), because cancel() also delivers
            // onAnimationEnd, which would otherwise make the loading views visible while the
            // screen is stopped.
            removeAllListeners()
            cancel()
            childAnimations.forEach { anim ->
                if (anim is ObjectAnimator) {
                    val view = anim.target
                    if (view is View) {
                        // Resets each animated view to alpha 0, since a cancelled animator leaves
                        // the view at whatever alpha it had reached.
                        view.alpha = 0f
                    }
                }
            }
        }
        loadingJob?.cancel(null)
        lastStoppedInBackground = true
    }
}
