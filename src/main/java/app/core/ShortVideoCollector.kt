/*
 * Loads short-video cards into the owner's error state when remote config and the cache allow it,
 * then feeds overview events into a ViewStateCollector.
 */
package app.core

import com.elteren.news.radar.util.SummaryAdShowEntity

class ShortVideoCollector(private val owner: NewsOverviewViewModel) {
    suspend fun collectShortVideos() {
        val adEntity: SummaryAdShowEntity = RemoteConfigs.adShowEntity
        val showShortTv = RemoteConfigs.isShortTvShown()
        LoggerHolder.logger.log("isShowShortTv=$showShortTv")
        if (showShortTv && AppContainer2.getCache().isEnabled()) {
            val errorState = owner.errorState
            val nestedContent = ShortTvCards.source.load("overview")
            errorState.update(nestedContent)
        }
        // collect suspends the caller until the event flow completes, so this call is the
        // function's last step.
        SharedEventBus.getFlow(OverviewEvent::class.java).collect(
            ViewStateCollector(
                owner,
                2
            )
        )
    }
}
