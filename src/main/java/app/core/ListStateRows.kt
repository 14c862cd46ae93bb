package app.core

/*
 * The rows and list models that FlowTransformer's list cases (5 and the rest) map a list state
 * (ChoiceSet) into: an empty list's message, the loading row after a list that loads more, and
 * the retry of a failed list.
 */

/** A row that shows only a text: an empty list's message. */
data class MessageItem(val text: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is MessageItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** The loading row after a list's items while its next page loads. */
class TrailingItem private constructor() : FixedRow() {
    companion object {
        @JvmField
        val INSTANCE: TrailingItem = TrailingItem()
    }
}

/** A list whose empty state shows [emptyMessage] and whose error row loads it again. */
interface MessageListModel {
    val emptyMessage: String

    fun retry()
}

/** A list whose error row loads it again. */
interface PlainListModel {
    fun retry()
}

/** The retry of a failed list's error row: kind 0 retries a [MessageListModel], any other kind a [PlainListModel]. */
class ErrorAction(private val model: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) (model as MessageListModel).retry() else (model as PlainListModel).retry()
    }
}
