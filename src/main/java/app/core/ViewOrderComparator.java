/*
 * Sorts views by their LayoutParams. Non-decor views come before decor views, and within each
 * group views are ordered by ascending position.
 */
package app.core;

import android.view.View;

import java.util.Comparator;

public final class ViewOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        View view = (View) obj;
        View view2 = (View) obj2;
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        LayoutParams layoutParams2 = (LayoutParams) view2.getLayoutParams();
        boolean isDecor = layoutParams.isDecor;
        if (isDecor != layoutParams2.isDecor) {
            return isDecor ? 1 : -1;
        }
        // Example: positions 2 and 5 give -3, so the view at 2 sorts first.
        return layoutParams.position - layoutParams2.position;
    }
}
