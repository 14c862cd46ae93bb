/*
 * Logs a stream_pv event carrying the StreamPage's source name under from.
 */
package app.core

class StreamPageViewCoroutine(private val source: NativeViewBinder) {

    suspend operator fun invoke() {
        val from = (source.page as StreamPage).sourceName()
        EventTracker.instance().logEvent("stream_pv", Pair("from", from))
    }
}
