/*
 * Helpers for combining flows. One collects either of a view model's flows into the current
 * collector, and the others apply a transform block to one value or five values and emit the
 * result.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.collectSelected(
    flag: Boolean,
    owner: LocationViewModel,
) {
    // When flag is true, resultFlow is collected; otherwise errorState is.
    val source = if (flag) owner.resultFlow else owner.errorState
    // A collector that already holds a failure rethrows it instead of collecting
    if (this is CoroutineScopeRef) throw this.failure
    source.collect(this)
}

internal suspend inline fun <T, R, V> FlowCollector<V>.transformAndEmit(
    value: T,
    block: suspend (T) -> R,
) {
    return emit(block(value) as V)
}

internal suspend inline fun <T1, T2, T3, T4, T5, R, V> FlowCollector<V>.transformFiveAndEmit(
    value: Array<Any?>,
    block: suspend (T1, T2, T3, T4, T5) -> R,
) {
    // The five array slots are cast in order to the block's parameter types, so the array needs at
    // least five entries.
    return emit(block(
        value[0] as T1, value[1] as T2, value[2] as T3, value[3] as T4, value[4] as T5
    ) as V)
}
