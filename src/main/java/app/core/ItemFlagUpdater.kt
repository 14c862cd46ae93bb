/*
 * Marks every item of the current ChoiceSet state as default-selectable and default-selected, then
 * emits the view model's result on its result flow.
 */
package app.core

suspend fun itemFlagUpdater(viewModel: ListViewModel) {
    (viewModel.uiState.value as ChoiceSet).items.forEach { item ->
        if (!item.isDefaultSelectable) {
            item.isDefaultSelectable = true
        }
        if (!item.isDefaultSelected) {
            item.isDefaultSelected = true
        }
    }
    viewModel.resultFlow.emit(viewModel.result)
}
