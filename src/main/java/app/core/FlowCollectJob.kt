package app.core

/** Runs [CollectBlock] for this object on its dispatcher. */
suspend fun RewardCoroutine.flowCollectJob() {
    // Returns only after switchContext returns, and nothing is passed back.
    DimenUtils.switchContext(
        dispatcher,
        CollectBlock(
            this,
            null
        )
    )
}
