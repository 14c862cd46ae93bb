/*
 * Growable LongArray builder: ensureCapacity at least doubles storage, so a capacity of 4 grows to
 * 8 for 5 and to 10 for 10. snapshot copies the first size values, and values must be assigned
 * first.
 */
package app.core

internal class LongArrayBuffer : PrimitiveArrayBuilder() {
    lateinit var values: LongArray

    override var size: Int = 0

    override fun snapshot(): Any {
        return values.copyOf(size)
    }

    override fun ensureCapacity(minCapacity: Int) {
        if (values.size < minCapacity) {
            var newSize = 2 * values.size
            if (minCapacity > newSize) newSize = minCapacity
            values = values.copyOf(newSize)
        }
    }
}
