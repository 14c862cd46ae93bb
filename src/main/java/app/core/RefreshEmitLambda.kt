/*
 * Resets flags on the current items in place without replacing listState's list, then emits
 * refreshFlag.
 */
package app.core

internal suspend fun ListViewModel.emitRefresh() {
    // 清除之前的选择状态
    listState.value.items.forEach { item ->
        item.selectable = false
        item.selected = false
    }
    // 发出刷新标志
    refreshEvents.emit(refreshFlag)
}
