/*
 * Diff item whose instances always match each other as items; their contents match only when the
 * data lists are equal.
 */
package app.core

import java.util.ArrayList

data class ChannelDataState(
    val data: ArrayList<*>,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ChannelDataState
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
