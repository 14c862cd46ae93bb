/*
 * Suspends while collecting radar events from the shared bus, passing each sync flag to
 * syncRadarRow.
 */
package app.core

import com.elteren.news.radar.ui.main.MainActivity

suspend fun MainActivity.collectRadarEvents() {
    SharedEventBus.getFlow(RadarEvent::class.java).collect { event ->
        when (event) {
            is RadarEvent.RadarSyncEvent -> {
                syncRadarRow(event.isSyncing)
            }
        }
    }
}
