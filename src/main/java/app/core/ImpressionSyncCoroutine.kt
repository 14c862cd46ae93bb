/*
 * Coroutine body, written as an explicit state machine, that runs a news DAO update through
 * DatabaseCoroutines and then resets the view model's UI state. Label 0 starts the update and may
 * suspend. Resuming with label 1 skips straight to the reset, where uiState receives a FeedState
 * built from EmptyItems.instance and false.
 */
package app.core

class ImpressionSyncCoroutine(
    @JvmField val viewModel: FeedViewModel,
    completion: ContinuationHandle,
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle =
        ImpressionSyncCoroutine(viewModel, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as LaunchScope?, p2 as ContinuationHandle) as ImpressionSyncCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val repository = ServiceLocator.newsRepository()
            // Set before the update call so that, if the call suspends, the resumed invokeSuspend
            // takes the label 1 branch instead of starting the update again.
            label = 1
            val dao = repository.database.newsDao()
            val callable = DaoCallable(dao, 0)
            val outcome = RoomCoroutines.executeUpdate(dao.database, callable, this)
            if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                return suspended
            }
        }

        val feedState = FeedState(EmptyItems.instance, false)
        val uiState = viewModel.uiState
        uiState.updateState(null, feedState)

        return Unit
    }
}
