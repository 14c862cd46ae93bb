/*
 * Suspend block that collects the owner's view-model flow only while the fragment's lifecycle is
 * started, and passes each value to a StateCollector.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(private val owner: HotNewsFragment) : suspend (CoroutineScope) -> Unit {
    constructor(owner: HotNewsFragment, completion: Any?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val tag = HotNewsFragment.TAG
        // The view model must be a Supplier2, or this cast throws.
        val sourceFlow = (owner.viewModel as Supplier2).flow
        val lifecycle = owner.lifecycle
        val lifecycleFlow = AndroidUtilsCalls.flowWhenStarted(sourceFlow, lifecycle)
        val collector = StateCollector(owner, 7)
        lifecycleFlow.collect(collector)
    }
}
