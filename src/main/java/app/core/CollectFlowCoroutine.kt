/*
 * Suspends indefinitely, collecting MainScreenEvent values from SharedEventBus for this activity.
 */
package app.core

import com.elteren.news.radar.ui.main.MainActivity

suspend fun MainActivity.collectMainEvents(): Nothing {
    SharedEventBus.getFlow(MainScreenEvent::class.java).collect(MainEventCollector(this, 0))
}
