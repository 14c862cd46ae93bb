/*
 * Forwards table invalidations to a weakly held observer. If that observer has been collected, it
 * removes itself from the tracker instead.
 */
package app.core

import java.lang.ref.WeakReference

internal class WeakTableObserver(
    private val tracker: InvalidationTracker,
    delegate: TableObserver
) : InvalidationObserver(delegate.tables) {
    private val delegateRef: WeakReference<InvalidationObserver> = WeakReference(delegate)


    override fun onTablesInvalidated(tables: Set<String>) {
        val strongRef = delegateRef.get()
        if (strongRef == null) {
            tracker.removeObserver(this)
        } else {
            strongRef.onTablesInvalidated(tables)
        }
    }
}
