package androidx.appcompat.widget

import android.graphics.Rect

/*
 * What the app's own copy of the spinner's layout listeners (app.core.LayoutChangeListener) calls
 * of AppCompatSpinner and its dropdown. AppCompat keeps them package-private, so they are reached
 * from its package; the dropdown is handed in as the public ListPopupWindow it extends.
 */

/** Whether the spinner's own popup (its dropdown or dialog) shows. */
val AppCompatSpinner.isInternalPopupShowing: Boolean
    get() = internalPopup.isShowing

/** Shows the spinner's own popup with the given text direction and alignment. */
fun AppCompatSpinner.showInternalPopup(textDirection: Int, textAlignment: Int) {
    internalPopup.show(textDirection, textAlignment)
}

/** The rectangle the spinner's dropdown checks its anchor's visibility against. */
val ListPopupWindow.visibleRect: Rect
    get() = AppCompatSpinner.DropdownPopup::class.java.getDeclaredField("mVisibleRect")
        .apply { isAccessible = true }.get(this) as Rect

/** Sizes the spinner's dropdown to its content. */
fun ListPopupWindow.computeContentWidth() {
    (this as AppCompatSpinner.DropdownPopup).computeContentWidth()
}
