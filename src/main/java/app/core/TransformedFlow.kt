/*
 * Adapts a SharedFlow to Flow<R> by routing collection through a TransformCollector built from the
 * transform.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class TransformedFlow<T, R>(
    private val upstream: SharedFlow<T>,
    private val transform: FlowUpdate<R, T>
) : Flow<R> {
    /**
     * Returns Nothing because collecting a SharedFlow ends only by cancellation or an exception.
     */
    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        upstream.collect(TransformCollector(collector, transform))
    }
}
