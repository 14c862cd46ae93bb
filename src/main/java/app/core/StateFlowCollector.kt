/*
 * Collects the holder's state into a sink, posting a non-initial current state as an event first
 * and filtering collection with a matcher seeded from it.
 */
package app.core

import kotlin.jvm.internal.Ref

class StateFlowCollector(private val holder: StateHolder) {
    suspend fun collectInto(collector: FlowSink) {
        val current = holder.state.value as StateValue
        if (current !is InitialState) {
            val joined = StateEvent(current)
            holder.events.post(joined)
        }

        // A failed collector still sees that event posted before throwing.
        val currentVersion = StateMatcher(current, null)
        // A collector that already failed rethrows its error instead of collecting
        if (collector is FailedCollector) {
            throw collector.error
        }
        val emitter = SinkAdapter(collector, 2)
        val ref = Ref.BooleanRef()
        holder.state.collect(SkipWhileCollector(ref, emitter, currentVersion))
    }
}
