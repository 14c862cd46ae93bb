package app.core

/**
 * Forwards straight to the view model's loadCategories, with no extra work or error handling.
 */
suspend fun suspendDelegateCoroutine(
    viewModel: NewsCategoryViewModel,
) {
    viewModel.loadCategories()
}
