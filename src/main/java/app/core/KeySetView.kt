/*
 * Presents the keys of a BuilderState as a mutable set. Size, membership and emptiness are read
 * straight from the map, and iteration uses MapIterator. Adding is unsupported, and remove,
 * removeAll and retainAll all call checkIsMutable before changing anything.
 */
package app.core

class KeySetView<K>(
    val backingMap: BuilderState<K, *>
) : AbstractMutableSet<K>() {

    override val size: Int get() = backingMap.entryCount

    override fun add(element: K): Boolean =
        throw UnsupportedOperationException()

    override fun addAll(elements: Collection<K>): Boolean =
        throw UnsupportedOperationException()

    override fun clear() {
        backingMap.clear()
    }

    override fun contains(element: K): Boolean =
        backingMap.containsKey(element)

    override fun isEmpty(): Boolean =
        backingMap.isEmpty()

    override fun iterator(): MutableIterator<K> =
        MapIterator(backingMap, 1) as MutableIterator<K>

    override fun remove(element: K): Boolean {
        backingMap.checkIsMutable()
        // findKey yields a negative index for a missing key, so the method returns false and
        // leaves the map unchanged.
        val i = backingMap.findKey(element)
        if (i < 0) return false
        backingMap.removeKeyAt(i)
        return true
    }

    override fun removeAll(elements: Collection<K>): Boolean {
        backingMap.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<K>): Boolean {
        backingMap.checkIsMutable()
        return super.retainAll(elements)
    }
}
