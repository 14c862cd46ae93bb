package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentTag extends FragmentReport
{
    /**
     * The fragment and string go straight to FragmentReport.
     */
    public FragmentTag(final Fragment fragment, final String s) {
        super(fragment, s);
    }
}
