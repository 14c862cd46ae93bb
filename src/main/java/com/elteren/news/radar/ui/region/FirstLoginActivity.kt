/*
 * Full-screen gate shown while a login result is pending, switching between a playing Lottie
 * loading view and an error view with a retry button. Each onResume and each retry tap runs
 * checkLoginResult. That call shows loading, then handles two cases. If AppContext.loginResult is
 * null, it logs a loading event once per instance and falls back to the error view. Otherwise it
 * cancels any earlier job and launches LoginResults.await with this activity. onPause cancels that
 * job, and back presses are swallowed for as long as the screen is shown.
 */
package com.elteren.news.radar.ui.region

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import app.core.NavigationBarInset as a
import com.elteren.news.radar.R
import app.core.AppContext
import app.core.EventTracker
import app.core.BaseNewsActivity
import app.core.DimensionHelper
import app.core.LogBuilder
import app.core.LoggerHolder
import app.core.LoginResults
import app.core.PageFirstLoginBinding
import app.core.setTransparentNavigationBar
import app.core.setTransparentStatusBar
import app.core.splashBackground
import info.garlalix.utils.R.color
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.core.ViewLookup

class FirstLoginActivity : BaseNewsActivity() {
    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }

    override val statusBarEnabled = false

    lateinit var binding: PageFirstLoginBinding
    var loginJob: Job? = null
    /**
     * Set after the first login_loading_pv event, so a null result logs that event at most once
     * per activity instance.
     */
    var loadingPvSent = false

    /** LoginCheckCoroutine's names for the loading page event's flag and for setLoading. */
    var loadingReported by ::loadingPvSent

    /**
     * Delegates unchanged to setLoading.
     */
    fun setLoadingState(loading: Boolean) = setLoading(loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setTransparentStatusBar()
        window.setTransparentNavigationBar()

        val root = layoutInflater.inflate(R.layout.activity_first_login, null, false)
        // Same missingId pattern as the other lookups. The icon and the two text views are only
        // checked for presence and are not kept in the binding.
        var missingId = R.id.login_error_group
        val errorGroup = ViewLookup.findChildViewById(missingId, root) as Group?
        if (errorGroup != null) {
            missingId = R.id.login_error_iv
            if ((ViewLookup.findChildViewById(missingId, root) as ImageView?) != null) {
                missingId = R.id.login_error_tv
                if ((ViewLookup.findChildViewById(missingId, root) as TextView?) != null) {
                    missingId = R.id.login_group
                    val loginGroup = ViewLookup.findChildViewById(missingId, root) as Group?
                    if (loginGroup != null) {
                        missingId = R.id.login_refresh
                        val refreshLottie = ViewLookup.findChildViewById(missingId, root) as LottieAnimationView?
                        if (refreshLottie != null) {
                            missingId = R.id.login_refresh_tv
                            if ((ViewLookup.findChildViewById(missingId, root) as TextView?) != null) {
                                missingId = R.id.login_retry
                                val retryButton = ViewLookup.findChildViewById(missingId, root) as TextView?
                                if (retryButton != null) {
                                    val content = root as ConstraintLayout
                                    val pageBinding = PageFirstLoginBinding(content, errorGroup, loginGroup, refreshLottie, retryButton, 1)
                                    binding = pageBinding
                                    setContentView(content)
                                    val context = content.context
                                    // The background is built from the two splash colours instead
                                    // of coming from the layout.
                                    content.background = splashBackground(context, color.splash_bg_first_start, color.splash_bg_first_end)

                                    // The inset runnable is posted only when a navigation bar
                                    // exists, and posting delays it until after the view has been
                                    // attached.
                                    if (DimensionHelper(this).hasNavigationBar) {
                                        content.post(a(pageBinding, 20))
                                    }

                                    // Retry reruns the same check that onResume performs.
                                    retryButton.setOnClickListener(View.OnClickListener {
                                        checkLoginResult()
                                    })

                                    // Back presses are consumed while this screen is shown
                                    onBackPressedDispatcher.addCallback(this) {
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * The two states are exact opposites. The error group goes INVISIBLE rather than GONE, so it
     * keeps its layout space. The retry button is disabled while loading, so it cannot be tapped
     * again mid-check.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            (binding.refreshLottie as LottieAnimationView).playAnimation()
            (binding.loginGroup as Group).visibility = View.VISIBLE
            (binding.errorGroup as Group).visibility = View.INVISIBLE
            (binding.retryButton as TextView).isEnabled = false
        } else {
            (binding.refreshLottie as LottieAnimationView).pauseAnimation()
            (binding.loginGroup as Group).visibility = View.INVISIBLE
            (binding.errorGroup as Group).visibility = View.VISIBLE
            (binding.retryButton as TextView).isEnabled = true
        }
    }

    /**
     * Order matters: loading is shown first, so the null path below visibly falls back to the
     * error view. The non-null path leaves this method still in the loading state.
     */
    fun checkLoginResult() {
        setLoading(true)

        val tree = LoggerHolder.tree
        tree.d(LogBuilder.start(tree, "devuser", "checkLoginResult ").append(AppContext.loginResult).toString())

        val result = AppContext.loginResult

        if (result == null) {
            if (!loadingPvSent) {
                EventTracker.logEvent(AppContext.getContext(), "login_loading_pv")
                loadingPvSent = true
            }
            setLoading(false)
            return
        }

        // Cancelling first means at most one await launched from here is running at a time.
        loginJob?.cancel()
        loginJob = lifecycleScope.launch {
            LoginResults.await(result, this@FirstLoginActivity)
        }
    }

    /**
     * Every return to the foreground re-checks, which also relaunches a job cancelled in onPause.
     */
    override fun onResume() {
        super.onResume()
        checkLoginResult()
    }

    override fun onPause() {
        super.onPause()
        // Stops waiting while the screen is not in front; onResume starts a fresh check.
        loginJob?.cancel()
    }
}
