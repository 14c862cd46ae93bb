/*
 * Static array helpers that wrap System.arraycopy, Arrays.copyOfRange and Arrays.fill, each with
 * an argument order of its own, so callers must follow these signatures rather than the library's.
 * The two range copies check the end index against the source size through ArrayBounds before
 * copying.
 */
package app.core

import java.util.Arrays

open class ArrayOps : ArrayOpsBase {
    constructor() : super(0)

    constructor(unused: Int) : super(0)

    companion object {
        @JvmStatic
        fun asList(array: Array<Any?>): List<Any?> = array.asList()

        @JvmStatic
        fun copyBytesInto(
            source: ByteArray,
            destinationOffset: Int,
            startIndex: Int,
            destination: ByteArray,
            endIndex: Int
        ) {
            // The count copied is endIndex minus startIndex; for example, start 2 and end 5 move
            // three bytes into destination starting at destinationOffset. copyObjectsInto takes
            // the same values in a different parameter order.
            System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        @JvmStatic
        fun copyObjectsInto(
            source: Array<Any?>,
            destinationOffset: Int,
            destination: Array<Any?>,
            startIndex: Int,
            endIndex: Int
        ) {
            System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        @JvmStatic
        fun copyBytesOfRange(fromIndex: Int, toIndex: Int, source: ByteArray): ByteArray {
            // Arrays.copyOfRange on its own accepts a toIndex past the end and pads the result, so
            // the end is checked against the source size first.
            ArrayBounds.checkRangeEnd(toIndex, source.size)
            return Arrays.copyOfRange(source, fromIndex, toIndex)
        }

        @JvmStatic
        fun copyObjectsOfRange(source: Array<Any?>, fromIndex: Int, toIndex: Int): Array<Any?> {
            ArrayBounds.checkRangeEnd(toIndex, source.size)
            return Arrays.copyOfRange(source, fromIndex, toIndex)
        }

        @JvmStatic
        fun fillRange(array: Array<Any?>, value: Any?, fromIndex: Int, toIndex: Int) {
            Arrays.fill(array, fromIndex, toIndex, value)
        }

        @JvmStatic
        fun fillAll(array: Array<Any?>, marker: ArraySentinel?) {
            // Covers the whole array, from index 0 up to its size, and the marker may be null.
            fillRange(array, marker, 0, array.size)
        }
    }
}
