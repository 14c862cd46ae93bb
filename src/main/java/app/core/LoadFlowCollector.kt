/*
 * Collects ShortTvCloseEvent values from the shared bus into a NewsStateCollector2 for the source.
 */
package app.core

class LoadFlowCollector(
    private val source: FetchOwner
) {
    suspend operator fun invoke() {
        SharedEventBus
            .getFlow(ShortTvCloseEvent::class.java)
            .collect(
                NewsStateCollector2(source, 0)
            )
    }
}
