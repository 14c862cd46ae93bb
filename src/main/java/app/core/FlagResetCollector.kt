/*
 * Makes every item in the current list selectable and unselected, then emits flag to resultFlow.
 */
package app.core

internal suspend fun ListViewModel.resetSelectionFlags() {
    itemsFlow.value.items.forEach { item ->
        if (!item.selectable) item.selectable = true
        if (item.selected) item.selected = false
    }
    resultFlow.emit(flag)
}
