/*
 * Wraps a Byte that compares and prints as unsigned; masking with 0xff turns byte -1 into 255, so
 * it sorts above 1.
 */
package app.core

public inline class UnsignedByte(val value: Byte) : Comparable<UnsignedByte> {
    override fun compareTo(other: UnsignedByte): Int =
        (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)

    override fun toString(): String =
        (value.toInt() and 0xff).toString()

    public companion object

}
