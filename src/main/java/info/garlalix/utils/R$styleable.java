package info.garlalix.utils;

/**
 * Pairs an attribute array with indexes into it, for reading styled attributes into a TypedArray.
 */
public final class R$styleable {
    /**
     * This is an index into StatusBarView, not a resource ID. Position 0 of that array holds
     * 2130969915, equal to R$attr.bgColor, so bgColor is found at index 0 of a TypedArray built
     * from StatusBarView. If the array's order or length changes, this index must change with it.
     */
    public static int StatusBarView_bgColor = 0;
    /**
     * The array is public and mutable. Writing into it changes which attribute every later lookup
     * using StatusBarView asks for.
     */
    public static int[] StatusBarView = {2130969915};

    private R$styleable() {
    }
}
