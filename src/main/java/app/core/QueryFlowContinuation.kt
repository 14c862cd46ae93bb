/*
 * Bridges a database query into flow. A one-slot invalidation channel is primed once and handed,
 * with the table observer, callable and result channel, to QueryObserverBlock. That block runs on
 * the current transaction's dispatcher, or else the database's query dispatcher. Whatever arrives
 * on resultChannel is emitted into flow.
 */
package app.core

import java.util.concurrent.Callable

suspend fun HasCoroutineContext.queryFlow(
    database: QueryDatabase,
    flow: FlowCollector<Any?>,
    tableNames: Array<String>,
    callable: Callable<Any?>
) {
    val invalidationChannel = MiscUtils2.createChannel(-1, 0, 6)
    val observer = TableInvalidationObserver(tableNames, invalidationChannel, 0)
    // Prime the channel so the query runs once before any invalidation
    invalidationChannel.offer(Unit)

    val dispatcher = this.coroutineContext[TransactionElement.Key]?.dispatcher
        ?: ContextHolder.getQueryDispatcher(database)

    val resultChannel = MiscUtils2.createChannel(0, 0, 7)
    
    MiscUtils2.produceChannelScope(
        this,
        dispatcher,
        QueryObserverBlock(database, observer, invalidationChannel, callable, resultChannel, null),
        2
    )
    DrawableLoader.emitAll(flow, resultChannel, true)
}
