/*
 * Funnels every adapter change notification, whatever its range, into onChanged, which acts on the
 * target according to kind. For kind 0 it treats the target as a ViewPager2 and sets two flags on
 * it; for any other kind it treats it as RequestParams and calls notifyChanged.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

public final class AdapterDataObserver extends AdapterDataObserver2 {
    public final int kind;
    public final Object target;

    public AdapterDataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        onChanged();
    }

    @Override
    public final void onChanged() {
        // The casts depend on kind matching the object passed to the constructor; a mismatch
        // throws ClassCastException on the first change.
        switch (kind) {
            case 0:
                ViewPager2 viewPager = (ViewPager2) target;
                viewPager.g = true;
                viewPager.n.l = true;
                return;
            default:
                ((RequestParams) target).notifyChanged();
        }
    }
}
