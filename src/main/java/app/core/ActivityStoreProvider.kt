package app.core

class ActivityStoreProvider(
    val fragment: NewsResultFragment,
    val index: Int
) : () -> Any? {

    /**
     * Indices 0 to 2 need an attached fragment or requireActivity throws; other indices return the
     * fragment.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> fragment.requireActivity().getViewModelStore()
            1 -> fragment.requireActivity().getDefaultViewModelCreationExtras()
            2 -> fragment.requireActivity().getDefaultViewModelProviderFactory()
            else -> fragment
        }
    }
}
