/*
 * Shows the summary page for one news item and handles its toolbar buttons. onCreate reads the
 * news from the intent (closing the page if there is none) and binds the views through a chain of
 * lookups. It may show a dialog, registers the page with InteractionRegistry under the view
 * model's overview tag, then in a coroutine runs summaryInit followed by viewModel.loadContent.
 * Several lazy members are built by SummaryFactory, each chosen by an index. onResume republishes
 * the notification-enabled state when it has changed, and onDestroy removes the registration made
 * in onCreate under the same tag.
 */
package com.elteren.news.radar.ui.home.summary

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityDialogHolder as ActivityDialogState
import app.core.AdBase
import app.core.AdUtils
import app.core.AddWidgetDialog
import app.core.AnalyticsEvents
import app.core.AndroidUtils
import app.core.AppContainer2
import app.core.OnboardingUtils
import app.core.NewsWidgetHelper
import app.core.BaseNewsActivity
import app.core.SubscriptionState as ConnectionState
import androidx.core.content.ContextCompat
import app.core.CrashReporter
import app.core.FontSizeDialog
import app.core.InteractionRegistry
import app.core.SummaryDialogHolder as InternetPermissionScope
import app.core.LayoutBinding
import app.core.LoadingDialog
import app.core.NavigationCallback
import androidx.core.app.NotificationManagerCompat
import app.core.NewsOverviewViewModel
import app.core.SummaryAdapter as OverviewAdapter
import app.core.SpacerItem as ProcessInfo
import app.core.hasNewsWidget
import app.core.extractNews
import app.core.scrollToTop
import app.core.shouldShowAd
import app.core.ScrollStateListener
import app.core.SummaryFactory
import app.core.SummaryCallback
import app.core.summaryInit
import android.content.Intent
import com.elteren.news.radar.ui.home.detail.DetailActivity
import info.garlalix.news.model.News
import app.core.ViewLookup
import com.facebook.internal.n
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import info.garlalix.utils.StatusBarView
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import info.garlalix.utils.R as UtilsR

class SummaryActivity : BaseNewsActivity(), View.OnClickListener {

    lateinit var binding: LayoutBinding
    /**
     * Becomes true in onPause, so only resumes after the first pause get past the early return in
     * onResume.
     */
    private var wasPaused = false
    /**
     * Created only when the news needs loading; it is dismissed after loadContent and again in
     * onDestroy, in case the coroutine never got there.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Built on first use by SummaryFactory with index 2; its isGranted("overview") answer gates
     * both dialogs in showSummaryDialog.
     */
    val overviewFlags by lazy { SummaryFactory(this, 2)() as InternetPermissionScope }
    val overviewState by lazy { SummaryFactory(this, 3)() as ActivityDialogState }
    /**
     * The view model comes from the factory that SummaryFactory returns for index 4.
     */
    val viewModel: NewsOverviewViewModel by viewModels { SummaryFactory(this, 4)() as ViewModelProvider.Factory }

    private val scrollListener = ScrollStateListener({ position: Int ->
        updateScrollTopButton(position)
    }, 1)

