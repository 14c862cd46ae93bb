package app.core

/**
 * What an ad's view tracker (AdChoicesView2) tells when the tracked view shows. [kind] 1: a
 * banner's view (BannerAdBase.bindView; [owner] the banner, [tracker] the tracker of its view):
 * the first time the view shows, the banner's impression is stamped on its tracking and the
 * tracker stops.
 */
class ViewVisibilityCallback(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val tracker: AdChoicesView2) : TrackedView {
    override fun onShown() {
        val banner = owner as BannerAdBase
        if (banner.shown) return
        banner.shown = true
        banner.viewTracker.onAdImpression(banner)
        tracker.viewTargets.clear()
        tracker.viewStates.clear()
        tracker.visibilityTracker.release()
    }
}
