/*
 * Lazily applies the sequence's transformer to each source element as iteration advances.
 */
package app.core

@Suppress("UNCHECKED_CAST")
class TransformingIterator<T, R>(
    val sequence: MappedSequence
) : Iterator<R> {
    val iterator: Iterator<T> = (sequence.source as Sequence<T>).iterator()

    override fun hasNext() = iterator.hasNext()

    override fun next() = (sequence.transformer as (T) -> R)(iterator.next())
}
