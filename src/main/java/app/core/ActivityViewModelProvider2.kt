/*
 * Returns the host activity's view-model store, creation extras or default factory for kind 0, 1
 * or 2, and the fragment itself for any other kind.
 */
package app.core

internal class ActivityViewModelProvider2(private val fragment: NewsResultFragment2, private val kind: Int): Function0<Any> {
    override operator fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
