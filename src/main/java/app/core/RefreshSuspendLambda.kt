package app.core

/**
 * Reads the current id and publishes the matching user agent to [UserAgentHolder.userAgent].
 */
suspend fun UserAgentHolder.refresh() {
    // The id is read on every call, so each refresh uses the id current at that moment.
    val defaultId = AppContainer.idSource().currentId()
    userAgent.publish(
        UserAgentProvider.forId(defaultId)
    )
}
