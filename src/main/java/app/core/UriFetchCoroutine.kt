/*
 * Registers the URI as a measurement trigger through the client's measurement manager.
 */
package app.core

import android.net.Uri

class UriFetchCoroutine(val client: MeasurementClient, val uri: Uri) {
    suspend fun run() {
        client.measurementManager.registerTrigger(uri)
    }
}
