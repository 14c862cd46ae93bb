/*
 * Fragment that counts as visible only while resumed and not hidden, and calls onVisibilityChanged
 * each time that state flips.
 */
package app.core;

import androidx.fragment.app.Fragment;

public abstract class VisibilityAwareFragment extends Fragment {
    /**
     * Starts false, since a fragment being constructed is not yet resumed.
     */
    public boolean wasVisible = isVisibleToUser();

    public final boolean isVisibleToUser() {
        return !isHidden() && isResumed();
    }

    public VisibilityAwareFragment(int i) {
        super(i);
    }

    /**
     * Example: hiding a resumed fragment makes isVisibleToUser false while wasVisible is true, so
     * the callback gets false once.
     */
    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (this.wasVisible != isVisibleToUser()) {
            this.wasVisible = isVisibleToUser();
            onVisibilityChanged(isVisibleToUser());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.wasVisible != isVisibleToUser()) {
            this.wasVisible = isVisibleToUser();
            onVisibilityChanged(isVisibleToUser());
        }
    }

    /**
     * Subclasses that override this must call super so the change check still runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.wasVisible != isVisibleToUser()) {
            this.wasVisible = isVisibleToUser();
            onVisibilityChanged(isVisibleToUser());
        }
    }

    public void onVisibilityChanged(boolean z) {
    }
}
