package app.core

/**
 * Represents a 16-bit unsigned integer.
 */
@JvmInline
value class UnsignedShort(val value: Short) : Comparable<UnsignedShort> {

    /**
     * Masking with 0xFFFF reads the bits as 0..65535, so Short -1 compares above 1 as 65535.
     */
    override fun compareTo(other: UnsignedShort): Int {
        return (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)
    }

    /**
     * Returns the string representation of this integer in the decimal representation.
     */
    override fun toString(): String {
        return (value.toInt() and 0xFFFF).toString()
    }

    companion object
}
