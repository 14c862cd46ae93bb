/*
 * Static helpers that forward nested-scroll and fling events straight to a ViewParent's matching
 * callback. Each boolean result is whatever the parent returns. Every method needs a non-null
 * parent.
 */
package app.core;

import android.view.View;
import android.view.ViewParent;

public abstract class NestedScrollHelper
{
    public static boolean dispatchNestedFling(ViewParent viewParent, View target, float velocityX, float velocityY, boolean consumed)
    {
        return viewParent.onNestedFling(target, velocityX, velocityY, consumed);
    }

    public static boolean dispatchNestedPreFling(ViewParent viewParent, View target, float velocityX, float velocityY)
    {
        return viewParent.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * The parent writes into consumed how much of dx and dy it used, and the caller reads it back
     * from the same array.
     */
    public static void dispatchNestedPreScroll(ViewParent viewParent, View target, int dx, int dy, int[] consumed)
    {
        viewParent.onNestedPreScroll(target, dx, dy, consumed);
    }

    public static void dispatchNestedScroll(ViewParent viewParent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        viewParent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static void notifyNestedScrollAccepted(ViewParent viewParent, View child, View target, int axes)
    {
        viewParent.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * A true result means the parent accepted the nested scroll for these axes.
     */
    public static boolean startNestedScroll(ViewParent viewParent, View child, View target, int axes)
    {
        return viewParent.onStartNestedScroll(child, target, axes);
    }

    public static void stopNestedScroll(ViewParent viewParent, View child)
    {
        viewParent.onStopNestedScroll(child);
    }
}
