/*
 * List-backed base class whose two checks branch on the concrete subclass of this instance.
 */
package app.core;

import java.util.Collection;
import java.util.List;

public abstract class ChoiceSet<T> {
    public final List<T> items;

    public ChoiceSet(List<T> list) {
        this.items = list;
    }

    /**
     * True only for a LocationBatch that is disabled and holds at least one item; every other
     * subclass gets false.
     */
    public final boolean hasEntries() {
        if (this instanceof LocationBatch) {
            LocationBatch locationBatch = (LocationBatch) this;
            if (!locationBatch.enabled && !((Collection) locationBatch.items).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * ListDataModel always gives true. FlaggedList gives isFiltered when z is true, else true. Any
     * other subclass gives !z, so z false yields true.
     */
    public final boolean isEnabled(boolean z) {
        return this instanceof ListDataModel ? true : this instanceof FlaggedList ? z ? ((FlaggedList) this).isFiltered : true : !z;
    }
}
