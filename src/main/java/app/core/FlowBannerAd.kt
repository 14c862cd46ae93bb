/*
 * Loads a flow banner ad from FlowAdData in one of two forms: a web ad, where a WebView loads
 * webAdUrl, or a native banner inflated from a layout and filled with localized text and images.
 * loadAd first checks the placement id, the ad data and the network, and reports each failure to
 * adListener. Once a FlowBannerAdImpl exists, progress and failures go to that object's
 * loadListener instead, as onAdRequest followed by onAdLoaded or onAdLoadFailure.
 */
package app.core

import android.content.MutableContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.impl.R

class FlowBannerAd(
    adManager: AdManager2,
    config: AdConfig
) : AdController(adManager, config) {

    var flowAdData: FlowAdData? = null

    override fun loadAd() {
        // TextUtils.isEmpty treats both null and the empty string as missing.
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.logWarning("flow placementId is null")
            adListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"))
            return
        }

        // Copied to a local so that the null check smart-casts for the rest of the method.
        val flowAdData = flowAdData
        if (flowAdData == null) {
            AdLogger.logWarning("flow ad data is null")
            adListener.onAdLoadFailure(this, AdError2.create(this, "FlowAdData is null"))
            return
        }

        val isNetworkAvailable = AdUtils2.isNetworkAvailable(AppContextProvider.getContext())
        if (!isNetworkAvailable) {
            AdLogger.logWarning("the network is unavailable")
            adListener.onAdLoadFailure(this, AdError2.create(this, "the network is unavailable"))
            return
        }

        val dFlowBannerAdBase = when {
            FlowAdData.isWebAd(flowAdData) -> {
                val webAd = FlowBannerAdImpl(this, flowAdData, 1)
                val context = webAd.obtainContext()
                // MutableContextWrapper lets the WebView's base context be swapped later without
                // rebuilding the view.
                val wrapper = MutableContextWrapper(context)
                val webView: WebView = com.facebook.internal.f0(wrapper)
                webView.webViewClient = FlowWebViewClient(webAd, 1)
                webAd.adView = webView
                webAd
            }
            FlowAdData.isSourceSetAd(flowAdData) -> {
                val bannerAd = FlowBannerAdImpl(this, flowAdData, 0)
                AdLogger.logDebug("FlowBannerAd initAd")
                bannerAd.adView = LayoutInflater.from(bannerAd.obtainContext())
                    .inflate(R.layout._default_flow_banner_ad_layout_50, null, false)
                AdLogger.logInfo("FlowBannerAd placementId = " + bannerAd.placementId)
                bannerAd
            }
            else -> null
        }

        // Data that is neither a web ad nor a source-set ad yields null here and is reported as a
        // failure.
        if (dFlowBannerAdBase == null) {
            adListener.onAdLoadFailure(this, AdError2.create(this, "FlowBannerAd is null."))
            return
        }

        // Branches on the built ad's adType: 0 uses the inflated native views, and any other value
        // treats adView as the web view.
        when (dFlowBannerAdBase.adType) {
            0 -> {

                AdLogger.logDebug("FlowBannerAd loadAd")
                val dp = dFlowBannerAdBase.loadListener
                dp.onAdRequest(dFlowBannerAdBase)

                val adView = dFlowBannerAdBase.adView
                val iconIv = adView.findViewById<ImageView>(R.id.mFlowBannerIconIv)
                val titleTv = adView.findViewById<TextView>(R.id.mFlowBannerTitleTv)
                val descTv = adView.findViewById<TextView>(R.id.mFlowBannerDescTv)
                val ctaTv = adView.findViewById<TextView>(R.id.mFlowBannerCtaTv)
                val mainIv = adView.findViewById<ImageView>(R.id.mFlowBannerMainIv)

                val flowAdData = dFlowBannerAdBase.flowAdData
                val localizedMessage = AdUtils2.getLocalizedFlowMsg(flowAdData)
                // Without a localized message, the layout's own title, description and CTA text
                // stay in place; the icon loads either way.
                if (localizedMessage != null) {

                    titleTv.text = localizedMessage.title
                    descTv.text = localizedMessage.desc
                    ctaTv.text = localizedMessage.callToAction

                }
                ContextHolder.loadImage(adView, iconIv, flowAdData.iconImg)

                // findViewById returns null when the layout has no main image view, and the image
                // load is then skipped.
                mainIv?.let {
                    ContextHolder.loadImage(adView, mainIv, flowAdData.mainImg)
                }

                ctaTv.setOnClickListener(AdClickListener(dFlowBannerAdBase, 4))

                // The view is attached before onAdLoaded is reported to the listener.
                dFlowBannerAdBase.attachAdView(adView)
                dp.onAdLoaded(dFlowBannerAdBase)

            }

            else -> {

                val dp = dFlowBannerAdBase.loadListener
                dp.onAdRequest(dFlowBannerAdBase)

                // A null adView here is reported through the impl's loadListener rather than
                // adListener.
                val adWebView = dFlowBannerAdBase.adView as com.facebook.internal.f0?
                if (adWebView != null) {

                    adWebView.loadUrl(dFlowBannerAdBase.flowAdData.webAdUrl)
                    dFlowBannerAdBase.attachAdView(adWebView)
                    dp.onAdLoaded(dFlowBannerAdBase)

                } else {
                    dp.onAdLoadFailure(dFlowBannerAdBase, AdError2.create(dFlowBannerAdBase, "AdWebView is null."))

                }
            }
        }
    }


}
