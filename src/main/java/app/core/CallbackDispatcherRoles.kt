package app.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.FormError

// The roles of CallbackDispatcher's kinds that the tree lacks, with just the members it uses.

// --- kinds 0-3: back from the system's notification settings ---

/** When the app last came back from a screen of another app that it opened. */
object ActivityReturnHook {
    @Volatile
    var returnedAt = 0L
        private set

    fun notifyReturned() {
        returnedAt = SystemClock.elapsedRealtime()
    }
}

/** Marks whether the activity is left for another app's screen (the "fromRecent" extra the background check reads). */
fun ActivityUtils.setPending(activity: Activity, pending: Boolean) = setFromRecent(activity, pending)

/** Reports the notification permission's state after a return: sys_noti_result from [from] (and any switch). */
fun NotificationPermissionTracker.reportChange(from: String, context: Context, firstPage: Boolean) =
    reportSysNotiResult(from, context, firstPage)

/** The page or dialog [context] asks from, as the permission events name it. */
fun NotificationPermissionTracker.currentState(context: Context, isPage: Boolean): String = getPageSource(context, isPage)

/** A dialog that asked for the notification permission from [host]. */
abstract class PromptDialog(val host: Activity) : Dialog(host)

/** A page's prompt for the notification permission: its activity, and whether it was the first prompt. */
abstract class PermissionPrompt(val host: Activity, val notifyChange: Boolean) {
    /** Called once the user is back from the settings. */
    abstract fun onReturned()
}

/** The same prompt, when it sent the user to the app's settings. */
typealias SettingsPrompt = PermissionPrompt

// --- kind 6: a configuration fetch ---

/**
 * The fetch after the cached configuration [task]: with no configuration server to ask, the cached values
 * stand, whatever the minimum interval.
 */
fun FetchHandler.fetchIfNeeded(task: Task<Any?>, minimumIntervalSeconds: Long, customHeaders: Map<*, *>): Task<Any?> = task

// --- kind 9: an intent for the messaging service ---

/** Hands an intent to the app's messaging service by binding to it, when starting it was refused. */
object MessagingBinder {
    @JvmStatic
    fun sendIntent(context: Context, intent: Intent): Task<Any?> {
        val service = Intent(intent).setAction("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
        return try {
            context.startService(service)
            Tasks.forResult(null)
        } catch (e: IllegalStateException) {
            Tasks.forException(e)
        }
    }
}

// --- the tab pages: each tab's title ---

/** A tab page: its title. */
class TabItem(val title: String)

/** The pages the pager shows. */
class TabPagerAdapter(val items: List<Any?>)

/** The view model of a paged screen: its pages. */
class PagerViewModel(val pagerAdapter: TabPagerAdapter)

/** The paged screen's views: the pager. */
class PagerBinding(val root: View, val pager: View)

/** A fragment that shows its pages in a pager with tabs. */
abstract class PagerFragment : Fragment() {
    lateinit var binding: PagerBinding
}

// --- the consent form ---

/** What the consent form's request came to: its error, if any. */
class FormOutcome(val error: FormError?)

/** Told what the consent form's request came to. */
fun interface FormResultListener {
    fun deliver(outcome: FormOutcome)
}
