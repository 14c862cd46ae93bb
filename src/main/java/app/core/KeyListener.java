package app.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The key handling of the full-screen loading dialog (kind 1, LoadingDialog's): the back key's
 * press is consumed, so the dialog does not close on back; only a dismiss closes it.
 */
public final class KeyListener implements DialogInterface.OnKeyListener {
    public final int kind;

    public KeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}
