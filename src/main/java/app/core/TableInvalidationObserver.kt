/*
 * Connects a Room InvalidationTracker.Observer to numeric table ids: when invalidated ids arrive,
 * it maps the matching ids back to their table names and notifies the observer only if at least
 * one matches.
 */
package app.core

import androidx.room.InvalidationTracker

class TableInvalidationObserver
    constructor(
        val observer: InvalidationTracker.Observer,
        val tableIds: IntArray,
        val tableNames: Array<String>,
    ) {
        init {
            // Ids and names are parallel arrays, so a length mismatch throws IllegalStateException
            // at construction.
            check(tableIds.size == tableNames.size)
        }

        // Holds only the first name; it is read only by the single-table branch, where that is the
        // whole set.
        val tables: Set<String> =
            if (tableNames.isEmpty()) {
                emptySet()
            } else {
                setOf(tableNames[0])
            }

        fun notifyInvalidated(invalidatedTablesIds: Set<Int>) {
            val trigger: Set<String> =
                when (tableIds.size) {
                    0 -> {
                        emptySet()
                    }

                    1 -> {
                        if (invalidatedTablesIds.contains(tableIds[0])) {
                            tables
                        } else {
                            emptySet()
                        }
                    }

                    else -> {
                        // For example, ids [3, 7] with names ["a", "b"] and invalidated {7} give
                        // {"b"}.
                        buildSet {
                            tableIds.forEachIndexed { index, tableId ->
                                if (invalidatedTablesIds.contains(tableId)) {
                                    add(tableNames[index])
                                }
                            }
                        }
                    }
                }
            // An empty match never reaches the observer.
            if (trigger.isNotEmpty()) {
                observer.onInvalidated(trigger)
            }
        }
    }
