/*
 * Single-method callback that receives a Fragment through onFragmentAttached.
 */
package app.core;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentAttached(Fragment fragment);
}
