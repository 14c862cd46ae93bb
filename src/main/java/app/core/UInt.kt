/*
 * Holds an Int whose 32 bits are read as an unsigned value.
 */
package app.core

class UInt(@JvmField val value: Int) : Comparable<UInt> {
    override fun compareTo(
        other: UInt
    ): Int {
        // Flipping the sign bit maps unsigned order onto signed order. For example, -1
        // (0xFFFFFFFF) becomes Int.MAX_VALUE and sorts above 1.
        return (this.value xor Int.MIN_VALUE).compareTo(
            other.value xor Int.MIN_VALUE
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is UInt && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        // Masking with 2^32−1 prints -1 as 4294967295.
        return (4294967295L and value.toLong()).toString()
    }

    companion object
}
