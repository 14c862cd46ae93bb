/*
 * Turns Android service callbacks into lifecycle events by passing each one to
 * registry.postRunnable: creation gives ON_CREATE, binding or a start gives ON_START, and
 * destruction gives ON_STOP and then ON_DESTROY. Subclasses may extend onCreate and onDestroy, but
 * binding, starting and lifecycle are final.
 */
package app.core

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder

/**
 * [Service] that is also a [LifecycleOwner]. Service callbacks are forwarded to [registry]
 * as lifecycle events.
 */
abstract class LifecycleService : Service(), LifecycleOwner {
    @JvmField
    val registry = AppStore().apply {
        primary = androidx.lifecycle.a(this@LifecycleService)
        handler = Handler()
    }

    final override val lifecycle: ObserverHost
        get() = registry.primary as androidx.lifecycle.a

    override fun onCreate() {
        registry.postRunnable(LifecycleEvent.ON_CREATE)
        super.onCreate()
    }

    /**
     * Returning a null binder means clients cannot bind to this service.
     */
    public final override fun onBind(intent: Intent): IBinder? {
        registry.postRunnable(LifecycleEvent.ON_START)
        return null
    }

    public final override fun onStart(intent: Intent?, startId: Int) {
        registry.postRunnable(LifecycleEvent.ON_START)
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        val registry = this.registry
        // ON_STOP is posted before ON_DESTROY so observers see the stop first.
        registry.postRunnable(LifecycleEvent.ON_STOP)
        registry.postRunnable(LifecycleEvent.ON_DESTROY)
        super.onDestroy()
    }
}
