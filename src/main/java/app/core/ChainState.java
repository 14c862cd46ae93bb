/*
 * Mutable per-widget record holding a parent, an anchor type, six LayoutWidget links named for the
 * sides, baseline and center, a weight, a child list and mode and status flags. The constructor
 * sets only the three final fields, and every other field keeps Java's default (null, 0 or false)
 * until other code assigns it.
 */
package app.core;

import java.util.ArrayList;

public final class ChainState {

    public final LayoutWidget parent;
    public final int anchorType;
    public final boolean wrapped;

    public LayoutWidget left;
    public LayoutWidget right;
    public LayoutWidget top;
    public LayoutWidget bottom;
    public LayoutWidget baseline;
    public LayoutWidget center;

    public float weight = 0f;
    public ArrayList children;

    public int widthMode;
    public int heightMode;

    public boolean enabled;
    public boolean animating;
    public boolean visible;
    public boolean dirty;

    public ChainState(LayoutWidget parent, int anchorType, boolean dimensionDependent) {
        this.parent = parent;
        this.anchorType = anchorType;
        // The dimensionDependent argument is stored under the name wrapped.
        this.wrapped = dimensionDependent;
    }
}
