package app.core;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The activity's compat delegate as its action-mode callback sees it: the mode, its view and
 * popup, the running fade and the decor the mode sits in.
 */
public abstract class CompatDelegate {
    public PopupWindow actionModePopup;
    public Window window;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public Object appCompatCallback;
    public ActionMode actionMode;
    public View subDecor;

    /** Called once the action mode has ended and its fields are cleared. */
    public abstract void onActionModeEnded();
}
