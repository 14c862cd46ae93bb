/*
 * Holds ten int slots plus a bitmask where bit i marks slot i as assigned; merges copy only
 * assigned slots, overwriting ours.
 */
package app.core

class BitmaskIntArray {
    var mask: Int = 0

    val slots = IntArray(10)

    fun getSeventhOrDefault(): Int {
        return if ((mask and (1 shl 7)) != 0) slots[7] else 0xFFFF
    }

    fun mergeFrom(other: BitmaskIntArray) {
        for (i in 0 until 10) {
            if ((other.mask and (1 shl i)) != 0) {
                setSlot(i, other.slots[i])
            }
        }
    }

    /**
     * Indices outside 0..9 are ignored.
     */
    fun setSlot(index: Int, value: Int) {
        if (index in slots.indices) {
            mask = mask or (1 shl index)
            slots[index] = value
        }
    }
}
