/*
 * Intercepts WebView navigations and opens each URL through AdLinkUtils with the ad's referrer
 * campaign. mode decides how target is read: 0 as a FlowInterstitialActivity that then sends a
 * click broadcast, any other value as a WebAd whose listener gets onAdClicked.
 */
package app.core

import android.webkit.WebView
import android.webkit.WebViewClient

import com.lanbelor.ads.interstitial.flow.FlowInterstitialActivity
import app.core.AdUtils2 as AdLinkUtils

class ClickRedirectClient(
        val target: Any,
        val mode: Int,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (mode) {
            0 -> {
                val interstitialActivity = target as FlowInterstitialActivity
                // adData!! throws if the activity has no ad data yet.
                AdLinkUtils.openLink(interstitialActivity, url, interstitialActivity.adData!!.getReferrerCampaign())
                interstitialActivity.sendFlowBroadcast("com.renrafen.action.interstitial.click")
                // Returning true keeps the WebView from loading the URL itself.
                true
            }
            else -> {
                val launcher = target as WebAd
                AdLinkUtils.openLink(launcher.getHostContext(), url, launcher.adData.getReferrerCampaign())
                launcher.adListener.onAdClicked(launcher)
                true
            }
        }
    }
}
