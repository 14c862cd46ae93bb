/*
 * Makes a BufferedChannelFlow collectable by delegating each collection straight to collectFlow.
 */
package app.core

internal suspend fun <T> BufferedChannelFlow<T>.collectSuspend(collector: FlowCollector<T>) {
    this.collectFlow(collector) // 直接使用已有的collectFlow实现
}
