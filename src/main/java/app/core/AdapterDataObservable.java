/*
 * Broadcasts adapter change events to every registered AdapterDataObserver2, using the observer
 * list and registration methods inherited from android.database.Observable. Each notify method
 * walks the list from the last registered observer to the first. An observer that unregisters
 * itself inside its callback therefore does not shift the ones still to be visited.
 */
package app.core;

import android.database.Observable;

public final class AdapterDataObservable extends Observable<AdapterDataObserver2> {
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    public final void notifyChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver2) this.mObservers.get(size)).onChanged();
        }
    }

    /**
     * Reports a single-item move, so observers always receive an item count of 1.
     */
    public final void notifyItemMoved(int fromPosition, int toPosition) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver2) this.mObservers.get(size)).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver2) this.mObservers.get(size)).onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver2) this.mObservers.get(size)).onItemRangeInserted(positionStart, itemCount);
        }
    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver2) this.mObservers.get(size)).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public final void notifyStateRestorationPolicyChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver2) this.mObservers.get(size)).onStateRestorationPolicyChanged();
        }
    }
}
