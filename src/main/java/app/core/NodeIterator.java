/*
 * Walks a LinkedEntryMap from its start entry along next links. As a removal listener, it keeps
 * its position valid when the current entry is unlinked. atStart and current together mark the
 * position; atStart means nothing has been returned yet.
 */
package app.core;

import java.util.Iterator;

public final class NodeIterator extends EntryRemovalListener implements Iterator {
    public final LinkedEntryMap list;
    public LinkedEntry current;
    public boolean atStart;

    public NodeIterator(LinkedEntryMap list) {
        this.list = list;
        this.atStart = true;
    }

    // Steps back to the previous entry when the current one is removed.
    @Override
    public final void unlink(LinkedEntry entry) {
        if (entry == this.current) {
            LinkedEntry removed = this.current;
            LinkedEntry previous = removed.previous;
            this.current = previous;
            // With no predecessor the iterator resets, so the next call to next() begins again at
            // list.start.
            this.atStart = previous == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.atStart) {
            return this.list.start != null;
        }
        LinkedEntry entry = this.current;
        return (entry == null || entry.next == null) ? false : true;
    }

    @Override
    public final Object next() {
        if (this.atStart) {
            this.atStart = false;
            this.current = this.list.start;
        } else {
            LinkedEntry entry = this.current;
            this.current = entry != null ? entry.next : null;
        }
        // Returns the entry itself; past the end it returns null instead of throwing.
        return this.current;
    }
}
