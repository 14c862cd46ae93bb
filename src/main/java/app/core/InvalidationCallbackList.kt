/*
 * When a registered callback's process dies, removes its entry from the service's c, keyed by the
 * cookie, which must be an Int.
 */
package app.core

import android.os.IInterface
import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

internal class
InvalidationCallbackList(private val service: MultiInstanceInvalidationService) :
    RemoteCallbackList<IMultiInstanceInvalidationCallback>() {
    override fun onCallbackDied(callback: IMultiInstanceInvalidationCallback, cookie: Any) {
        service.c.remove(cookie as Int)
    }
}
