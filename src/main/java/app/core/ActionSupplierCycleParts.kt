package app.core

import kotlinx.coroutines.CoroutineScope

/** The reading history's clearing (ActionSupplier kind 21, the confirm of "clear all"). */
fun ReadHistoryClearTask(viewModel: Consumer2, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.clear()
}
