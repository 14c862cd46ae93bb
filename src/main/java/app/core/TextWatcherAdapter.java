/*
 * A TextWatcher base with empty before and on-change callbacks. Subclasses must implement
 * afterTextChanged and cannot override onTextChanged.
 */
package app.core;

import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher
{
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
}
