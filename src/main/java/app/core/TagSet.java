/*
 * Builds a space-separated text of key/value tags. Fixed entries are joined once at construction,
 * and each call to describe appends a snapshot of the entries held in the store's shared HashSet.
 */
package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class TagSet {
    public final String entriesText;
    public final MultiTypeHandler store;

    public TagSet(Set entries, MultiTypeHandler store) {
        this.entriesText = TagSet.joinEntries(entries);
        this.store = store;
    }

    /**
     * Each entry becomes key/value, with single spaces between entries. For example, {a→1, b→2}
     * gives "a/1 b/2", and an empty set gives an empty string.
     */
    public static String joinEntries(Set entries) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            KeyValue entry = (KeyValue) iterator.next();
            builder.append(entry.key);
            builder.append('/');
            builder.append(entry.value);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public final String describe() {
        MultiTypeHandler mth = this.store;

        Set current;
        // The copy is taken while holding the set's lock, so concurrent changes cannot disturb it
        // while it is made.
        synchronized ((HashSet) mth.payload) {
            current = Collections.unmodifiableSet(new HashSet((HashSet) mth.payload));
        }
        boolean empty = current.isEmpty();
        if (empty) {
            return this.entriesText;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.entriesText);
        builder.append(' ');
        Set snapshot;
        synchronized ((HashSet) mth.payload) {
            snapshot = current;
        }
        builder.append(TagSet.joinEntries(snapshot));
        return builder.toString();
    }
}
