/*
 * Growable double buffer for PrimitiveBufferBuilder; values must be assigned before ensureCapacity
 * or toArray, and toArray returns a trimmed copy of the first size entries.
 */
package app.core

import kotlin.math.max

class DoubleBufferBuilder : PrimitiveBufferBuilder<DoubleArray>() {
    lateinit var values: DoubleArray
    @JvmField
    var size = 0

    override fun toArray(): Any {
        val result = values.copyOf(size)
        return result
    }

    override fun ensureCapacity(i: Int) {
        val place = values
        if (place.size < i) {
            // Grows to the larger of the request and double the old length: length 4 needing 5
            // becomes 8, while needing 20 becomes 20.
            val newSize = max(i, place.size * 2)
            val copy = place.copyOf(newSize)
            values = copy
        }
    }

    override fun size(): Int = size
}
