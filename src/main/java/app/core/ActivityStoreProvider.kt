/*
 * Supplies, by index, the hosting activity's view-model store, default creation extras or default
 * factory, and otherwise the fragment itself.
 */
package app.core


class ActivityStoreProvider(
    val fragment: NewsResultFragment2,
    val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
