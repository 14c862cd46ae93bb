/*
 * Registers an attribution source for the given URI and input event through the client's
 * measurement manager.
 */
package app.core

import android.net.Uri
import android.view.InputEvent

class UriInputEventHandler(
    private val manager: MeasurementClient,
    private val uri: Uri,
    private val event: InputEvent
) {
    suspend fun handle() {
        manager.measurementManager.registerSource(uri, event)
    }
}