    /**
     * Shows the button from position 5 on, so 7 shows it and 3 hides it. The button's tag caches
     * the last decision, so repeated calls with the same result change nothing. The tag starts
     * null, so the first call always sets the visibility.
     */
    fun updateScrollTopButton(scrollPosition: Int) {
        val shouldShow = scrollPosition >= 5
        (binding.fbScrollTop as FloatingActionButton).apply {
            if (tag == shouldShow) return@apply
            tag = shouldShow
            visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    val recyclerAdapter by lazy {
        SummaryFactory(this, 5)() as OverviewAdapter
    }

    private val resultLauncher = registerForActivityResult(n(3)) {
    }

    private val statusBarView: StatusBarView? by lazy {
        SummaryFactory(this, 0)() as StatusBarView?
    }

    fun showSummaryDialog(afterDelay: Boolean) {
        // When afterDelay is false the flag is taken as false without asking overviewFlags.
        val isNotificationEnabled =
            if (afterDelay) overviewFlags.isGranted("overview") else false

        overviewState.apply {
            // All three conditions must hold: ads allowed, flag false and the intent's "value"
            // extra true. Returning after showFrom means the widget dialog is never offered in the
            // same call.
            if (AdUtils.shouldShowAd(activity) && !isNotificationEnabled &&
                this@SummaryActivity.intent.getBooleanExtra("value", false)
            ) {
                showFrom("overview")
                return
            }
        }

        // add widget dialog
        if (!isNotificationEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AppContainer2.cache().needAddNewsWidget) {
                    // An existing widget clears needAddNewsWidget for good, so later calls skip
                    // this branch entirely.
                    if (NewsWidgetHelper.hasNewsWidget(this, true)) {
                        AppContainer2.cache().needAddNewsWidget = false
                        return
                    }
                    // Offered when no time is stored (0 or less) or at least 6 hours have passed:
                    // stored 7 h ago shows it, 2 h ago does not. afterDelay must also be true. The
                    // stored time is not updated here.
                    if ((AppContainer2.cache().addNewsWidgetTime <= 0L ||
                                System.currentTimeMillis() - AppContainer2.cache().addNewsWidgetTime >= TimeUnit.HOURS.toMillis(6)) &&
                        afterDelay
                    ) {
                        AddWidgetDialog(this, true, "summary", null).show()
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivTextSize -> {
                // A font change rebinds every row so that the new size is applied to all visible
                // items.
                val fontSizeDialog = FontSizeDialog(this, "overview") {
                    recyclerAdapter.notifyDataSetChanged()
                }
                fontSizeDialog.show()
            }

            R.id.ivBookmark -> {
                val newsOverviewViewModel = viewModel
                val contentState = newsOverviewViewModel.contentState
                val old = contentState.value
                // The news is copied so the previous state keeps its original object. updated
                // holds the same copy, so the flip on the next lines is visible in the published
                // state, the saved value, the toast and the analytics.
                val new = contentState.value.news.copy()
                val updated = ProcessInfo(new, old.selected, old.loading)
                new.isBookmark = !new.isBookmark
                contentState.value = updated
                // The save runs in the view model's scope, which outlives this activity until the
                // view model is cleared.
                newsOverviewViewModel.viewModelScope.launch {
                    newsOverviewViewModel.saveBookmark(updated)
                }
                val bookmark = new.isBookmark
                Toast.makeText(
                    this,
                    if (bookmark) R.string.bookmark_added else R.string.bookmark_removed,
                    Toast.LENGTH_SHORT
                ).show()
                val eventType = if (bookmark) "add" else "remove"
                AppContainer2.analytics().trackEvent("news_bookmark_click", "for" to eventType)
            }

            R.id.ivBack -> {
                AnalyticsEvents.logNewsBack("overview")
                // Back and home differ only in the key passed to the interstitial and to
                // NavigationCallback.
                AdBase.showInterstitial(
                    this,
                    NavigationCallback(2, "s_back", this),
                    "s_back"
                )
            }

            R.id.ivHome -> {
                AdBase.showInterstitial(
                    this,
                    NavigationCallback(2, "s_click_home", this),
                    "s_click_home"
                )
            }

            R.id.fbScrollTop -> {
                val summaryRecycler = binding.recyclerView as RecyclerView
                AndroidUtils.scrollToTop(summaryRecycler)
                // The button is hidden at once rather than waiting for scroll events to report
                // position 0.
                updateScrollTopButton(0)
                AppContainer2.analytics().trackEvent("stream_top_click", "from" to "overview")
            }
        }
    }

    override fun onDestroy() {
        // A failure while unregistering is reported and swallowed, so the dialog is still
        // dismissed and super.onDestroy still runs.
        try {
            val from = viewModel.overviewTag()
            InteractionRegistry.listeners.remove(from)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val newsFromIntent = OnboardingUtils.extractNews(intent)
        // Without a news item there is nothing to show, so the page closes before inflating.
        if (newsFromIntent == null) {
            finish()
            return
        }

        val root = layoutInflater.inflate(R.layout.activity_summary, null, false)
        // Each lookup first stores its id in missingId, so the exception below names the first
        // absent view.
        var missingId = R.id.fbScrollTop
        val scrollTopButton = ViewLookup.findChildViewById(missingId, root) as FloatingActionButton?
        if (scrollTopButton != null) {
            missingId = R.id.interactionView
            val interactionView = ViewLookup.findChildViewById(missingId, root) as SummaryInteractiveView?
            if (interactionView != null) {
                missingId = R.id.layoutInteraction
                val layoutInteraction = ViewLookup.findChildViewById(missingId, root) as LinearLayout?
                if (layoutInteraction != null) {
                    missingId = R.id.layoutTitleBar
                    val layoutTitleBar = ViewLookup.findChildViewById<View>(missingId, root)
                    if (layoutTitleBar != null) {
                        // The title bar is bound on its own and passed into the page binding as a
                        // nested binding.
                        val titleBarBinding = LayoutBinding.bind(layoutTitleBar)
                        missingId = R.id.recyclerView
                        val recyclerView = ViewLookup.findChildViewById(missingId, root) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = R.id.viewShadow
                            val viewShadow = ViewLookup.findChildViewById<View>(missingId, root)
                            if (viewShadow != null) {
                                val layout = root as ConstraintLayout
                                binding = LayoutBinding(
                                    layout,
                                    scrollTopButton,
                                    interactionView,
                                    layoutInteraction,
                                    titleBarBinding,
                                    recyclerView,
                                    viewShadow,
                                    0
                                )
                                setContentView(layout)

                                // Called after setContentView with afterDelay true, so both the
                                // flag check and the widget time gate apply.
                                showSummaryDialog(true)

                                // A news item that still has to be loaded gets a loading dialog
                                // and a white status bar until loadContent returns.
                                if (newsFromIntent.needLoadNews) {
                                    loadingDialog = LoadingDialog(this, R.style.NewDialogStyle)
                                    loadingDialog?.show()
                                    statusBarView?.setBackgroundColor(
                                        ContextCompat.getColor(this, UtilsR.color.white)
                                    )
                                }

                                // The tag used here must match the one removed in onDestroy.
                                InteractionRegistry.register(this, this, viewModel.overviewTag())

                                // The coroutine belongs to lifecycleScope, so it is cancelled when
                                // the activity is destroyed; summaryInit completes before
                                // loadContent starts.
                                lifecycleScope.launch {
                                    // The page's listeners, list and rows (summaryInit), then its content.
                                    summaryInit(newsFromIntent, this@SummaryActivity)
                                    viewModel.loadContent(newsFromIntent)
                                    loadingDialog?.dismiss()
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    override fun onResume() {
        super.onResume()
        val newsOverviewViewModel = viewModel
        val onComplete: (Boolean) -> Unit = { internetAvailable ->
            if (internetAvailable) recyclerAdapter.notifyDataSetChanged()
        }
        val application = AppContainer2.application()
        val internetAvailable =
            NotificationManagerCompat.from(application).areNotificationsEnabled()
        // The notification state is published only when it differs from the last recorded value
        // (the user may have turned notifications on in the system settings); the list is rebound
        // only when they came on.
        if (newsOverviewViewModel.isInternetAvailable != internetAvailable) {
            // The new state is published before the recorded value is updated; rows are rebound
            // only when the value turned true.
            newsOverviewViewModel.networkState.value = ConnectionState(internetAvailable, false)
            onComplete(internetAvailable)
            newsOverviewViewModel.isInternetAvailable = internetAvailable
        }

        // The first resume after creation stops here, since no pause has happened yet.
        if (!wasPaused) return
        val summaryRecycler = binding.recyclerView as RecyclerView
        val adapter = recyclerAdapter
    }

    /** Opens a news of the list (the header's read-full, or a related one) in the article page. */
    fun openNews(news: News) {
        val bundle = Bundle()
        // The news is parceled into a bundle under "extra_news", and that bundle is put into the
        // intent under the same key, so the receiver reads the bundle first.
        bundle.putParcelable("extra_news", news)
        startActivity(Intent(this, DetailActivity::class.java).putExtra("extra_news", bundle))
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    /**
     * The list's scroll listener, as the page's set-up (summaryInit) adds it to the list: its events go
     * to SummaryCallback's list branch (the scroll-top button by position, the next page, the trending card).
     */
    val connectivityObserver: ScrollStateListener by lazy { ScrollStateListener(SummaryCallback(this, 3)) }

    companion object {
        /**
         * Read (and not used further) by the list click handlers (NewsClickListener,
         * ItemClickListener, ActionClickListener2) before they open this page.
         */
        @JvmField
        val defaultCode: Int = 0
    }

}
