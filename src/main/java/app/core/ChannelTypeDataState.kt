package app.core

/**
 * A diff item whose identity and content checks both use data-class equality, so two states match
 * only when their lists are equal.
 */
data class ChannelTypeDataState(
    val data: List<Any>
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }
}
