/*
 * Builds the news overview list: mapped news display models from createNews, preceded by three
 * fixed header rows taken from the summary state.
 */
package app.core

class NewsListLambda(
    private val overviewViewModel: NewsOverviewViewModel,
) : suspend (OptionalUiState, SummaryUiState, PerformanceSettings, OptionalSelectionState, Boolean) -> List<BaseDisplayModel> {
    override suspend fun invoke(
        transaction: OptionalUiState,
        layout: SummaryUiState,
        graph: PerformanceSettings,
        items: OptionalSelectionState,
        focal: Boolean,
    ): List<BaseDisplayModel> {
        // transaction is mapped through mapToDisplayModels without placeholder, then createNews
        // combines it with graph and the overview tag.
        return AnalyticsWrapper.createNews(
            AnalyticsWrapper.wrapsWithPlaceholder(
                initialValue = transaction,
                placeHolder = false,
                mapper = overviewViewModel::mapToDisplayModels,
            ),
            graph,
            overviewViewModel.overviewTag(),
        ).toMutableList().apply {
            // Fixed header rows: the summary, the channel tags and a copy of the summary's news.
            add(
                0,
                layout,
            )
            // Inserting at 0, 1 and 2 in this order keeps the header rows first and in that order.
            // The tag row lists every ChannelType constant.
            add(
                1,
                SummaryTagItemUiState(
                    ArrayUtils.asList(
                        ChannelType.values(),
                    ),
                ),
            )
            add(
                2,
                SummaryItem(
                    layout.news.copy(),
                ),
            )
        }
    }
}
