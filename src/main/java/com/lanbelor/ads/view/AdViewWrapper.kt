/*
 * FrameLayout that wraps an ad view, measures how long it stays on screen and reports that time as
 * an impression. While attached it observes the app foreground lifecycle and tracks its own
 * visibility through an AdChoicesView2. On detach it reports the longest span with the last flag
 * set to true. When the app goes to the background it reports with false, but only if the span has
 * grown. onMeasure forces fixed heights for some banner sizes.
 */
package com.lanbelor.ads.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.renrafen.lib.tools.ToolUtils
import com.lanbelor.ads.AmberAdSdk
import app.core.AdChoicesView2
import app.core.AdEvents
import app.core.AdProviderBase
import app.core.AppForegroundTracker
import app.core.AppStateListener
import app.core.AttachedViewListener
import app.core.BannerAd2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.core.MainPageController
import app.core.trackImpression

class AdViewWrapper(
    context: Context,
    private val view: View?,
    private val ad: AdEvents,
) : FrameLayout(context, null, 0), AppStateListener {

    /** As BannerAdBase builds it; the fourth argument (0) changes nothing here. */
    constructor(context: Context, view: View?, ad: AdEvents, kind: Int) : this(context, view, ad)

    /**
     * Created on the first attach and released and cleared on detach, so the next attach builds a
     * fresh one.
     */
    private var adImpressionHelper: AdChoicesView2? = null
    /**
     * 0 means no start time is recorded; this class only ever resets it to 0, and other values are
     * elapsedRealtime milliseconds.
     */
    internal var onScreenTimestamp = 0L
    /**
     * Holds the longest span measured so far; impressionDuration below is the largest span already
     * reported from the background.
     */
    private var adDuration = 0L
    private var impressionDuration = 0L
    /**
     * Set on detach and never cleared, so after the first detach the background reports stop even
     * if the view is attached again.
     */
    private var isDestroyed = false

    /**
     * Every wrapper gets the same view id, 1001.
     */
    init {
        id = 1001
        view?.run {
            // The child's own layout params are reused when present. Otherwise width is
            // MATCH_PARENT, height is MATCH_PARENT for banners and WRAP_CONTENT for other ads, and
            // the params are centered and set on both child and wrapper.
            layoutParams?.let {
                this@AdViewWrapper.layoutParams = it
            } ?: run {
                val lp = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    if (ad is BannerAd2) {
                        LayoutParams.MATCH_PARENT
                    } else {
                        LayoutParams.WRAP_CONTENT
                    },
                )
                lp.gravity = Gravity.CENTER
                setLayoutParams(lp)
                this@AdViewWrapper.layoutParams = lp
            }
            // Inside run, this refers to the wrapped child, so the child is added to the wrapper.
            addView(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppForegroundTracker.registry.addObserver(this)
        // Each attach clears any earlier start time.
        onScreenTimestamp = 0L
        if (adImpressionHelper == null) {
            adImpressionHelper = AdChoicesView2(context, 1).apply {
                val listener = AttachedViewListener(this@AdViewWrapper)
                // Any earlier tracking of this wrapper is dropped before the new listener is
                // stored, and the wrapper is then tracked with argument 50.
                if (trackedViews[this@AdViewWrapper] !== listener) {
                    untrackView(this@AdViewWrapper)
                    trackedViews[this@AdViewWrapper] = listener
                    visibilityTracker.trackView(this@AdViewWrapper, 50)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppForegroundTracker.registry.removeObserver(this)
        isDestroyed = true
        // The maps and pending messages are cleared before release, so no visibility callback
        // reaches a detached view.
        adImpressionHelper?.let {
            it.trackedViews.clear()
            it.pollingViews.clear()
            val tracker = it.visibilityTracker
            tracker.trackedViews.clear()
            tracker.handler.removeMessages(0)
            tracker.isVisibilityScheduled = false
            it.pollingTask.handler.removeMessages(0)
            tracker.release()
        }
        adImpressionHelper = null
        // Example: a start time of 10000 ms with elapsedRealtime at 13500 ms gives 3500 ms, which
        // is kept if it exceeds the earlier adDuration. That value is then reported with true and
        // reset to 0.
        if (onScreenTimestamp != 0L) {
            adDuration = Math.max(
                adDuration,
                SystemClock.elapsedRealtime() - onScreenTimestamp
            )
        }
        if (adDuration > 0) {
            MainPageController.lock
                .getInstance().trackImpression(ad, adDuration, true)
            adDuration = 0
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        // After detach, backgrounding reports nothing.
        if (isDestroyed) {
            return
        }
        if (onScreenTimestamp != 0L) {
            adDuration = Math.max(
                adDuration,
                SystemClock.elapsedRealtime() - onScreenTimestamp
            )
        }
        // Reporting happens only when the span has grown. Example: after 3500 ms is reported, a
        // later 3500 ms is skipped, while 5000 ms is reported and becomes the new
        // impressionDuration. adDuration is not reset here.
        if (adDuration > 0 && adDuration > impressionDuration) {
            impressionDuration = adDuration
            MainPageController.lock
                .getInstance().trackImpression(ad, adDuration, false)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec: Int = heightMeasureSpec
        if (ad is BannerAd2) {
            // For size 1001, platform 50002 reads the adaptive height from its creator's extras,
            // falling back to 0 when the creator or key is absent. Other platforms use 52dp. The
            // extras bundle is created under the creator's lock if missing, so later readers share
            // it. Size 1003 uses 252dp, and any other size or a non-banner ad keeps the parent's
            // spec.
            heightSpec = when (ad.getBannerSize()) {
                1001 -> {
                    val height = if (ad.platformId() == 50002) {
                        val lock = AmberAdSdk.getInstance()
                            .getAdPlatformCreators()[50002] as AdProviderBase?
                        lock?.run {
                            synchronized(lock) {
                                val extras = lock.extras ?: Bundle().apply {
                                    lock.extras = this
                                }
                                extras
                            }.getInt("key_admob_adaptive_ad_size_height", 0)
                        } ?: 0
                    } else {
                        ToolUtils.dp2px(context, 52f)
                    }
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                }

                1003 -> {
                    MeasureSpec.makeMeasureSpec(ToolUtils.dp2px(context, 252f), MeasureSpec.EXACTLY)
                }

                else -> {
                    heightMeasureSpec
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
