package com.google.android.material.appbar;

import android.view.View;
import android.widget.OverScroller;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Reaches the fling members of material's HeaderBehavior that are package-private (its scroller,
 * setHeaderTopBottomOffset, onFlingFinished), for the app-bar fling runnable copied in
 * app.core.DeferredTask3 kind 2. It lives in material's package for that reason only.
 */
public final class HeaderScroller {
    private final HeaderBehavior<View> behavior;

    @SuppressWarnings("unchecked")
    public HeaderScroller(Object behavior) {
        this.behavior = (HeaderBehavior<View>) behavior;
    }

    public OverScroller getScroller() {
        return behavior.scroller;
    }

    public void applyScroll(CoordinatorLayout parent, View header, int offset) {
        behavior.setHeaderTopBottomOffset(parent, header, offset);
    }

    /**
     * The end of a fling: the behavior must be an AppBarLayout.BaseBehavior and the header an
     * AppBarLayout, or these casts throw. The bar snaps to a child and, when it lifts on scroll,
     * takes its lifted state from the first scrolling child.
     */
    @SuppressWarnings("unchecked")
    public void finishFling(CoordinatorLayout parent, View header) {
        AppBarLayout.BaseBehavior<AppBarLayout> appBarBehavior =
                (AppBarLayout.BaseBehavior<AppBarLayout>) (Object) behavior;
        appBarBehavior.onFlingFinished(parent, (AppBarLayout) header);
    }
}
