/*
 * Wraps a Long read as an unsigned 64-bit value, giving it unsigned ordering and unsigned decimal
 * text.
 */
package app.core

/**
 * 无符号长整型
 *
 */
@JvmInline
value class UnsignedLong(val value: Long) : Comparable<UnsignedLong> {
    /**
     * 比较
     *
     */
    override fun compareTo(other: UnsignedLong): Int {
        // Flipping the sign bit maps unsigned order onto signed order, so -1 (the largest unsigned
        // value) becomes Long.MAX_VALUE.
        return (value xor Long.MIN_VALUE).compareTo(other.value xor Long.MIN_VALUE)
    }

    override fun toString(): String {
        if (value >= 0L) {
            return value.toString(10)
        }
        // Unsigned division by 10 via the halved value, then correct the remainder
        val base = 10L
        var quotient = ((value ushr 1) / base) shl 1
        var remainder = value - quotient * base
        // The halved estimate can undershoot by one; for example, -1 gives quotient
        // 1844674407370955160 and remainder 15, which becomes 1844674407370955161 and 5.
        if (remainder >= base) {
            remainder -= base
            quotient += 1L
        }
        return quotient.toString(10) + remainder.toString(10)
    }

    companion object
}
