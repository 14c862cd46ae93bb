/*
 * Suspend lambda that rebuilds the category and tag list from SyncState and pushes it to
 * itemsState. It first marks each category's state relative to the selected index, and adds a
 * category row only if a state changed. It then lists the tags of the selected category; under
 * each tag with state 1 it adds that tag's sources, and in the following category only sources
 * that are followed. invoke makes a fresh instance through create and runs invokeSuspend, which
 * never suspends.
 */
package app.core

import kotlin.jvm.functions.Function2

class SyncStateSuspend(val syncState: SyncState, completion: Continuation?) : SuspendLambdaBase(2, completion),
    Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation): Continuation {
        return SyncStateSuspend(syncState, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation) as SyncStateSuspend).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        val items = ArrayList<Any>()
        var changed = false
        val state = syncState
        // Mark the selected category (1), the one before it (-1), the one after it (-2), others (0)
        state.categories.forEachIndexed { index, category ->
            val selected = state.selectedIndex
            if (index == selected - 1) {
                if (category.state != -1) {
                    category.state = -1
                    changed = true
                }
            } else if (index == selected) {
                if (category.state != 1) {
                    category.state = 1
                    changed = true
                }
            } else if (index == selected + 1) {
                if (category.state != -2) {
                    category.state = -2
                    changed = true
                }
            } else if (category.state != 0) {
                category.state = 0
                changed = true
            }
        }
        val categories = state.categories
        // The row is emitted only when a state changed, so an unchanged category row is not sent
        // again.
        if (changed) {
            val tabs = categories.map { TagItem(it.id, it.id, it.name, it.state) }
            items.add(CategoryRowItem(tabs.toMutableList()))
        }
        // An out-of-range selection returns before updateState, so nothing is pushed even if
        // category states changed.
        if (state.selectedIndex >= categories.size) {
            return Unit
        }
        val categoryId = categories[state.selectedIndex].id
        val children = ArrayList<Any>()
        state.tags.filter { it.categoryId == categoryId }.forEach { tag ->
            children.add(TagItem(tag.categoryId, tag.id, tag.name, tag.state))
            // Sources are listed only under tags in state 1.
            if (tag.state == 1) {
                val followingId = state.followingCategoryId
                val sources = state.sources
                val tagId = tag.id
                // In the following category a source qualifies by being followed; elsewhere it
                // must match the tag's category.
                if (categoryId == followingId) {
                    sources.filter { it.tagId == tagId && state.followedSourceIds.contains(it.id) }
                        .forEach { children.add(SourceItem(it.copy())) }
                } else {
                    sources.filter { it.tagId == tagId && it.tagCategoryId == tag.categoryId }
                        .forEach { children.add(SourceItem(it.copy())) }
                }
            }
        }
        items.add(TagListItem(children))
        // The rebuilt list goes to itemsState along with a null first argument.
        state.itemsState.updateState(null, items)
        return Unit
    }
}
