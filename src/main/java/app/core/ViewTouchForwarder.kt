/*
 * Logs a codeless event each time a touch lifts over the host view. It then passes every touch to
 * the listener the host had before.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class ViewTouchForwarder(
    private val mapping: ViewMapping,
    rootView: View,
    hostView: View
) : View.OnTouchListener {
    /**
     * Weak references keep the views collectable. Once either view is gone, logging stops but
     * forwarding continues.
     */
    private val rootViewWeak: WeakReference<View> = WeakReference(rootView)
    private val hostViewWeak: WeakReference<View> = WeakReference(hostView)


    private val existingDelegate: View.OnTouchListener? = getExistingOnTouchListener(hostView)


    private val forward = true


    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val rootView = rootViewWeak.get()
        val hostView = hostViewWeak.get()
        if (rootView != null && hostView != null && motionEvent.action == MotionEvent.ACTION_UP) {
            logCodelessEvent(mapping, rootView, hostView)
        }

        // Returns false when there was no earlier listener, so the touch is not consumed.
        return forward && (existingDelegate?.onTouch(view, motionEvent) ?: false)
    }

}
