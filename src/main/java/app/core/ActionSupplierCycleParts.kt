package app.core

import kotlinx.coroutines.CoroutineScope

/** The reading history's clearing (ActionSupplier kind 21, the confirm of "clear all"). */
fun ReadHistoryClearTask(viewModel: Consumer2, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.clear()
}

/** Whether the shortcut prompt's dialog shows, under the name ShowBeanAdapter reads. */
val ShortcutPrompt.showing: Boolean
    get() = isDialogShowing
