/*
 * Passes the click handler to its base and ignores view-group attachment.
 */
package app.core

import android.view.ViewGroup

class NoOpViewBinder(clickHandler: ClickHandler) :
    ItemRegistryAdapter(clickHandler) {
    override fun onAttachedViewGroup(viewGroup: ViewGroup) {}
}
