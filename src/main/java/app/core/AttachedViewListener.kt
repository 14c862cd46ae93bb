package app.core

import android.os.SystemClock
import com.lanbelor.ads.view.AdViewWrapper

/**
 * What an AdViewWrapper's impression tracker (AdChoicesView2, kind 1) tracks of the wrapper: once
 * the tracker finds the wrapper on screen, its on-screen time starts (the first time only, until
 * the wrapper is attached again).
 */
class AttachedViewListener(private val wrapper: AdViewWrapper) : TrackedView {
    override fun onShown() {
        if (wrapper.onScreenTimestamp == 0L) {
            wrapper.onScreenTimestamp = SystemClock.elapsedRealtime()
        }
    }
}
