/*
 * PopupWindow subclass whose only constructor passes the context, attributes and both style values
 * straight to the platform.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public final class SafePopupWindow extends PopupWindow {
    public SafePopupWindow(Context context, AttributeSet attributeSet, int n, int n2) {
        super(context, attributeSet, n, n2);
    }
}
