/*
 * One item-click listener serving three widgets, chosen by type: 0 is a spinner dropdown, 1 an
 * auto-complete input, and any other value a SearchView. target must be of the class its type
 * expects, or the cast throws.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object target;

    public ItemClickDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            case 0:
                SpinnerDropdown dropdown = (SpinnerDropdown) this.target;
                dropdown.spinner.setSelection(position);
                AdapterView spinner = dropdown.spinner;
                // The spinner's own click listener fires only when one is set, using the adapter's
                // id for that row. The dropdown closes either way.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, dropdown.adapter.getItemId(position));
                }
                dropdown.dismiss();
                return;
            case 1:
                Object item = null;
                AutoCompleteInput input = (AutoCompleteInput) this.target;
                // A negative position means no row was given. The item then comes from the popup's
                // selected entry, or stays null when the popup is hidden.
                if (position < 0) {
                    ListPopup popup = input.popup;
                    if (popup.window.isShowing()) {
                        item = popup.list.getSelectedItem();
                    }
                } else {
                    item = input.getAdapter().getItem(position);
                }
                AutoCompleteInput.applySelection(input, item);
                AdapterView.OnItemClickListener onItemClickListener = input.getOnItemClickListener();
                ListPopup listPopup = input.popup;
                if (onItemClickListener != null) {
                    // A missing view or position is replaced with the popup's selection. When the
                    // popup is hidden these become null, -1 and Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        view = !listPopup.window.isShowing() ? null : listPopup.list.getSelectedView();
                        position = !listPopup.window.isShowing() ? -1 : listPopup.list.getSelectedItemPosition();
                        id = !listPopup.window.isShowing() ? Long.MIN_VALUE : listPopup.list.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopup.list, view, position, id);
                }
                listPopup.dismiss();
                return;
            default:
                ((SearchView) this.target).p(position);
                return;
        }
    }
}
