/*
 * Collects WeatherUnitManager's flow into a TempUnitsContinuation for this fragment, through
 * DimenUtils.collectWith.
 */
package app.core

suspend fun HomeFragment.loadBlock() {
    val flow = WeatherUnitManager.get().flow
    DimenUtils.collectWith(flow, TempUnitsContinuation(this, null))
}
