/*
 * Runs a suspending block inside a Room database transaction tied to the TransactionElement found
 * in the coroutine context. It raises the element's reference count, begins the transaction and
 * calls the block with itself as continuation. If the block finishes at once, the transaction is
 * marked successful and ended in the same pass; otherwise label 1 does this on resume. Each exit
 * then lowers the count and cancels the element's thread-control job when the count reaches zero.
 * A failing block ends the transaction without marking it successful.
 */
package app.core

class TransactionBlock(
    val database: RoomDatabase,
    val block: Function1<Any?, Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0
    /**
     * Holds the CoroutineScope given to create until the block starts, then the TransactionElement
     * that the resume branch needs.
     */
    var scope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        TransactionBlock(database, block, completion as Continuation<Any?>).also { it.scope = value } as Continuation<Unit>
    override fun invoke(p1: Any?, p2: Any?) =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as TransactionBlock).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                result.throwOnFailure()
                // element!! requires a TransactionElement in the context and throws if there is
                // none.
                val element = (scope as CoroutineScope).coroutineContext[TransactionElement.Key]
                val withTransaction = element!! as TransactionElement
                // Raised before beginTransaction so that every exit below, failures included,
                // balances it with exactly one decrement.
                withTransaction.referenceCount.incrementAndGet()
                // Not a finally block: a suspended call must keep the transaction open
                val value = try {
                    database.beginTransaction()
                    val blockResult = try {
                        label = 1
                        // Replaced before the call because after a suspension the resume branch
                        // sees only this field, not local variables.
                        this.scope = withTransaction
                        block.invoke(this)
                    } catch (e: Throwable) {
                        database.endTransaction()
                        throw e
                    }
                    // On suspension the transaction stays open and the count stays raised; label 1
                    // settles both.
                    if (blockResult === suspended) return suspended
                    try {
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                    blockResult
                } catch (e: Throwable) {
                    // Example: a count of 1 before this body rises to 2 and drops back to 1 here,
                    // so the job survives. Only a drop to 0 cancels it.
                    val count = withTransaction.referenceCount.decrementAndGet()
                    // A negative count means more releases than acquisitions on this element.
                    if (count < 0) {
                        throw IllegalStateException("Transaction was never started or was already released.")
                    }
                    if (count == 0) {
                        (withTransaction.transactionThreadControlJob as Job).cancel(null)
                    }
                    throw e
                }
                val count = withTransaction.referenceCount.decrementAndGet()
                if (count < 0) {
                    throw IllegalStateException("Transaction was never started or was already released.")
                }
                if (count == 0) {
                    (withTransaction.transactionThreadControlJob as Job).cancel(null)
                }
                value
            }
            1 -> {
                val withTransaction = scope as TransactionElement
                try {
                    try {
                        // A failed resume throws here and skips setTransactionSuccessful, so the
                        // finally ends the transaction without marking it successful.
                        result.throwOnFailure()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                    result
                } finally {
                    // release transactionThreadControlJob
                    val count = withTransaction.referenceCount.decrementAndGet()
                    // This check runs whether the resumed result succeeded or failed, so the
                    // suspended pass releases its count exactly once.
                    if (count < 0) {
                        throw IllegalStateException("Transaction was never started or was already released.")
                    }
                    if (count == 0) {
                        (withTransaction.transactionThreadControlJob as Job).cancel(null)
                    }
                }
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
