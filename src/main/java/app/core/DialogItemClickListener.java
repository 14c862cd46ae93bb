/*
 * Routes a tapped list row to the dialog's item click listener, passing the shown dialog and the
 * row position.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams owner;
    public final DialogController holder;

    public DialogItemClickListener(DialogParams owner, DialogController holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        owner.onClickListener.onClick(holder.dialog, pos);
        // Dismissal runs only after the callback returns, so the callback still sees an open
        // dialog.
        if (!owner.keepOpen) {
            holder.dialog.dismiss();
        }
    }
}
