/*
 * Fragment strict-mode Violation carrying the fragment and a message, both passed to the base
 * unchanged.
 */
package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentTag extends androidx.fragment.app.strictmode.Violation
{
    public FragmentTag(final Fragment fragment, final String s) {
        super(fragment, s);
    }
}
