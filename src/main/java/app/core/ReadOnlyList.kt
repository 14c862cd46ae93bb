/*
 * Builds the List operations of a read-only list on top of get and iteration: index searches walk
 * iterators, iterators and sublists are wrapper objects created over this list, and equals and
 * hashCode follow the java.util.List rules, so any List with the same elements in the same order
 * compares equal whatever its class.
 */
package app.core

abstract class ReadOnlyList<E> : AbstractCollection2<E>(), List<E> {

    abstract override fun get(i: Int): E

    override fun indexOf(obj: E): Int {
        val iterator = iterator()
        var index = 0
        while (iterator.hasNext()) {
            if (iterator.next() == obj) {
                return index
            }
            index++
        }
        return -1
    }

    override fun lastIndexOf(obj: E): Int {
        val listIterator = listIterator(size)
        while (listIterator.hasPrevious()) {
            if (listIterator.previous() == obj) {
                // After previous returns the match, nextIndex is that element's own index, e.g. a
                // match at index 2 returns 2.
                return listIterator.nextIndex()
            }
        }
        return -1
    }

    override fun iterator(): Iterator<E> {
        return ReadOnlyListIterator(this)
    }

    final override fun listIterator(): ListIterator<E> {
        return ReadOnlyListIteratorWithIndex(
            this,
            0
        )
    }

    final override fun listIterator(i: Int): ListIterator<E> {
        return ReadOnlyListIteratorWithIndex(
            this,
            i
        )
    }

    final override fun subList(i: Int, i2: Int): List<E> {
        return ReadOnlySubList(this, i, i2)
    }

    final override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        return if (obj !is List<*>) {
            false
        } else equalsImpl(
            this,
            obj as Collection<*>
        )
    }

    final override fun hashCode(): Int {
        return hashCodeImpl(this)
    }

    companion object {

        // Element-wise comparison in iteration order
        fun equalsImpl(lock: List<*>, obj: Collection<*>): Boolean {
            if (lock.size != obj.size) {
                return false
            }
            val it = obj.iterator()
            val it2 = lock.iterator()
            // Sizes are equal, so it never runs out while it2 has elements left.
            do {
                if (!it2.hasNext()) return true
            } while (it2.next() == it.next())
            return false
        }

        /**
         * Starts at 1 and folds each element in as hash * 31 + element hash, with null as 0; e.g.
         * [1, 2] gives (1 * 31 + 1) * 31 + 2 = 994.
         */
        fun hashCodeImpl(lock: List<*>): Int {
            var i = 1
            val it = lock.iterator()
            while (it.hasNext()) {
                val next = it.next() as Any?
                i = i * 31 + (next?.hashCode() ?: 0)
            }
            return i
        }
    }
}
