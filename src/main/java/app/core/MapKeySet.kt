/*
 * Mutable set view over the keys of a GetBlocksRequest that forwards size, lookup, add, remove and
 * clear to it and iterates with MapIterator. Bulk operations call checkIsMutable before the
 * inherited element-by-element versions run. Serialization goes through SerializedForm and is
 * refused while the backing map is not read-only.
 */
package app.core

import java.io.NotSerializableException
import java.io.Serializable
import app.core.MapSetBase as AbstractMutableSet

class MapKeySet(@JvmField val map: GetBlocksRequest) : AbstractMutableSet<Any?>(0), MutableSet<Any?>, Serializable {

    constructor() : this(GetBlocksRequest())

    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any {
        if (!map.isReadOnly) {
            throw NotSerializableException("The set cannot be serialized while it is being built.")
        }
        return SerializedForm(1, this)
    }

    override val size: Int
        get() = map.length

    override fun add(element: Any?): Boolean {
        // Reports a change only when addKey returns a non-negative value.
        return map.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        map.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        map.clear()
    }

    override fun contains(element: Any?): Boolean {
        return map.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun iterator(): MutableIterator<Any?> {
        return MapIterator(map, 1)
    }

    override fun remove(element: Any?): Boolean {
        val map = this.map
        // The mutability check runs before the lookup, so it applies even when the element is
        // absent.
        map.checkIsMutable()
        val index = map.findKey(element)
        if (index < 0) {
            return false
        }
        map.removeKeyAt(index)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }

    companion object {
        /**
         * Backed by GetBlocksRequest.EMPTY, so every use of EMPTY shares the same map.
         */
        @JvmField
        val EMPTY = MapKeySet(GetBlocksRequest.EMPTY)
    }
}
