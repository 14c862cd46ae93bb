package app.core

import app.core.NewsResultFragment2 as NewsResultFragment

/**
 * Suspends until the lifecycle-gated flow completes or the calling coroutine is cancelled.
 */
internal suspend fun NewsResultFragment.collectNewsState(collector: StateCollector) {
    val source = getNewsViewModel().flowOperator
    val lifecycle = getLifecycle()
    AndroidUtils.flowWhenStarted(source, lifecycle)
        .collect(FlowTransformer( 4, this, collector))
}
