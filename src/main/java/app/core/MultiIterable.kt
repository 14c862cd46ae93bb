/*
 * Picks an iterator by kind. Kind 0 iterates the array of an ArrayIteratorFactory through
 * IndexingIterator, kind 1 an IterationSource, and any other kind an ElementSource. Each iterator
 * call builds a new iterator over source. A source of the wrong type for its kind fails with
 * ClassCastException at that call.
 */
package app.core

/**
 * 按 kind 选择迭代器的 Iterable
 */
class MultiIterable : Iterable<Any?> {
    /**
     * 类型 (0 - 数组, 1 - IterationSource, 其它 - ElementSource)
     */
    @JvmField
    val kind: Int

    /**
     * 来源
     */
    @JvmField
    val source: Any?

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    constructor(iteratorFactory: ArrayIteratorFactory) {
        kind = 0
        this.source = iteratorFactory
    }

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> IndexingIterator(((source as ArrayIteratorFactory).array as Array<*>).iterator())
            1 -> {
                val iterationSource = source as IterationSource
                SourceIterator(iterationSource)
            }
            else -> ElementIterator(source as ElementSource)
        }
    }
}
