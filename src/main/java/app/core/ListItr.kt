/*
 * Iterates either a SubList (kind 0) or a BackingArrayList (kind 1), reading elements directly
 * from the backing array. Each operation first compares a stored modification count with the
 * list's current one and throws ConcurrentModificationException on a mismatch. add and remove
 * store the count again after changing the list, so the iterator's own edits pass later checks.
 * lastRet holds the index last returned by next or previous; add and remove reset it to -1, so set
 * and remove need a fresh next or previous.
 */
package app.core

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class ListItr private constructor(kind: Int, list: RemovableList, cursor: Int) : MutableListIterator<Any?> {
    /**
     * 0 means list is a SubList and 1 a BackingArrayList; every cast below depends on this.
     */
    private var kind: Int = kind
    private var list: RemovableList = list
    /**
     * Index of the element next() returns; previous() returns the one at cursor - 1.
     */
    private var cursor: Int = cursor

    constructor(list: SubList, cursor: Int) : this(0, list, cursor)

    constructor(list: BackingArrayList, cursor: Int) : this(1, list, cursor)

    /**
     * -1 means no element may be set or removed right now.
     */
    private var lastRet: Int = -1

    private var expectedModCount: Int = (if (this.kind == 0) SubList.modCountOf(list as SubList?) else BackingArrayList.modCountOf(
        list as BackingArrayList?
    ))

    // A sub-list iterator is checked against the modification count of the list that owns it
    fun checkForComodificationSub() {
        if (BackingArrayList.modCountOf((list as SubList).root) != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    fun checkForComodification() {
        if (BackingArrayList.modCountOf(list as BackingArrayList?) != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkMod() {
        if (kind == 0) {
            checkForComodificationSub()
        }
        else {
            checkForComodification()
        }
    }

    override fun add(element: Any?) {
        checkMod()

        // Inserts at the cursor and then advances, so next() skips the new element and previous()
        // returns it; with cursor 2, the element goes to index 2 and cursor becomes 3.
        val i = cursor++
        list.add(i, element)
        lastRet = -1
        expectedModCount = (if (this.kind == 0) SubList.modCountOf(list as SubList?) else BackingArrayList.modCountOf(
            list as BackingArrayList?
        ))
    }

    override fun hasNext(): Boolean {
        // Bounds use each list's own length, so a sub-list stops at its end, not at the end of the
        // backing array.
        return if (kind == 0) cursor < (list as SubList).length else cursor < (list as BackingArrayList).length
    }

    override fun hasPrevious(): Boolean {
        // Both kinds index from 0, so the lower bound needs no kind check.
        return cursor > 0
    }

    override fun next(): Any? {
        checkMod()
        val i = cursor
        if (kind == 0) {
            val subList = list as SubList
            if (i >= subList.length) {
                throw NoSuchElementException()
            }
            cursor = i + 1
            lastRet = i
            // Sub-list index i maps to backing[offset + i]; with offset 5, i = 0 reads backing[5].
            return subList.backing[subList.offset + i]
        }
        val backingList = list as BackingArrayList
        if (i >= backingList.length) {
            throw NoSuchElementException()
        }
        cursor = i + 1
        lastRet = i
        return backingList.backing[i]
    }

    override fun nextIndex(): Int {
        return cursor
    }

    override fun previous(): Any? {
        checkMod()
        var i = cursor
        if (i <= 0) {
            throw NoSuchElementException()
        }
        i--
        cursor = i
        lastRet = i
        if (kind == 0) {
            val subList = list as SubList
            return subList.backing[subList.offset + i]
        }
        return (list as BackingArrayList).backing[i]
    }

    override fun previousIndex(): Int {
        return cursor - 1
    }

    override fun remove() {
        checkMod()
        if (lastRet == -1) {
            throw IllegalStateException("Call next() or previous() before removing element from the iterator.")
        }

        list.removeAt(lastRet)
        // Later elements shift left by one, so after next() returned index 3 the cursor moves from
        // 4 back to 3.
        cursor = lastRet
        lastRet = -1
        expectedModCount = (if (this.kind == 0) SubList.modCountOf(list as SubList?) else BackingArrayList.modCountOf(
            list as BackingArrayList?
        ))
    }

    override fun set(element: Any?) {
        checkMod()
        if (lastRet == -1) {
            throw IllegalStateException("Call next() or previous() before replacing element from the iterator.")
        }
        // lastRet is kept, so repeated set calls replace the same position.
        list[lastRet] = element
    }
}
