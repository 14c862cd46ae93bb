/*
 * Registers the Audience Network SDK as an ad provider that reports fixed identifiers, builds a
 * loader for each load request and initializes the SDK. createAd chooses a bidding or a network
 * controller from the request's load method, and in test-ad mode first rewrites the request's app
 * and placement ids according to its ad type. initialize2 starts the SDK with an init listener,
 * sets the SDK test and debug flags from the same test-ad setting, initializes PreloadProvider,
 * copies the flag into DebugSettings and finally notifies INSTANCE.
 */
package app.core

import android.content.Context
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.lanbelor.ads.AmberAdSdk

class FacebookAdSource : AdProviderBase() {
    companion object {
        @JvmField
        val INSTANCE: FacebookInitializer = FacebookInitializer()
    }

    // AdProviderBase 需要的抽象方法
    override fun getTypeId(): Int = 50001
    override fun getProviderName(): String = "facebook"
    override fun getVersionCode(): Int = VersionConfig.getInt("LIB_AD_FACEBOOK_VERSION_CODE")

    override fun createAd(
        adManager: AdManager,
        adConfig: AdLoadRequest
    ): AdLoader2 {
        val isBiddingAd = BiddingHelper.isBidding(adConfig.loadMethod)
        // In test-ad mode, bidding requests get the fixed test ids, while other requests keep
        // their own app id and get a format tag in front of the placement id, so placement "123"
        // becomes "IMG_16_9_APP_INSTALL#123"; ad types other than 1 to 4 pass through unchanged.
        val finalConfig: BaseAdConfig = if (AmberAdSdk.getInstance().isTestAd()) { // Facebook test app id.
            val testAppId = "YOUR_APP_ID"
            val testPlacementId = "YOUR_PLACEMENT_ID"

            // test config.
            val sid = adConfig.placementId
            val pid = adConfig.appId

            when (adConfig.adType) {
                1 -> NativeAdConfig(NativeAdConfig.from(adConfig).apply {
                    requestAppId = if (isBiddingAd) testAppId else pid
                    requestPlacementId = (if (isBiddingAd) testPlacementId else {
                        "IMG_16_9_APP_INSTALL#" + sid
                    })
                })

                2 -> BannerAdConfig(BannerAdConfig.from(adConfig).apply {
                    requestAppId = if (isBiddingAd) testAppId else pid
                    requestPlacementId = (if (isBiddingAd) testPlacementId else {
                        "IMG_16_9_APP_INSTALL#" + sid
                    })
                })

                3 -> AdLoadRequest(MutableAdConfig(adConfig, false).apply {
                    adType = 3
                    requestAppId = if (isBiddingAd) testAppId else pid
                    requestPlacementId = (if (isBiddingAd) testPlacementId else {
                        "IMG_16_9_APP_INSTALL#" + sid
                    })
                })

                // Rewarded video (type 4) uses a video format tag in front of the placement id
                // instead of the image tag used by types 1 to 3.
                4 -> RewardedVideoAdConfig(MutableAdConfig(adConfig, false).apply {
                    adType = 4
                    requestAppId = if (isBiddingAd) testAppId else pid
                    requestPlacementId = (if (isBiddingAd) testPlacementId else {
                        "VID_HD_9_16_39S_APP_INSTALL#" + sid
                    })
                })

                else -> adConfig
            }
        } else {
            adConfig
        }

        // The choice of controller uses the original request's load method, so a test-mode rewrite
        // never changes which controller is built.
        return if (isBiddingAd) {
            BiddingAdController(adManager, finalConfig)
        } else {
            NetworkAdController(adManager, finalConfig, 1)
        }
    }

    override fun initialize2(context: Context) {
        AudienceNetworkAds.buildInitSettings(context)
            .withInitListener(PaidEventHandler(this, 22))
            .initialize()
        AdSettings.setTestMode(AmberAdSdk.getInstance().isTestAd())
        AdSettings.setDebugBuild(AmberAdSdk.getInstance().isTestAd())
        if (AmberAdSdk.getInstance().isTestAd()) {
            AdSettings.turnOnSDKDebugger(context)
        }
        context.applicationContext.apply {
            // PreloadProvider is initialized with the application context rather than the passed
            // context, under a lock on its class.
            synchronized(PreloadProvider::class.java) {
                PreloadProvider.initialize(this)
            }
        }
        val testAd = AmberAdSdk.getInstance().isTestAd()
        // These locks are taken in the order PreloadProvider then DebugSettings; code that takes
        // both in the reverse order could deadlock with this block.
        synchronized(PreloadProvider::class.java) {
            synchronized(DebugSettings::class.java) {
                DebugSettings.isTestMode = testAd
            }
        }
        // INSTANCE is notified with null right after initialize() returns, not from inside the
        // init listener.
        INSTANCE.onInitComplete(null)
    }
}
