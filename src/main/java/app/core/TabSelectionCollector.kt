/*
 * Marks every item in the owner's ChoiceSet state as shown, flags the item at selectedIndex as
 * selected, then emits owner.latestValue to owner.updates.
 */
package app.core

class TabSelectionCollector(private val owner: TabSelectionHost, private val selectedIndex: Int) {

    suspend fun collect() {
        // 遍历当前状态中的每个 item
        for ((index, item) in (owner.state.value as ChoiceSet).items.withIndex()) {
            if (!item.shown) {
                item.shown = true
            }
            if (selectedIndex == index) {
                item.selected = true
            }
        }
        owner.updates.emit(owner.latestValue)
    }
}
