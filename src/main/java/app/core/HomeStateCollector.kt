/*
 * Collects the view model's state flow into a GuideDataCollector of kind 1, suspending while the
 * flow runs.
 */
package app.core

internal suspend fun HomeFragment.collectHomeState() {
    getViewModel().getStateHolder().getFlow()
        .collect( GuideDataCollector(this,1))
}
