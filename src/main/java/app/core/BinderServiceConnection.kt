/*
 * Lets a caller block on latch until a bind attempt settles: a connection stores the binder and
 * opens the latch, while a null binding opens it and leaves binder null.
 */
package app.core

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class BinderServiceConnection : ServiceConnection {
    val latch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        binder = service
        latch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Do nothing
    }

    override fun onNullBinding(name: ComponentName) {
        latch.countDown()
    }
}
