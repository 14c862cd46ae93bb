package app.core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import android.view.ViewGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/*
 * Members and classes the files of the start-up tangle call, under the names they call them.
 */

/** The results page's shown rows, as LifecycleFlowCollector2 collects them (the page itself drops null the same way). */
val Handler2.flowOperator: Flow<List<Any>>
    get() = list.filterNotNull()

/** [source] collected only while [lifecycle] is at least STARTED (AndroidUtils' extension, in call form). */
fun <T> AndroidUtils.Companion.flowWhenStarted(source: Flow<T>, lifecycle: Lifecycle): Flow<T> =
    with(AndroidUtils) { source.flowWhenStarted(lifecycle) }

/** A flow of any values (StateFlowCollector2's collectStateFlow takes one). */
typealias AnyValueFlow = Flow<Any?>

/** The fragment's lifecycle, in the getter form LifecycleFlowCollector2 calls. */
fun androidx.fragment.app.Fragment.getLifecycle(): Lifecycle = lifecycle

/** Both loads of CollectionSyncCoroutine have finished: the view model counts as loaded. */
fun NewsViewModel.publishUpdates() {
    loaded = true
}

/**
 * The return from the full-screen-intent settings page that AccessFsiView's enable button opens (kind 0, the only
 * one built): like the other returns from an outside screen it notifies the return hook, and once the app may use
 * full-screen intents the page is taken off the window.
 */
class AccessFsiResultCallback(private val popup: AccessFsiView, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        ActivityReturnHook.notifyReturned()
        if (NotificationManagerCompat.from(popup.context).canUseFullScreenIntent()) {
            (popup.parent as? ViewGroup)?.removeView(popup)
        }
    }
}
