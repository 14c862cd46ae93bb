package app.core

import android.view.View

/**
 * The bindings' view lookup (ViewLookup) and the no-parameter event log, under the name most of
 * the app's files call them by.
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewLookup.findChildViewById(id, rootView)

    /** Logs [name] with no parameters. */
    @JvmStatic
    fun logEvent(analytics: Analytics2, name: String) = analytics.trackEvent(name)
}
