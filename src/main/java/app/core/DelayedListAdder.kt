/*
 * Waits half a second, then adds the given ids to the shared shownIds.
 */
package app.core

import app.core.AnalyticsEvents.shownIds
import kotlinx.coroutines.delay

suspend fun addAfterDelay(items: ArrayList<Any?>) {
    delay(500)
    shownIds.addAll(items as ArrayList<Long>)
}
