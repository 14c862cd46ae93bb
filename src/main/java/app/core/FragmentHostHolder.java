/*
 * Holds one androidx.fragment.app.s instance as a FragmentHostSource and adds no behavior.
 */
package app.core;

public final class FragmentHostHolder implements FragmentHostSource {
    public final androidx.fragment.app.s host;

    public FragmentHostHolder(androidx.fragment.app.s callbacks) {
        this.host = callbacks;
    }
}
