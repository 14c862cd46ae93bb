/*
 * Returns an unchanged mutable copy of latestItems after logging showNativeAd, which is true only
 * when not editing.
 */
package app.core

class UiStateCombiner(
    private val viewModel: FetchOwner
) {
    suspend operator fun invoke(
        latestItems: List<Any?>,
        favorite: FooterItem?,
        isEdit: Boolean
    ): List<Any?> {
        val showNativeAd = !isEdit
        LoggerHolder.logger.d("uiState showNativeAd=$showNativeAd")
        val source = viewModel.source
        return latestItems.toMutableList()
    }

}
