package app.core

/**
 * The store of a map while it is built (the standard library keeps its own, MapBuilder, internal):
 * keys and values side by side in the order they came, a slot's state in presenceArray (negative
 * once its entry is removed), length the slots used so far, modCount counting the changes of
 * structure that its iterators check. Lookups run over the used slots.
 */
class BuilderState<K, V>(initialCapacity: Int) {

    constructor() : this(INITIAL_CAPACITY)

    @Suppress("UNCHECKED_CAST")
    var keysArray: Array<K> = arrayOfNulls<Any?>(initialCapacity) as Array<K>

    var valuesArray: Array<V>? = null

    var presenceArray: IntArray = IntArray(initialCapacity)

    var length: Int = 0

    var modCount: Int = 0

    /** The entries present. */
    var entryCount: Int = 0

    var isReadOnly: Boolean = false

    /** Ends the building: every later change throws. */
    fun build(): BuilderState<K, V> {
        checkIsMutable()
        isReadOnly = true
        return this
    }

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    fun isEmpty(): Boolean = entryCount == 0

    /** The slot of [key], or -1. */
    fun findKey(key: K): Int {
        for (index in 0 until length) {
            if (presenceArray[index] >= 0 && keysArray[index] == key) return index
        }
        return -1
    }

    /** The first slot holding [value], or -1. */
    fun indexOfValue(value: V): Int {
        val values = valuesArray ?: return -1
        for (index in 0 until length) {
            if (presenceArray[index] >= 0 && values[index] == value) return index
        }
        return -1
    }

    fun containsKey(key: K): Boolean = findKey(key) >= 0

    fun containsValue(value: V): Boolean = indexOfValue(value) >= 0

    operator fun get(key: K): V? {
        val index = findKey(key)
        return if (index < 0) null else valuesArray!![index]
    }

    /** The slot of a new [key]; for a key already there, -(its slot) - 1. */
    fun addKey(key: K): Int {
        checkIsMutable()
        val found = findKey(key)
        if (found >= 0) return -found - 1
        ensureCapacity(length + 1)
        val index = length++
        keysArray[index] = key
        presenceArray[index] = 0
        entryCount++
        modCount++
        return index
    }

    /** Puts [value] under [key]; gives the value it replaces, or null. */
    fun put(key: K, value: V): V? {
        val index = addKey(key)
        val values = allocateValuesArray()
        if (index < 0) {
            val old = values[-index - 1]
            values[-index - 1] = value
            return old
        }
        values[index] = value
        return null
    }

    fun removeEntryAt(index: Int) {
        @Suppress("UNCHECKED_CAST")
        keysArray[index] = null as K
        @Suppress("UNCHECKED_CAST")
        valuesArray?.set(index, null as V)
        presenceArray[index] = -1
        entryCount--
        modCount++
    }

    fun removeKeyAt(index: Int) = removeEntryAt(index)

    fun clear() {
        checkIsMutable()
        for (index in 0 until length) {
            @Suppress("UNCHECKED_CAST")
            keysArray[index] = null as K
            @Suppress("UNCHECKED_CAST")
            valuesArray?.set(index, null as V)
            presenceArray[index] = -1
        }
        length = 0
        entryCount = 0
        modCount++
    }

    private fun allocateValuesArray(): Array<V> {
        valuesArray?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val values = arrayOfNulls<Any?>(keysArray.size) as Array<V>
        valuesArray = values
        return values
    }

    private fun ensureCapacity(minCapacity: Int) {
        if (minCapacity <= keysArray.size) return
        val newSize = maxOf(minCapacity, keysArray.size * 2, INITIAL_CAPACITY)
        keysArray = keysArray.copyOf(newSize) as Array<K>
        valuesArray = valuesArray?.copyOf(newSize) as Array<V>?
        presenceArray = presenceArray.copyOf(newSize)
    }

    companion object {
        private const val INITIAL_CAPACITY = 8
    }
}

/**
 * The walk over a BuilderState's present slots that its iterators share: [index] is the next slot
 * to look at, lastIndex the slot that next() gave last (-1: none, or removed), expectedModCount the
 * map's modCount that the walk expects.
 */
abstract class MapIteratorBase(@JvmField var index: Int) : MutableIterator<Any?> {
    lateinit var map: BuilderState<*, *>

    @JvmField
    var lastIndex: Int = -1

    @JvmField
    var expectedModCount: Int = 0

    /** Moves index past removed slots. */
    fun initNext() {
        while (index < map.length && map.presenceArray[index] < 0) {
            index++
        }
    }

    override fun hasNext(): Boolean = index < map.length

    override fun remove() {
        checkForComodification()
        check(lastIndex != -1) { "Call next() before removing element from the iterator." }
        map.checkIsMutable()
        map.removeEntryAt(lastIndex)
        lastIndex = -1
        expectedModCount = map.modCount
    }

    fun checkForComodification() {
        if (map.modCount != expectedModCount) throw ConcurrentModificationException()
    }
}
