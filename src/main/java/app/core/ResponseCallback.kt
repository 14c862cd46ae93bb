/*
 * Handles the network response for a batch of pending entries and clears those entries from local
 * storage once the response reports success. Both branches of the mode switch do the same work, so
 * any mode value behaves alike. A JSONException from reading the success flag is swallowed, so the
 * entries stay stored.
 */
package app.core

import com.facebook.C
import com.facebook.v
import org.json.JSONException

/** On a successful response, passes the key of each sent entry to [EntryStore.remove]. */
class ResponseCallback(
    val items: List<*>,
    val mode: Int
) : v {
    /**
     * Removal runs only when the response's d is null and its a holds a boolean "success" equal to
     * true; a missing or null a also leaves the entries in place.
     */
    override fun a(response: C) {
        when (mode) {
            0 -> try {
                if (response.d == null && response.a?.getBoolean("success") == true) {
                    // Every element of items must be a PendingEntry, or the loop fails with a
                    // ClassCastException.
                    for (entry in items as List<PendingEntry>) EntryStore.remove(entry.key)
                }
            } catch (e: JSONException) { }

            else -> try {
                if (response.d == null && response.a?.getBoolean("success") == true) {
                    for (entry in items as List<PendingEntry>) EntryStore.remove(entry.key)
                }
            } catch (e: JSONException) {
            }
        }
    }
}
