/*
 * Mutable record of an item id, its view and left and top values.
 */
package app.core;

import android.view.View;

public final class ItemAnimInfo {
    public long itemId;
    public int left;
    public int top;
    public View view;
}
