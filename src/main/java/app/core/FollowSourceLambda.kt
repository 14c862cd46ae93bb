/*
 * Toggles whether the current source is followed: it shows a loading state, logs the change, asks
 * the repository to update, then publishes the new state.
 */
package app.core

suspend fun SourceViewModel.followSource() {
        mSource.loading = true
        state.setValue(mSource.copy())
        val old = mSource.isFollow
        val new = !old
        val pairs = arrayOf("from" to "channel_homepage", "to" to if (new) "true" else "false", "channel" to mSource.title)
        analytics().trackEvent("channel_follow", pairs)
        val result = repository().updateFollow(mSource.id, new)
        // The flag and the event change only when the update succeeds, but loading is cleared
        // either way.
        if (result) {
            mSource.isFollow = new
            SharedEventBus.getFlow(SourceInfo::class.java).post(SourceInfo("detail", new))
        }
        mSource.loading = false
        state.setValue(mSource.copy())
    }
