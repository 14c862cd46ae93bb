package app.core

class LifecycleCollector(private val owner: HotNewsFragment) {
    suspend fun run() {
        val tag = HotNewsFragment.TAG
        val sourceFlow = (owner.viewModel.value as Supplier2).flow
        val lifecycle = owner.getLifecycle()
        // Ties collection of the view model's flow to the fragment's lifecycle.
        val lifecycleFlow = AndroidUtils.flowWhenStarted(sourceFlow, lifecycle)
        val collector = StateCollector(owner, 7)
        // Suspends until the flow completes or the coroutine is cancelled.
        lifecycleFlow.collect(collector)
    }
}
