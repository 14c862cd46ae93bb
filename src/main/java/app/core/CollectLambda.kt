/*
 * Collects the owner view model's guide state source into a GuideDataCollector bound to the owner.
 */
package app.core

class CollectLambda(
    val owner: HomeFragment
) {

    suspend fun invoke() {
        val flow = owner.viewModel.guideState
        flow.source.collect(GuideDataCollector(owner, 0))
    }

}
