package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

/**
 * Reaches the fragment library's members that app.core.DeferredEventRunnable (selector 0, its
 * shared-element start of a transition between two operations) reads but cannot see: the
 * fragment of a SpecialEffectsController.Operation (an internal Kotlin class) and
 * Fragment.getEnterTransitionCallback() (package-private). It lives in fragment's package for
 * that reason only.
 */
public final class FragmentOperationAccess {
    private FragmentOperationAccess() {
    }

    public static Fragment fragmentOf(Object operation) {
        return ((SpecialEffectsController.Operation) operation).getFragment();
    }

    public static SharedElementCallback enterTransitionCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
