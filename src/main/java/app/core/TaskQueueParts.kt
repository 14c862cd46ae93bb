package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/*
 * The parts TaskQueue's roles call: its actor role (messages to a channel, drained by one
 * coroutine at a time) over kotlinx.coroutines, its serial-executor role's thread mark, and the
 * transport runtime's work initializer (a stand-in holding its inputs, like TransportGraphParts).
 */

/** Called once the actor's scope completes, with the cause (null when it completed normally). */
typealias CompletionCallback = (Throwable?) -> Unit

/** Gets each message still queued when the actor's scope completes, with the cause. */
typealias UndeliveredElementHandler = (Any?, Throwable?) -> Unit

/** Handles one queued message. */
typealias MessageConsumer = suspend (Any?) -> Unit

/** The actor's queue of messages. */
typealias MessageChannel = Channel<Any?>

/** The transport's guard: its event store runs the guarded work in a transaction (EventStore.register). */
typealias SyncGuard = EventStore

/** A message offered to the actor. */
typealias QueuedMessage = Any?

/** The actor's scope, its consumer and its remaining-message count, under the names ChannelConsumer reads. */
val TaskQueue.scope: CoroutineScope
    get() = executor as CoroutineScope

val TaskQueue.handler: MessageConsumer
    get() = pending as MessageConsumer

object CoroutineHelpers {
    /** A channel of [capacity] (Int.MAX_VALUE: unlimited); [mask] marks the arguments left at their defaults. */
    @JvmStatic
    fun createChannel(capacity: Int, onBufferOverflow: Int, mask: Int): MessageChannel = Channel(capacity)

    /** Starts [block] in [scope], in [context] when one is given; [mask] marks the defaulted arguments. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}

/** The actor's drain: receives and handles messages until none remains (ChannelConsumer). */
class DrainTask(private val queue: TaskQueue, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChannelConsumer(queue).run()
    }
}

/**
 * Kind 0: once the actor's scope completes, tells [onComplete], closes the queue with the cause and
 * hands each message left in it to [onUndelivered].
 */
class CompletionRelay(
    private val onComplete: CompletionCallback,
    private val queue: TaskQueue,
    private val onUndelivered: UndeliveredElementHandler,
    private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onComplete(cause)
        val channel = queue.lock as MessageChannel
        channel.close(cause)
        while (true) {
            val next = channel.tryReceive()
            if (!next.isSuccess) break
            onUndelivered(next.getOrNull(), cause)
        }
    }
}

/** Kind 12: marks the serial executor's thread, so work can tell it runs there. */
class QueueRunnable(private val queue: TaskQueue, private val kind: Int) : Runnable {
    override fun run() {
        (queue.counter as ThreadLocal<Any?>).set(true)
    }
}

/**
 * Stand-in for the transport runtime's work initializer (Google's transport runtime, not served):
 * holds the executor, event store, work scheduler and guard it is built from; nothing is scheduled.
 */
class TransportWorkInitializer(val executor: java.util.concurrent.Executor, val store: EventStore, val scheduler: TransportPart, val guard: SyncGuard)
