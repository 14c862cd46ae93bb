/*
 * Toggles whether the user follows a news source. It finds the matching entry in allSources by
 * tagId, tagCategoryId and id, shows it as loading, logs the change and sends the flipped state to
 * the network.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowToggleJob(
    private val viewModel: NewsSourceViewModel,
    private val event: PostItem
) {
    suspend fun run() {
        val source = event.source
        val target = viewModel.allSources.firstOrNull {
            it.tagId == source.tagId
                    && it.tagCategoryId == source.tagCategoryId
                    && it.id == source.id
        } ?: return

        // Set before the first rebuild, so the list shows the row as in progress.
        target.loading = true

        withContext(Dispatchers.Main) {
            viewModel.buildListCoroutine()
        }

        AppContainer.analytics.trackEvent(
            "channel_follow",
            "from" to "following",
            "to" to (!target.isFollow).toString(),
            "channel" to target.title
        )
        val success = AppContainer.network.setChannelFollow(source.id, !target.isFollow)
        if (success) {
            // The follow flag flips only when the network call succeeds; otherwise it stays as it
            // was, and loading is still cleared below.
            target.isFollow = !target.isFollow
            SharedEventBus.getFlow(SourceInfo::class.java).emit(
                SourceInfo("following", target.isFollow)
            )
        }

        target.loading = false

        withContext(Dispatchers.Main) {
            viewModel.buildListCoroutine()
        }
    }
}
