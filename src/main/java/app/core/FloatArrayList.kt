/*
 * A growable float buffer: count marks the filled prefix of elements, and toArray returns a copy
 * trimmed to count.
 */
package app.core

internal class FloatArrayList : PrimitiveArrayBuilder() {
    var elements = FloatArray(0)

    var count: Int = 0

    override fun toArray(): Any {
        return elements.copyOf(count)
    }

    override fun ensureCapacity(capacity: Int) {
        if (elements.size < capacity) {
            // Doubling means a size of 4 asked for 5 grows to 8.
            val newSize = maxOf(capacity, elements.size * 2)
            elements = elements.copyOf(newSize)
        }
    }

    override fun size(): Int = count
}
