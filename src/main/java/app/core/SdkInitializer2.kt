package app.core

import com.google.android.gms.tasks.Tasks

/**
 * On first access, builds remote config settings, submits a ConfigTask to the store's executor
 * through Tasks.call without waiting, then registers a RemoteConfigUpdateListener on the store's
 * event bus.
 */
object SdkInitializer2 {
    val items = ArrayList<Any>()

    init {
        val listener = RemoteConfigUpdateListener()
        val store = RemoteConfigStore.getInstance()
        val configure = ActionDispatcher(1)
        val builder = RemoteConfigBuilder()
        configure.invoke(builder)
        val settings = RemoteConfigSettings(builder)
        val task = ConfigTask(2, store, settings)
        Tasks.call(store.executor, task)
        val params = RemoteConfigStore.getInstance().eventBus
        // The listener set is changed and onListenersChanged is called under the bus lock, so
        // other threads that lock it see both together.
        synchronized(params) {
            val set = params.listeners as LinkedHashSet<Any>
            set.add(listener)
            params.onListenersChanged()
        }
    }
}
