/*
 * Seeds the view model's feed from the cached "foryou" feed when both the remote flag and the app
 * setting allow short TV, then hands every FeedEvent from the shared event bus to a collector
 * bound to the view model.
 */
package app.core

class ShortTvFeedCollector(private val viewModel: FetchOwner) {

    suspend fun collect() {
        val summaryAdShowBean = RemoteConfigs.DEFAULT_AD_SHOW
        val isShowShortTv = RemoteConfigs.isShortTvShown()
        Singleton.logger.log("isShowShortTv=" + isShowShortTv)
        if (isShowShortTv && AppContainer2.getInstance().isShowShortTV2) {
            val value = FooterItem.repository.loadCache("foryou")
            viewModel.feedFlow.value = value
        }
        // Never returns: keeps collecting events from the bus
        val sharedFlow = SharedEventBus.getFlow(FeedEvent::class.java)
        sharedFlow.collect(NewsStateCollector2(this.viewModel, 1))
    }
}
