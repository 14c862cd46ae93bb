/*
 * Iterates a BuilderState map by slot index, yielding entries, keys or values according to kind.
 * The constructor stores the map, sets lastIndex to -1, records map.modCount as expectedModCount
 * and calls initNext. Every next call checks for comodification and rejects an index at or past
 * builder.length. It then advances index, records the returned slot in lastIndex and calls
 * initNext again before returning the element.
 */
package app.core

/**
 * Map遍历器
 */
class MapIterator(
    map: BuilderState<*, *>,
    /**
     * 类型: 0 - 条目, 1 - 键, 其它 - 值
     */
    @JvmField val kind: Int
) : MapIteratorBase(0), MutableIterator<Any?> {

    init {
        this.map = map
        lastIndex = -1
        expectedModCount = map.modCount
        initNext()
    }

    override fun next(): Any? {
        return when (kind) {
            0 -> {
                checkForComodification()
                val current = index
                val builder = map as BuilderState<*, *>
                // With a length of 3, an index of 3 throws NoSuchElementException. An index of 2
                // returns slot 2 and leaves the index at 3.
                if (current >= builder.length) {
                    throw NoSuchElementException()
                }
                index = current + 1
                lastIndex = current
                val entry = ArrayMapEntry(builder, current)
                initNext()
                entry
            }
            1 -> {
                checkForComodification()
                val current = index
                val builder = map as BuilderState<*, *>
                if (current >= builder.length) {
                    throw NoSuchElementException()
                }
                index = current + 1
                lastIndex = current
                val key = builder.keysArray[current]
                initNext()
                key
            }
            else -> {
                checkForComodification()
                val current = index
                val builder = map as BuilderState<*, *>
                if (current >= builder.length) {
                    throw NoSuchElementException()
                }
                index = current + 1
                lastIndex = current
                val values = builder.valuesArray
                // The value is read through lastIndex, which at this point equals current.
                val value = values!![lastIndex]
                initNext()
                value
            }
        }
    }
}
