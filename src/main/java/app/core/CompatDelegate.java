package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The activity's compat delegate as its action-mode callback and its insets listener see it: the mode,
 * its view and popup, the running fade, the decor the mode sits in, and the status-bar guard laid over
 * the decor under the insets.
 */
public abstract class CompatDelegate {
    public PopupWindow actionModePopup;
    public Window window;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public Object appCompatCallback;
    public ActionMode actionMode;
    public ViewGroup subDecor;
    public Context context;
    /** Whether the action mode is laid over the content (then the guard does not take the top inset). */
    public boolean overlayActionMode;
    /** The insets last given, and the part of them the decor keeps for itself. */
    public Rect insetsRect;
    public Rect localInsetsRect;
    /** The view behind the status bar while an action mode shows. */
    public View statusGuard;

    /** Called once the action mode has ended and its fields are cleared. */
    public abstract void onActionModeEnded();
}
