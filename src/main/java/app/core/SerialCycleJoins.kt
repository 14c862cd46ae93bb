package app.core

import android.view.View
import androidx.collection.ArrayMap
import kotlinx.coroutines.CoroutineScope

/*
 * Parts that the cycle's serial files (ShortcutPrompt, FocusPollingAction, DeferredEventRunnable)
 * call and that nothing in the tree held.
 */

/**
 * The watcher ShortcutPrompt starts once a pin request is made: it polls the screen's window focus
 * (pollFocus), then reports the request's result.
 */
class ShortcutDialogWatcher(private val prompt: ShortcutPrompt, private val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        prompt.pollFocus()
    }
}

/** The view whose window focus the watcher polls: the prompt's screen's window. */
val ShortcutPrompt.view: View
    get() = source.window.decorView

/** Shared-element names of a fragment transition, each to the name it maps to. */
typealias SharedElementNameMap = ArrayMap<String, String>

/**
 * The query and callback of TaskQueue's content-resolver constructor, which nothing calls; nothing
 * in the tree calls a member of either, so they hold none.
 */
interface ContentQuery

interface QueryCallback
