/*
 * Wraps a collapsible action view in a FrameLayout and forwards expand and collapse to it.
 */
package app.core;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ExpandableActionWrapper extends FrameLayout implements ExpandCollapseAware {
    public final CollapsibleActionView actionView;

    public ExpandableActionWrapper(View view) {
        super(view.getContext());
        // The cast runs before addView, so a view that does not implement CollapsibleActionView
        // fails with ClassCastException and is never added.
        actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public final void expand() {
        actionView.onActionViewExpanded();
    }

    @Override
    public final void collapse() {
        actionView.onActionViewCollapsed();
    }
}
