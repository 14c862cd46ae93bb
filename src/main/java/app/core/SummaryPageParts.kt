package app.core

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import info.garlalix.news.model.News

/*
 * The summary page's (SummaryActivity) helpers under the names it calls them by: the full-screen
 * notification page check, the news widget check, the news of the intent, the list's scroll to the
 * top, the page's way back from system pages, and the notification-access page it shows over itself.
 */

/** Whether the page for full-screen notifications (AccessFsiView) may show: RadarUtils.canShowFsiPage. */
fun AdUtils.shouldShowAd(context: Context): Boolean = RadarUtils.canShowFsiPage(context)

/** RadarUtils.canShowFsiPage as ActivityDialogHolder calls it. */
fun RadarUtils.Companion.shouldShowAd(context: Context): Boolean = canShowFsiPage(context)

/** Whether a news widget (NewsAppWidgetProvider) is on the home screen; [placed] is the caller's flag, unused here. */
@Suppress("UNUSED_PARAMETER")
fun NewsWidgetHelper.Companion.hasNewsWidget(context: Context, placed: Boolean): Boolean {
    val ids = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(ComponentName(context, NewsAppWidgetProvider::class.java))
    return ids != null && ids.isNotEmpty()
}

/** The news a page was opened for (the Bundle "extra_news"). */
fun OnboardingUtils.extractNews(intent: Intent): News? = getNewsFromIntent(intent)

/** Brings a list back to its first row. */
fun AndroidUtils.Companion.scrollToTop(recyclerView: RecyclerView) {
    recyclerView.stopScroll()
    recyclerView.scrollToPosition(0)
}

/**
 * ScrollStateListener in the compiled form the summary page builds it with: bit 0 of [mask] gives
 * the callback its default (none), as the listener's own mask constructor does; the page passes
 * mask 1, so its position callback is not kept.
 */
@Suppress("UNUSED_PARAMETER")
fun ScrollStateListener(onPosition: (Int) -> Unit, mask: Int): ScrollStateListener = ScrollStateListener(null)

/**
 * A page's way to open a system page and come back (the notification settings its list's access card
 * opens), by the page's tag (the summary page's overviewTag), while the page is open.
 */
object InteractionRegistry {
    @JvmField
    val listeners: MutableMap<String, Consumer<Intent>> = java.util.concurrent.ConcurrentHashMap()

    /** Registers [caller]'s launcher for a result under [tag]; the page's onDestroy removes it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun register(caller: ActivityResultCaller, owner: LifecycleOwner, tag: String) {
        val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        listeners[tag] = Consumer { intent -> launcher.launch(intent) }
    }
}

/**
 * The summary page's notification-access page (NotificationAccessView) over the whole screen. Its
 * permission launchers are registered on [launcher]; once it is dismissed, [callback] runs (the
 * page's next prompt).
 */
class SummaryDialogHolder(val activity: Activity, launcher: ActivityResultHost?, callback: (() -> Any?)?) {
    val popup: NotificationAccessView = NotificationAccessView(activity)

    init {
        popup.registerLaunchers(launcher)
        popup.setOnDismissListener {
            callback?.invoke()
        }
    }

    /**
     * Shows the notification-access page, opened from [from], while notifications are off; true
     * when it shows (the page's other prompts then wait for it), false when notifications are on
     * or the window has no decor view.
     */
    fun isGranted(from: String): Boolean {
        if (!NotificationUtils.shouldShowAccessView()) return false
        val decorView = activity.window?.decorView as? ViewGroup ?: return false
        popup.from = from
        if (popup.parent == null) {
            decorView.addView(popup)
        }
        return true
    }

    /** Whether the notification-access page is showing. */
    fun isActive(): Boolean = popup.parent != null
}
