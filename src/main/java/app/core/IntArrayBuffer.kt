/*
 * Growable IntArray buffer: size counts used slots, ensureCapacity at least doubles the array, and
 * toArray copies only the used prefix.
 */
package app.core

import kotlin.math.max
import app.core.f80

internal class IntArrayBuffer : f80() {

    lateinit var data: IntArray

    override var size = 0

    override fun toArray(): Any = data.copyOf(size)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (data.size < requiredCapacity) {
            data = data.copyOf(max(data.size * 2, requiredCapacity))
        }
    }
}
