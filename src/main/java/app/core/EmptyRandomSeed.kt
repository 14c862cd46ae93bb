/*
 * Singleton random source that forwards nextInt, nextLong and nextBits to
 * SortComparator.defaultRandom, serializes as SerializedSeed through writeReplace, and throws from
 * the ranged nextLong.
 */
package app.core

import java.io.Serializable

object EmptyRandomSeed : SortComparator(0), Serializable {
    private fun writeReplace(): Any = SerializedSeed
    public override fun nextInt(): Int {
        return SortComparator.defaultRandom.nextInt()
    }
    public override fun nextLong(): Long {
        return SortComparator.defaultRandom.nextLong()
    }
    public override fun nextBits(bitCount: Int): Int {
        return SortComparator.defaultRandom.nextBits(bitCount)
    }
    public override fun nextLong(from: Long, until: Long): Long {
        throw NullPointerException()
    }
}
