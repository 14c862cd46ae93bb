/*
 * Forwards a dialog's dismiss event to the owning DialogFragment, passing the fragment's current
 * dialog, and does nothing when the fragment no longer has one.
 */
package app.core;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragment fragment;

    public FragmentDismissListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DialogFragment frag = this.fragment;
        if (frag.getDialog() != null) {
            frag.onDismiss(frag.getDialog());
        }
    }
}
