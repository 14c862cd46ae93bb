/*
 * Passes the news view model's flowOperator and the fragment lifecycle to flowWhenStarted, and
 * collects the result into a FlowTransformer of kind 4 that wraps collector.
 */
package app.core


internal suspend fun NewsResultFragment2.collectNewsState(collector: StateCollector) {
    val source = getNewsViewModel().flowOperator
    val lifecycle = getLifecycle()
    AndroidUtils.flowWhenStarted(source, lifecycle)
        .collect(FlowTransformer( 4, this, collector))
}
