/*
 * Starts one ad load, choosing the SDK by the platform value given at construction: 0 goes to
 * Google Mobile Ads, 1 to Facebook Audience Network, 2 to InMobi and any other value to Unity Ads.
 * Within each branch, the config's adTypeId selects which format object to build. Every path
 * either reports onAdLoadFailure on loadListener and returns, or hands the request to an SDK.
 * Results arrive later through the callback objects passed to each SDK call, not through loadAd's
 * return.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.sdk.InMobiSdk
import com.lanbelor.ads.AmberAdSdk
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions

/**
 * The platform value is fixed per instance, so one loader always targets the same SDK; the
 * inherited adManager and adConfig supply the context, identifiers and ad type.
 */
open class AdRequestLoader(adManager: AdManager, adConfig: AdConfig, val platform: Int) : BaseAdController(adManager, adConfig) {

    override fun loadAd() {
        val manager = this.adManager
        val ADConfig = this.adConfig
        val placementId = this.placementId
        val adTypeId = this.adTypeId

        when (platform) {
            0 -> {
                // Each platform repeats this empty-placement check, so a missing id fails
                // synchronously before any SDK object is created.
                if (TextUtils.isEmpty(placementId)) {
                    AdLogger.logWarning("${AdTypeNames.nameOf(adTypeId)} ${MiscUtils2.platformName(platformId)} placementId is null.")
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"))
                    return
                }

                val context = manager.getContext()
                // Initialization must come first so that getValue reads the configured flag; when
                // the source is not 2 or the value reads true, the active network is inspected for
                // a VPN transport.
                RemoteConfigManager.ensureInitialized()
                val limitVpnValue = RemoteConfigManager.getInstance().getValue("is_limit_vpn_ad")
                val vpnConnected: Boolean
                // a remote "false" value turns the VPN check off
                if (limitVpnValue.source == 2 && !limitVpnValue.asBoolean()) {
                    vpnConnected = false
                } else {
                    // A missing network, absent capabilities or any thrown exception all count as
                    // not connected, so a failed check never blocks the load.
                    vpnConnected = try {
                        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
                    } catch (ex: Exception) {
                        AdLogger.logError("VpnCheckUtils error:", ex)
                        false
                    }
                    AdLogger.logInfo("VpnCheckUtils isVpnConnected:$vpnConnected")
                }
                // Only the AdMob branch refuses requests over a VPN; the other platforms perform
                // no such check.
                if (vpnConnected) {
                    AdLogger.logWarning("${AdTypeNames.nameOf(adTypeId)} ${MiscUtils2.platformName(platformId)} request over vpn.")
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "request over vpn"))
                    return
                }

                val adTypeIdByAdTypeIdValue = ADConfig.adTypeId
                // Type 3 loads either an app-open ad or an interstitial, depending on whether
                // adInfo exists and flags isAppOpen; a null adInfo falls through to the
                // interstitial path.
                if (adTypeIdByAdTypeIdValue == 3) {

                    val adInfo = ADConfig.adInfo
                    if (adInfo != null && adInfo.isAppOpen) {
                        val openAdController = AppOpenAdController(this)
                        AdLogger.logDebug("AdMobOpenAdloadAd")
                        val buildAdRequest = AdUtils.buildAdRequest(openAdController.config.adInfo)
                        // onAdRequest is signalled before the AppOpenAd.load call and onLoadStart
                        // after it, in that order around the SDK call; the orientation is fixed to
                        // portrait.
                        openAdController.loadListener.onAdRequest(openAdController)
                        val appContext = openAdController.getAppContext()
                        val sdkPlacementId = openAdController.getRequestSdkPlacementId()

                        AppOpenAd.load(
                                appContext, sdkPlacementId, buildAdRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, openAdController.mAppOpenAdLoadCallback)

                        openAdController.adCallbacks.onLoadStart(openAdController)
                    } else {
                        val interstitialAd = AdMobInterstitialAd(this)
                        val adCallbacks = interstitialAd.adCallbacks
                        // The impression tracker wraps the same adCallbacks instance that
                        // onLoadStart is called on below, so both report through one callback
                        // object.
                        interstitialAd.impressionTracker = AdImpressionTracker(adCallbacks)
                        AdLogger.logDebug("AdmobInterstitialAd：initAd")
                        AdLogger.logInfo("AdmobInterstitialAd：placementId = " + interstitialAd.placementId)
                        // AdLoader4.attach receives the manager and the ad before the request is
                        // built, linking them ahead of the SDK load call.
                        AdLoader4.attach(interstitialAd.adManager, interstitialAd)
                        AdLogger.logDebug("AdmobInterstitialAd：loadAd")
                        val buildAdRequest = AdUtils.buildAdRequest(interstitialAd.config.adInfo)
                        interstitialAd.loadListener.onAdRequest(interstitialAd)
                        InterstitialAd.load(
                            interstitialAd.getAppContext(), interstitialAd.getRequestSdkPlacementId(), buildAdRequest, InterstitialLoadCallback(interstitialAd, 0))
                        adCallbacks.onLoadStart(interstitialAd)
                    }
                } else if (adTypeIdByAdTypeIdValue == 1) {
                    // Type 1 is native: the AdLoader built here is stored on the adapter, and the
                    // adapter starts the request itself in its own loadAd, so this method never
                    // calls the SDK load directly.
                    val j = AdmobNativeAdAdapter(this)

                    j.hostView = null
                    j.mediaView = AdImpressionTracker(j.nativeCallbacks)
                    val nativeConfig = AdMobNativeConfig()
                    nativeConfig.owner = this
                    j.adConfig = nativeConfig
                    AdLogger.logDebug("Admob advanced：initAd")
                    AdLogger.logInfo("Admob advanced：placementId = " + j.placementId)

                    val builder: AdLoader.Builder = AdLoader.Builder(j.getAppContext(), j.getRequestSdkPlacementId())
                    builder.forNativeAd(AdMobNativeLoadedListener(j))

                    // Only a single image is requested per native ad, and the AdChoices placement
                    // comes from the global AmberAdSdk setting rather than from this config.
                    val nativeAdOptions: NativeAdOptions = NativeAdOptions.Builder()
                        .setAdChoicesPlacement(AmberAdSdk.getInstance().adChoicesPlacement)
                        .setRequestMultipleImages(false)
                        .build()

                    j.adLoader = builder.withAdListener(AdMobAdListener(j, 1)).withNativeAdOptions(nativeAdOptions).build()

                    AdLoader4.attach(j.adManager, j)
                    j.loadAd()
                } else if (adTypeIdByAdTypeIdValue == 2) {
                    // Type 2 is a banner; AdMobBannerAd exposes an adView that receives the built
                    // request directly.
                    val d_am = AdMobBannerAd(this)

                    AdLogger.logDebug(d_am.tag + " loadAd")
                    val buildAdRequest = AdUtils.buildAdRequest(d_am.config.adInfo)
                    d_am.loadListener.onAdRequest(d_am)
                    d_am.adView.loadAd(buildAdRequest)
                    d_am.bannerCallbacks.onLoadStart(d_am)
                } else if (adTypeIdByAdTypeIdValue == 4) {

                    // Type 4 is rewarded and follows the same order as the interstitial path:
                    // request signal, SDK load, then onLoadStart.
                    val rewardedAd = AdMobRewardedAd(this)
                    val tag = rewardedAd.tag

                    AdLogger.logDebug(tag + " loadAd")
                    val buildAdRequest = AdUtils.buildAdRequest(rewardedAd.config.adInfo)

                    AdLogger.logInfo(tag + " placementId = " + rewardedAd.placementId)

                    rewardedAd.loadListener.onAdRequest(rewardedAd)
                    RewardedAd.load(rewardedAd.getAppContext(), rewardedAd.getRequestSdkPlacementId(), buildAdRequest, RewardedLoadCallback(rewardedAd, 0))
                    rewardedAd.adCallbacks.onLoadStart(rewardedAd)

                } else {
                    // Any other type, for example 5, fails with the message "Don't support
                    // AdTypeId:5.".
                    loadListener.onAdLoadFailure(this, AdError2.create(this, String.format("Don't support AdTypeId:%d.", adTypeIdByAdTypeIdValue)))
                }
            }
            1 -> {
                if (TextUtils.isEmpty(placementId)) {
                    AdLogger.logWarning(String.format("%s %s placementId is null.", AdTypeNames.nameOf(adTypeId), MiscUtils2.platformName(platformId)))
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"))
                    return
                }
                // Facebook supports native (1), rewarded video (4) and interstitial (3); banner
                // (2) and unknown types are both reported as unsupported with the same message.
                val adTypeIdByAdTypeIdValue = ADConfig.adTypeId
                if (adTypeIdByAdTypeIdValue == 2) {
                    ADConfig as BannerAdConfig
                    val errMsg = "Don't support AdTypeId:" + ADConfig.adTypeId + "."
                    loadListener.onAdLoadFailure(this, AdError2.create(this, errMsg))
                } else if (adTypeIdByAdTypeIdValue == 1) {
                    val FBNativeAdApi = FacebookNativeAd(this, null)
                    // Each Facebook object is created with a null extra id and loaded with an
                    // empty bid; for rewarded video, the empty string makes loadAd skip withBid.
                    FBNativeAdApi.loadAdWithBid("")

                } else if (adTypeIdByAdTypeIdValue == 4) {
                    val FBRewardVideoAdApi = FbRewardVideoAd(this, null)
                    FBRewardVideoAdApi.loadAd("")
                } else if (adTypeIdByAdTypeIdValue == 3) {
                    val FBInterstitialAdApi = FacebookInterstitialAd(this, null)
                    FBInterstitialAdApi.loadAdWithBid("")
                } else {
                    val errMsg = "Don't support AdTypeId:" + ADConfig.adTypeId + "."
                    loadListener.onAdLoadFailure(this, AdError2.create(this, errMsg))
                }
            }
            2 -> {
                if (TextUtils.isEmpty(placementId)) {
                    AdLogger.logWarning("${AdTypeNames.nameOf(adTypeId)} ${MiscUtils2.platformName(platformId)} placementId is null.")
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"))
                    return
                }
                // InMobi loads are refused until the InMobi SDK reports itself initialized; this
                // check runs after the placement check and before any format object is created.
                if (!InMobiSdk.isSDKInitialized()) {
                    val errMsg = "${MiscUtils2.platformName(platformId)} SDK is not initialized"
                    AdLogger.logError(errMsg, null)
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "SDK not initialized"))
                    return
                }

                val adTypeIdByAdTypeIdValue = ADConfig.adTypeId
                if (adTypeIdByAdTypeIdValue == 2) {
                    val bannerAd = InMobiBannerAd(this)
                    val listener = bannerAd.loadListener
                    var errMsg: String
                    AdLogger.logDebug("InMobi_Banner: initAd()")
                    AdLogger.logInfo("InMobi_Banner: placementId = " + bannerAd.getRequestSdkPlacementId())
                    // InMobi needs a numeric placement; a parsed value of 0 is treated as invalid
                    // and reported as a failure without creating a banner.
                    val sdkPlacementId = MiscUtils2.parseLongOrZero(bannerAd.getRequestSdkPlacementId())
                    if (0L == sdkPlacementId) {
                        errMsg = "InMobi invalid sdkPlacementId " + bannerAd.placementId
                        listener.onAdLoadFailure(bannerAd, AdError2.create(bannerAd, errMsg))
                    } else {
                        val inMobiBanner = InMobiBanner(bannerAd.getAppContext(), sdkPlacementId)
                        // The banner uses a fixed 320 by 50 size and forwards its events to
                        // bannerAd through BannerEventForwarder.
                        inMobiBanner.setBannerSize(320, 50)
                        // disable auto refresh
                        inMobiBanner.setEnableAutoRefresh(false)
                        inMobiBanner.setListener(BannerEventForwarder(bannerAd))
                        bannerAd.inMobiBanner = inMobiBanner
                    }
                    // Loading is gated on the banner field rather than on the parse result, so
                    // onAdRequest and load run only when a banner object is present.
                    val inMobiBanner2 = bannerAd.inMobiBanner
                    if (inMobiBanner2 != null) {
                        listener.onAdRequest(bannerAd)
                        inMobiBanner2.load()
                    }
                } else if (adTypeIdByAdTypeIdValue == 3) {
                    // The second constructor argument is 1 here; the placement is parsed and
                    // checked exactly like the banner's.
                    val interstitialAd = InMobiFullscreenAd(this, 1)
                    val listener = interstitialAd.loadListener

                    val sdkPlacementId = MiscUtils2.parseLongOrZero(interstitialAd.getRequestSdkPlacementId())
                    if (0L == sdkPlacementId) {
                        listener.onAdLoadFailure(interstitialAd, AdError2.create(interstitialAd, "InMobi invalid sdkPlacementId " + interstitialAd.placementId))
                    } else {
                        interstitialAd.sdkAd = InMobiInterstitial(interstitialAd.getAppContext(), sdkPlacementId, InterstitialListener(interstitialAd))
                    }
                    // As with the banner, the request is issued only when sdkAd holds an
                    // InMobiInterstitial.
                    if ((interstitialAd.sdkAd as InMobiInterstitial?) != null) {
                        listener.onAdRequest(interstitialAd)
                        (interstitialAd.sdkAd as InMobiInterstitial).load()
                    }
                } else if (adTypeIdByAdTypeIdValue == 1) {
                    val nativeAdLoader = InMobiNativeAd(this)
                    val listener = nativeAdLoader.loadListener
                    listener.onAdRequest(nativeAdLoader)
                    // If the native adapter exposes no nativeAd, onAdRequest has still fired but
                    // no SDK load starts.
                    nativeAdLoader.nativeAd?.load()
                } else {
                    val errMsg = "Don't support AdTypeId:" + ADConfig.adTypeId + "."
                    loadListener.onAdLoadFailure(this, AdError2.create(this, errMsg))
                }
            }
            else -> {

                // Unity checks for an activity from the manager, then an appId, then a placement,
                // in that order, so the first missing one names the failure.
                if (manager.getActivity() == null) {
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "activity is null"))
                    return
                }

                if (TextUtils.isEmpty(appId)) {
                    AdLogger.logWarning("${AdTypeNames.nameOf(adTypeId)} ${MiscUtils2.platformName(platformId)} appId is null.")
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "appId is null"))
                    return
                }

                if (TextUtils.isEmpty(placementId)) {
                    AdLogger.logWarning("${AdTypeNames.nameOf(adTypeId)} ${MiscUtils2.platformName(platformId)} placementId is null.")
                    loadListener.onAdLoadFailure(this, AdError2.create(this, "placementId is null"))
                    return
                }
                // Only interstitials (type 3) are loaded through Unity; adLoaded is reset before
                // the request, and UnityLoadListener receives the outcome.
                if (ADConfig.adTypeId == 3) {
                    val unityInterstitial = UnityInterstitial(this)
                    unityInterstitial.adLoaded = false
                    AdLogger.logDebug("UnityInterstitialAdinitAd")
                    val unityPlacementId = unityInterstitial.placementId
                    AdLogger.logInfo("UnityInterstitialAdplacementId = " + unityPlacementId)
                    AdLogger.logDebug("UnityInterstitialAdloadAd")
                    unityInterstitial.loadListener.onAdRequest(unityInterstitial)
                    UnityAds.load(
                        unityPlacementId, UnityAdsLoadOptions(), UnityLoadListener(unityInterstitial)
                    )

                } else {
                    val errMsg = "Don't support AdTypeId:" + ADConfig.adTypeId + "."
                    loadListener.onAdLoadFailure(this, AdError2.create(this, errMsg))
                }
            }
        }
    }

}
