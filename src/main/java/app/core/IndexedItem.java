/*
 * Immutable pairing of a position index with an InitListener.
 */
package app.core;

public final class IndexedItem {
    public final InitListener item;
    public final int index;

    public IndexedItem(final int index, final InitListener item) {
        this.index = index;
        this.item = item;
    }
}
