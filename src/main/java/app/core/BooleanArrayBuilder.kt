/*
 * Keeps booleans in a growable array where only the first size entries count; values must be
 * assigned before build or ensureCapacity.
 */
package app.core

import kotlin.math.max

class BooleanArrayBuilder : PrimitiveArrayBuilder() {
    lateinit var values: BooleanArray
    @JvmField
    var size: Int = 0

    override fun build(): Any {
        val copy: BooleanArray = values.copyOf(size)
        return copy
    }
    // Grows to at least twice the current capacity
    override fun ensureCapacity(requiredCapacity: Int) {
        if (values.size < requiredCapacity) {
            // Capacity 4 and required 5 gives 8; required 20 gives 20.
            values = values.copyOf(max(requiredCapacity, 2 * values.size))
        }
    }


    override fun size(): Int {
        return size
    }

}
