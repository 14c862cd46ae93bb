/*
 * Exposes a fixed-length read-only window over another list, mapping index i to backing[offset +
 * i].
 */
package app.core

import java.util.RandomAccess

class SubListView<T>(
    private val backing: ReadOnlyList<T>,
    private val offset: Int,
    end: Int
) : ReadOnlyList<T>(), RandomAccess {
    private val length: Int

    init {
        val size = backing.size
        checkRangeIndexes(offset, end, size)
        length = end - offset
    }
    override val size: Int
        get() = length

    override fun get(index: Int): T {
        // Checking against length rather than the backing size rejects indexes past the window's
        // end.
        checkElementIndex(index, length)
        return backing[offset + index]
    }
}
