/*
 * Collects SourceInfo events from the shared bus into a MeStateFlowCollector built with type 3;
 * collect never returns normally.
 */
package app.core

import com.elteren.news.radar.ui.me.MeActivity
import app.core.SharedEventBus as FlowBus
import app.core.MeStateFlowCollector as MeEventCollector

class MeFlowCollector(private val activity: MeActivity) {
    suspend fun collect(): Nothing {
        val flow = FlowBus.observe(SourceInfo::class.java)
        flow.collect(MeEventCollector(activity, 3))
    }
}
