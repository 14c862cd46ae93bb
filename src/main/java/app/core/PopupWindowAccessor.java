/*
 * Static pass-throughs to a PopupWindow's overlap-anchor and window-layout-type getters and
 * setters. Each one forwards directly without checks, so the window argument must be non-null.
 */
package app.core;

import android.widget.PopupWindow;

public abstract class PopupWindowAccessor {
    public static boolean isOverlapAnchor(PopupWindow popupWindow) {
        return popupWindow.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow popupWindow) {
        return popupWindow.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        popupWindow.setOverlapAnchor(z);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int i) {
        popupWindow.setWindowLayoutType(i);
    }
}
