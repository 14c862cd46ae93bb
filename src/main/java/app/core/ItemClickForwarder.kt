/*
 * Wraps an adapter view's existing item-click listener so that each click reaches that listener
 * first and then logs a codeless event for the mapping; the root and host views are held only
 * weakly.
 */
package app.core

import android.view.View
import android.widget.AdapterView
import java.lang.ref.WeakReference

class ItemClickForwarder(
    val mapping: ViewMapping,
    rootView: View,
    hostView: AdapterView<*>,
) : AdapterView.OnItemClickListener {
    val hostRef = WeakReference(hostView)
    val rootRef = WeakReference(rootView)
    val delegate: AdapterView.OnItemClickListener? = hostView.onItemClickListener
    val attached: Boolean = true

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        delegate?.let { it.onItemClick(parent, view, position, id) }
        val root = rootRef.get()
        val host = hostRef.get()
        // Once either view has been garbage collected, the event is skipped, although the original
        // listener has already run.
        if (root != null && host != null) {
            NewsWidgetUpdater.logCodelessEvent(mapping, root, host)
        }
    }
}
