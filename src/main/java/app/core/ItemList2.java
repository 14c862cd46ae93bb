/*
 * Wraps a list kept as passed, without copying, so later changes by the caller show through.
 */
package app.core;

import java.util.List;

public final class ItemList2 {

    public final List items;

    public ItemList2(List items) {
        this.items = items;
    }
}
