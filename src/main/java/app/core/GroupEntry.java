package app.core;

import java.util.List;

/**
 * One group of a grouped linked map: its key, its values (made when the first value arrives), and
 * its neighbours in the ring. A new entry links to itself.
 */
public final class GroupEntry {
    public final PoolableKey key;
    public List<Object> values;
    public GroupEntry next;
    public GroupEntry prev;

    public GroupEntry(PoolableKey key) {
        this.key = key;
        this.prev = this;
        this.next = this;
    }
}
