/*
 * Flips the bgType of the first owner entry that matches the source, from 1 to 0 or anything else
 * to 1, then persists; with no match it does nothing.
 */
package app.core

class FollowToggler(
    private val owner: ChannelListViewModel,
    private val source: NewsEntityRecord
) {
    suspend fun run() {
        val item = owner.entries.find { source.bigTypeId == it.bigTypeId && source.channelId == it.channelId }
        if (item != null) {
            item.bgType = if (item.bgType == 1) 0 else 1
            owner.persist()
        }
    }
}
