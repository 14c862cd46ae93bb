/*
 * Presents one slot of a BuilderState's parallel key and value arrays as a mutable map entry. The
 * map's modCount is captured when the entry is created and checked on every access. If the map
 * changes after that, key, value and setValue all throw.
 */
package app.core

import java.util.ConcurrentModificationException

class ArrayMapEntry<K, V>(
    private val map: BuilderState<K, V>,
    private val index: Int
) : MutableMap.MutableEntry<K, V> {

    /**
     * Taken once; any later change to the map's modCount makes this entry unusable.
     */
    private val modCount = map.modCount

    private fun checkForComodification() {
        if (map.modCount != modCount) {
            throw ConcurrentModificationException("The backing map has been modified after this entry was obtained.")
        }
    }

    override val key: K
        get() {
            checkForComodification()
            return map.keysArray[index]
        }

    override val value: V
        get() {
            checkForComodification()
            return map.valuesArray!!.get(index)
        }

    override fun setValue(newValue: V): V {
        checkForComodification()
        map.checkIsMutable()
        // The values array is created lazily, sized to the keys array so that index is valid in
        // both.
        var values = map.valuesArray
        if (values == null) {
            val length = map.keysArray.size
            require(length >= 0) { "capacity must be non-negative." }
            @Suppress("UNCHECKED_CAST")
            values = arrayOfNulls<Any>(length) as Array<V>
            map.valuesArray = values
        }

        val oldValue = values[index]
        values[index] = newValue

        @Suppress("UNCHECKED_CAST")
        return oldValue as V
    }

    override fun equals(other: Any?): Boolean {
        return other is Map.Entry<*, *> && other.key == key && other.value == value
    }

    override fun hashCode(): Int {
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    override fun toString(): String = "$key=$value"
}
