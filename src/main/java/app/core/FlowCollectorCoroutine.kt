/*
 * Feeds news-change events from the shared bus into a state collector; it never returns normally,
 * it only suspends or throws.
 */
package app.core

class FlowCollectorCoroutine(private val viewModel: Consumer2) {

    suspend operator fun invoke(): Nothing {
        val a = SharedEventBus.getFlow(NewsChangeEvent::class.java)
        val a1 = StateCollector(viewModel, 10)
        a.collect(a1)
        throw StateError(0)
    }


}
