/*
 * Subscribes a ResultForwarder wrapping the manager to AbStatusChangeEvent events.
 */
package app.core

class AbStatusCoroutine(private val manager: FetchOwner) {

    suspend fun run() {
        DimenUtils.observeEvent(AbStatusChangeEvent::class, ResultForwarder(manager))
    }
}
