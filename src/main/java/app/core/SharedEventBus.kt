package app.core

import java.util.concurrent.ConcurrentHashMap

object SharedEventBus {

    // 1. 普通事件总线 Map (无粘性)
    // Key: 消息类型 (Class)
    // Value: MutableSharedFlow<Any>
    @JvmField
    val flows = ConcurrentHashMap<Any, Any>()

    // 2. 粘性事件总线 Map (有粘性)
    // Key: 消息类型 (Class)
    // Value: MutableSharedFlow<Any>
    @JvmField
    val stickyFlows = ConcurrentHashMap<Any, Any>()

    /**
     * 监听普通事件
     */
    @JvmStatic
    fun getFlow(objectKey: Class<*>): SharedEventFlow {
        if (!flows.containsKey(objectKey)) {
            // The first argument, 0, makes this the non-sticky bus described above. Its flows do
            // not replay earlier events to new listeners.
            val store = ResultChecks.createSharedFlow(
                0,
                2,
                2
            )
            flows.putIfAbsent(objectKey, store)
        }
        return (flows[objectKey] as SharedEventFlow)
    }

    /** The flow of the events of type T. */
    inline fun <reified T> getFlow(): SharedEventFlow = getFlow(T::class.java)

    /**
     * 监听粘性事件
     */
    @JvmStatic
    fun withSticky(): SharedEventFlow {
        // The key is always PushEvent, so every caller shares one sticky flow.
        val key = PushEvent::class.java
        if (!stickyFlows.containsKey(key)) {
            // This differs from with() only in the first argument, 1 instead of 0, which makes the
            // flow sticky.
            val flow = ResultChecks.createSharedFlow(
                1,
                2,
                2
            )
            stickyFlows.putIfAbsent(key, flow)
        }
        return stickyFlows[key] as SharedEventFlow
    }
}
