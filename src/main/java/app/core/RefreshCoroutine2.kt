/*
 * Coroutine body that asks the given view model to refresh its sources.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine2(val viewModel: NewsSourceViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshSources()
    }
}
