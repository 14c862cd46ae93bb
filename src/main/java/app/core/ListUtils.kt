/*
 * Static helpers that freeze a GrowableList, wrap one element in a fixed list, and clear one array
 * slot.
 */
package app.core

import java.util.Collections

open class ListUtils() {

    constructor(i: Int) : this()

    companion object {
        @JvmStatic
        fun build(builder: List<Any?>): GrowableList {
            val list = builder as GrowableList
            list.ensureMutable()
            list.readOnly = true
            // An empty list is swapped for the shared EMPTY instance; a non-empty one is returned
            // as the same object.
            return if (list.count > 0) list else GrowableList.EMPTY
        }

        @JvmStatic
        fun singleton(element: Any?): List<Any?> = Collections.singletonList(element)

        @JvmStatic
        fun clearAt(index: Int, array: Array<Any?>) {
            // An index at or past the end is ignored, while a negative index still throws.
            if (index < array.size) {
                array[index] = null
            }
        }
    }
}
