package androidx.appcompat.view.menu

import android.view.View
import androidx.appcompat.widget.MenuPopupWindow

/*
 * What the app's own copy of the menu popups' layout listener (app.core.LayoutChangeListener)
 * reads of CascadingMenuPopup and StandardMenuPopup. Both classes and these fields are kept
 * package-private by AppCompat, so they are reached from its package; the popups are handed in
 * as the public ShowableListMenu they implement.
 */

/** One open menu of a cascading popup: its window (CascadingMenuPopup's own CascadingMenuInfo). */
class ShowingMenu(val window: MenuPopupWindow)

/** A cascading popup's open menus, the root menu first. */
val ShowableListMenu.showingMenus: List<ShowingMenu>
    get() = (this as CascadingMenuPopup).mShowingMenus.map { info ->
        // CascadingMenuInfo is private to the popup: its public window field is read reflectively.
        val field = info.javaClass.getField("window").apply { isAccessible = true }
        ShowingMenu(field.get(info) as MenuPopupWindow)
    }

/** The view a cascading or standard popup was last shown at, or null. */
val ShowableListMenu.shownAnchorView: View?
    get() = if (this is CascadingMenuPopup) mShownAnchorView else (this as StandardMenuPopup).mShownAnchorView

/** A standard popup's window. */
val ShowableListMenu.popup: MenuPopupWindow
    get() = (this as StandardMenuPopup).mPopup

/** Whether a menu's window is modal (ListPopupWindow's isModal, as the listener reads it). */
val MenuPopupWindow.modal: Boolean
    get() = isModal
