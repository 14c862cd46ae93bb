/*
 * Adapter that passes platform expand and collapse callbacks on to a delegate listener. It hands
 * the delegate the mapper's wrapped item in place of the raw MenuItem and returns the delegate's
 * answer unchanged.
 */
package app.core;

import android.view.MenuItem;

public final class MenuItemExpandListener implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener delegate;
    public final MenuItemMapper mapper;

    public MenuItemExpandListener(MenuItemMapper mapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.mapper = mapper;
        this.delegate = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(this.mapper.wrap(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.mapper.wrap(menuItem));
    }
}
