/*
 * Coroutine body that handles one message for SharedStateOwner. A ReadMessage may start a read,
 * depending on the current value of stateFlow, and an UpdateMessage is passed to handleUpdate.
 * Labels 1 and 2 mark which of those calls was pending, and both resume paths only rethrow a
 * failure before returning Unit. Messages of any other type do nothing.
 */
package app.core

class ChangeCollector(@JvmField val owner: SharedStateOwner, completion: Continue2?) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    @JvmField
    var message: Any? = null

    override fun create(value: Any?, completion: Continue2): Continue2 {
        val collector = ChangeCollector(owner, completion)
        collector.message = value
        return collector
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Message?, p2 as Continue2) as ChangeCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label == 0) {
            Results.throwOnFailure(result)
            val message = this.message as Message?
            val owner = this.owner
            if (message is ReadMessage) {
                this.label = 1
                val value = owner.stateFlow.value as DataState?
                var outcome: Any?
                if (value !is DataLoaded) {
                    if (value is ReadFailure) {
                        // Only retry the read that failed for this message.
                        if (value === message.lastState) {
                            outcome = owner.readAndInit(this)
                            if (outcome !== suspended) {
                                outcome = Unit
                            }
                        } else {
                            // The state has changed since the message saw that failure, so this
                            // message starts no read.
                            outcome = Unit
                        }
                    } else if (value == Uninitialized) {
                        // An uninitialized owner gets its first read.
                        outcome = owner.readAndInit(this)
                        if (outcome !== suspended) {
                            outcome = Unit
                        }
                    } else {
                        // A final state rejects reads; any other state is left as it is.
                        if (value is FinalState) {
                            throw IllegalStateException("Can't read in final state.")
                        }
                        outcome = Unit
                    }
                } else {
                    outcome = Unit
                }
                if (outcome === suspended) {
                    return suspended
                }
            } else if (message is UpdateMessage) {
                this.label = 2
                // If handleUpdate suspends, label 2 is already set, so the resume goes only
                // through the failure check.
                if (SharedStateOwner.handleUpdate(owner, message, this) === suspended) {
                    return suspended
                }
            }
        } else {
            if (label != 1 && label != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
        }
        return Unit
    }
}
