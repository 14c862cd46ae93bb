/*
 * Rebuilds the followed-sources list for the view model and publishes it to followState. invoke
 * makes a fresh instance on the given completion and runs its body at once, returning true.
 */
package app.core

import java.util.ArrayList

class BuildListCoroutine(val viewModel: NewsSourceViewModel, completion: Completion?) :
    SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Completion?): Completion {
        return BuildListCoroutine(viewModel, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(p1, p2 as Completion?) as BuildListCoroutine).invokeSuspend(Unit)
        return true
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A failed result is rethrown before any list is built.
        Results.throwOnFailure(result)
        val arrayList = ArrayList<Any>()
        val newsSourceViewModel = this.viewModel
        for (it in newsSourceViewModel.followedSources) {
            arrayList.add(LinkItem(it.bigTypeId, it.channelId, it.title, it.bgType))
            // Only sources with bgType 1 are expanded: each entry in allSources with the same tag
            // id and category id adds a post item right after its link row.
            if (it.bgType == 1) {
                val matched = newsSourceViewModel.allSources.filter { source ->
                    source.tagId == it.channelId && source.tagCategoryId == it.bigTypeId
                }
                for (source in matched) {
                    arrayList.add(PostItem(source.copy()))
                }
            }
        }
        // With nothing followed the list gets one empty-state entry instead of being published
        // empty.
        if (arrayList.isEmpty()) {
            arrayList.add(EmptyUiState(ActionSupplier2(newsSourceViewModel, 15)))
        }
        newsSourceViewModel.followState.updateState(null, arrayList)
        return true
    }
}
