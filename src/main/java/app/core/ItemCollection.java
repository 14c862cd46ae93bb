/*
 * Iterable wrapper around an ArrayList, with equality and hash taken from the list. Two
 * collections holding equal items in the same order are equal: [a, b] equals [a, b] but not [b,
 * a].
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemCollection extends BaseElement implements Iterable
{
    public final ArrayList items;

    public ItemCollection() {
        this.items = new ArrayList();
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof ItemCollection && ((ItemCollection)o).items.equals(this.items));
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
