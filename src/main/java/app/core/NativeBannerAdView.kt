/*
 * Shows a native banner ad. The constructor creates a NativeBannerAd for a derived placement id
 * and prepares its load config with a listener. getView inflates the layout described by
 * viewBinder.second, fills its text views from the ad and registers it for interaction and
 * tracking. The built view is cached in adView. destroy releases the ad and then calls
 * onAdDestroyed.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.lanbelor.ads.view.AdViewWrapper

class NativeBannerAdView(ownerController: BaseAdController, adWidth: String) : BannerAdBase(ownerController), AdLoadable {
    /**
     * Built in init with a NativeBannerAdListener that wraps this object.
     */
    val loadConfigBuilder: NativeAdBase.NativeAdLoadConfigBuilder
    var nativeBannerAd: NativeBannerAd? = null
    val viewBinder: TaggedHolder = TaggedHolder(mInteractionListener)

    init {
        AdLogger.logDebug("${NativeBannerAdTags.TAG} initAd placementId = $placementId")
        val kn = nativeBannerAd
        if (kn != null) {
            kn.destroy()
            nativeBannerAd = null
        }
        // The id handed to the SDK comes from RequestExecutor.buildPlacementId, which combines the
        // base placementId, adWidth and requestConfig.
        val adInstance = NativeBannerAd(appContext(), RequestExecutor.buildPlacementId(placementId, adWidth, requestConfig))
        loadConfigBuilder = adInstance.buildLoadAdConfig().withAdListener(NativeBannerAdListener(this))
        nativeBannerAd = adInstance
    }

    override fun getAdCache(): AdCache = viewTracker

    override fun getView(): View? {
        // Only the first call builds and binds the view; later calls return the cached adView
        // unchanged.
        if (adView == null) {
            val spec = viewBinder.second as AdLayoutSpec
            var view: View = LayoutInflater.from(appContext()).inflate(spec.layoutId, null, false)
            // A root that is not already an AdViewWrapper is wrapped, so the cast to AdViewWrapper
            // below holds.
            if (view !is AdViewWrapper) {
                view = AdViewWrapper(appContext(), view, this)
            }
            adView = view as AdViewWrapper
            val viewsObj = NativeViewBinder()
            viewsObj.mainView = view
            // Ids missing from the layout give null, and the null checks below skip those views.
            viewsObj.advertiserView = view.findViewById<TextView>(spec.advertiserId)
            viewsObj.bodyView = view.findViewById<TextView>(spec.bodyId)
            viewsObj.ctaView = view.findViewById<TextView>(spec.callToActionId)
            viewsObj.iconView = view.findViewById<View>(spec.iconId)
            viewsObj.mediaView = view.findViewById<View>(spec.mediaId)
            viewsObj.adChoicesView = view.findViewById<View>(spec.adChoicesId)
            val mainView = viewsObj.mainView as View
            val context = mainView.context
            val kn = nativeBannerAd
            // Binding needs an ad object; without one the inflated view is returned with no ad
            // content.
            if (kn != null) {
                // Clears any earlier registration before this view is registered below.
                kn.unregisterView()
                val mediaView = MediaView(context)
                val md = viewsObj.mediaView as View?
                if (md != null) {
                    // The layout's media placeholder and a fresh MediaView go to replaceView; that
                    // MediaView is also what registerViewForInteraction receives.
                    DrawableLoader.replaceView(md, mediaView)
                    viewsObj.mediaView = md
                }
                val adName = viewsObj.advertiserView as TextView?
                if (adName != null) adName.text = kn.advertiserName
                val adBody = viewsObj.bodyView as TextView?
                if (adBody != null) adBody.text = kn.adBodyText
                val adCta = viewsObj.ctaView as TextView?
                if (adCta != null) adCta.text = kn.adCallToAction ?: "Learn More"
                // The call-to-action view is the only view passed in the clickable list.
                kn.registerViewForInteraction(mainView, mediaView, ListUtils.singleton(adCta))
                // Wrap the ad content in a NativeAdLayout so the AdOptionsView can be attached.
                if (view is FrameLayout && view.id == 1001) {
                    // The root's first child moves into a new NativeAdLayout, which then becomes
                    // the root's child; AdOptionsView is built against that layout.
                    val group: ViewGroup = view
                    val childAt = group.getChildAt(0)
                    group.removeView(childAt)
                    val nativeLayout = NativeAdLayout(context)
                    nativeLayout.addView(childAt)
                    group.addView(nativeLayout)
                    val adOptions = AdOptionsView(context, kn, nativeLayout)
                    DrawableLoader.replaceView(viewsObj.adChoicesView as View, adOptions)
                }
                val stats = viewBinder.first as AdInteractionListener
                // MainPageController(0) serves as a holder. This view goes into context, the
                // interaction listener from viewBinder.first into prefs, and a tracker into
                // worker.
                val outAdHolder = MainPageController(0)
                outAdHolder.context = this
                outAdHolder.prefs = stats
                var tracker = outAdHolder.worker as AdChoicesView2?
                if (tracker == null) {
                    tracker = AdChoicesView2(mainView.context, 2)
                }
                outAdHolder.worker = tracker
                // Tracking of the root starts with a ViewStateHolder that pairs the holder and the
                // tracker.
                tracker.startTracking(mainView, ViewStateHolder(outAdHolder, tracker))
            }
        }
        return adView
    }

    override fun destroy() {
        val currentAd = nativeBannerAd
        // If there is no ad, only the SDK destroy is skipped; onAdDestroyed still runs.
        currentAd?.destroy()
        onAdDestroyed()
    }
}
