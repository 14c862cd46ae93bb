package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load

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

    /** Shows [text] in [view] when there is a view (native ads of the built-in SDK). */
    @JvmStatic
    fun setText(view: TextView?, text: String?) {
        view?.text = text
    }

    /** Loads the image at [url] into [view] when there are both. */
    @JvmStatic
    fun loadImage(url: String?, view: ImageView?) {
        if (url != null && view != null) view.load(url)
    }
}
