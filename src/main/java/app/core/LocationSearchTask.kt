/*
 * Runs a keyword location search and publishes the outcome to the view model's errorState as a
 * list of items. The list holds a loading marker first, then the results, an empty marker or an
 * error entry. Each finished search also sends an analytics event recording whether results
 * existed, or that an error happened.
 */
package app.core

class LocationSearchTask(
    private val viewModel: LocationViewModel,
    private val keyword: String,
) {
    /**
     * The third argument is ignored; this overload builds the same object as the primary
     * constructor.
     */
    constructor(viewModel: LocationViewModel, keyword: String, unused: Any?) : this(viewModel, keyword)

    suspend fun execute() {
        // This is set before the suspending search, so observers see the loading state while it
        // runs.
        viewModel.errorState.value = listOf(SearchLoading)
        val repo = viewModel.repository
        val result = repo.search(keyword)
        result.fold(
            onSuccess = { list ->
                val useful = list.isNotEmpty().toString()
                AppContainer.analytics.trackEvent(
                    "loc_search_result_pv",
                    "exist" to useful, "keyword" to keyword
                )
                if (list.isEmpty()) {
                    viewModel.errorState.value = listOf(ImageItem.IF_EMPTY)
                } else {
                    // Each result is wrapped with the flag false and the search keyword.
                    viewModel.errorState.value = list.map { item ->
                        VideoItem(
                            item,
                            false,
                            keyword
                        )
                    }
                }
            },
            onFailure = {
                AppContainer.analytics.trackEvent(
                    "loc_search_result_pv",
                    "exist" to "error", "keyword" to keyword
                )
                viewModel.errorState.value =
                    listOf(EditLocationError(DialogListener(viewModel, keyword)))
            }
        )
    }
}
