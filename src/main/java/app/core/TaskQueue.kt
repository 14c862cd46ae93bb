/*
 * Holds four untyped fields whose meaning depends on the constructor used, and each method casts
 * them to the types of one role. One role combines four component providers into a
 * WorkInitializer, and another sends messages to a coroutine channel, starting a consumer when
 * none is counted. A third holds content query parts, a fourth database statements, and the last
 * keeps a serial queue of tasks on an executor service whose tail is guarded by lock. Mixing a
 * method with the wrong constructor fails with a ClassCastException.
 */
package app.core

import android.content.ContentResolver
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import info.garlalix.news.datasource.local.NewsDatabase_Impl
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import com.google.android.gms.tasks.Continuation
import app.core.TransportWorkInitializer as WorkInitializer
import app.core.EntityInsertAdapter as DatabaseAdapter
import app.core.StatementFactory as DatabaseStatement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ClosedSendChannelException

class TaskQueue : ValueProvider {

    val executor: Any
    val lock: Any

    var pending: Any
    val counter: Any


    constructor(executor: ComponentProvider, pending: ComponentProvider, lock: SharedComponentProvider, counter: ComponentProvider) {
        this.executor = executor
        this.pending = pending
        this.lock = lock
        this.counter = counter
    }

    /**
     * A completion relay is registered only when the scope's context has a Job; a scope without
     * one skips this.
     */
    constructor(scope: CoroutineScope, onComplete: CompletionCallback, onUndeliveredElement: UndeliveredElementHandler, consumeMessage: MessageConsumer) {
        executor = scope
        pending = consumeMessage
        lock = CoroutineHelpers.createChannel(Int.MAX_VALUE, 0, 6)
        // Counts messages sent so far, starting at zero so the first send starts a consumer.
        counter = AtomicInteger(0)


        val job: Job? = scope.coroutineContext[Job]
        job?.invokeOnCompletion(CompletionRelay(onComplete, this, onUndeliveredElement, 0))
    }

    constructor(items: ArrayList<*>, query: ContentQuery, callback: QueryCallback, resolver: ContentResolver) {

        executor = query
        lock = resolver
        counter = items
        pending = callback

    }

    constructor(database: NewsDatabase_Impl) {
        executor = database
        pending = DatabaseAdapter(database, 14)
        DatabaseStatement(database, 15)
        lock = DatabaseStatement(database, 16)
        counter = DatabaseStatement(database, 17)
    }

    constructor(executor: ExecutorService) {
        // The queue starts from an already completed task, so the first submission can run at
        // once.
        pending = Tasks.forResult(null as Void?)
        lock = Object()
        counter = ThreadLocal<Any>()
        this.executor = executor
        executor.execute(QueueRunnable(this, 12))
    }


    /**
     * Chains the callable after the previously submitted work on the executor and returns its
     * task; later submissions wait for it to finish, whatever its result.
     */
    fun submitTask(callable: Callable<*>): Task<*> {
        // The lock keeps two submissions from both chaining onto the same pending task, which
        // would let them run at the same time.
        synchronized(lock) {
            val task = (pending as Task<Any?>).continueWith(
                executor as ExecutorService, QueueContinuation(callable, 10)
            )

            // The next submission chains onto this continuation, so work runs in submission order.
            pending = task.continueWith(
                executor as ExecutorService, QueueContinuation(8))
            return task
        }
    }

    /**
     * Same queueing as submitTask, but the callable's own task result is awaited through
     * continueWithTask before the next submission starts.
     */
    fun submitTaskAsync(callable: Callable<*>): Task<*> {
        synchronized(lock) {
            val task = (pending as Task<Any?>).continueWithTask(
                executor as ExecutorService, QueueContinuation(callable, 10) as Continuation<Any?, Task<Any?>>
            )
            pending = task.continueWith(
                executor as ExecutorService, QueueContinuation(8))
            return task
        }
    }


    override fun get(): Any {

        return WorkInitializer(
            (executor as ComponentProvider).get() as Executor,
            (pending as ComponentProvider).get() as EventStore,
            (lock as SharedComponentProvider).get() as TransportPart,
            (counter as ComponentProvider).get() as SyncGuard
        )
    }

    // Offers the message to the channel and starts a consumer if none is running.
    fun drainChannel(message: QueuedMessage) {
        // A closed channel rethrows its cause, or a ClosedSendChannelException when it was closed
        // normally.
        val result = (lock as MessageChannel).trySend(message)
        when {
            result.isClosed -> throw (result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally"))
            result.isFailure -> error("Check failed.")
            (counter as AtomicInteger).getAndIncrement() == 0 -> {

                CoroutineHelpers.launch(executor as CoroutineScope, null, DrainTask(this, null), 3) }
        }
    }
}
