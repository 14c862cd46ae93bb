/*
 * Builds AppLovin ad controllers for load requests and starts the AppLovin SDK. createAd first
 * rewrites the request with a test unit id when test ads are on and MAX mediation is enabled. It
 * then picks a controller from the request's typeId: a bidding controller for one type, the MAX
 * controller for every other. initSdk configures logging, test devices, the user id and the
 * do-not-sell flag before it calls initialize. BiddingKit is initialized after that call on both
 * branches.
 */
package app.core

import android.content.Context
import com.renrafen.lib.device.DeviceId
import com.applovin.biddingkit.bridge.BiddingKit
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.lanbelor.ads.AmberAdSdk

class AppLovinAdAdapter : AdPlatformCreator() {

    /**
     * Fixed at true. It gates the test-unit substitution in createAd and selects the MAX branch of
     * initSdk.
     */
    @JvmField
    val maxMediation = true
    companion object {
        @JvmField
        val logger: TagLogger = TagLogger("AppLovin-BidderTokenFetcher")
    }

    override fun createAd(adsManager: AdsManager, configuration: AdLoadRequest): BaseAdController {
        // Both conditions must hold for a test unit id to be used; otherwise the caller's request
        // is passed through unchanged.
        val adConfiguration = if (AmberAdSdk.getInstance().isTestAd && maxMediation) {
            // Test ads swap in the test unit id for the requested format
            when (configuration.originalFormat) {
                2 -> {
                    // Banners are copied through BannerAdConfig's own builder so the result keeps
                    // the banner-specific type.
                    val builder = BannerAdConfig.newBuilder(configuration as BannerAdConfig)
                    builder.unitId = "YOUR_TEST_BANNER_UNIT_ID"
                    BannerAdConfig(builder)
                }

                3 -> {
                    // Interstitials are rebuilt as a plain AdLoadRequest with the format set back
                    // to 3 on the copied builder.
                    val builder = AdConfigBuilder(configuration, false)
                    builder.originalFormat = 3
                    builder.unitId = "YOUR_TEST_INTERSTITIAL_UNIT_ID"
                    AdLoadRequest(builder)
                }

                4 -> {
                    // Rewarded requests are rebuilt the same way but wrapped in RewardedAdConfig.
                    val builder = AdConfigBuilder(configuration, false)
                    builder.originalFormat = 4
                    builder.unitId = "YOUR_TEST_REWARDED_UNIT_ID"
                    RewardedAdConfig(builder)
                }

                else -> configuration
            }
        } else configuration

        // The choice reads typeId from the incoming request, not from the possibly rewritten one;
        // the controller still receives adConfiguration.
        return when (configuration.typeId) {
            50035 -> {
                val biddingAd = BiddingAdController(adsManager, adConfiguration)
                // The bidding controller starts with an empty ad list.
                biddingAd.adList = ArrayList()
                biddingAd
            }
            else -> {
                AppLovinMaxController(adsManager, adConfiguration)
            }
        }
    }

    override fun getTypeId(): Int {
        return 50027
    }

    override fun getProviderName(): String {
        return "applovin"
    }

    override fun getVersionCode(): Int {
        return VersionConfig.readVersionCode("LIB_AD_APPLOVIN_VERSION_CODE")
    }

    override fun initSdk(context: Context) {
        AppLovinSdk.getInstance(context).settings.setVerboseLogging(AmberAdSdk.getInstance().isTestAd)
        val builder = AppLovinSdkInitializationConfiguration.builder(
            "YOUR_APPLOVIN_SDK_KEY",
            context
        )
        if (AmberAdSdk.getInstance().isTestAd) {
            builder.setTestDeviceAdvertisingIds(listOf(DeviceAdInfo.getAdvertisingId(context)))
        }
        if (maxMediation) {
            builder.setMediationProvider("max")
            AppLovinSdk.getInstance(context).settings.setUserIdentifier(
                DeviceId.getDeviceId(
                    context
                )
            )

            // Do-not-sell is false only when ad tracking is not limited and consent is given. For
            // example, limitAdTracking=false with consent gives false, while limitAdTracking=true
            // gives true whatever the consent.
            AppLovinPrivacySettings.setDoNotSell(!(!DeviceAdInfo.limitAdTracking && ConsentHelper.hasConsent(context)), context)

            // The listener is built with 0 on the MAX path and 1 on the other path, so it can tell
            // which setup ran.
            AppLovinSdk.getInstance(context).initialize(
                builder.build(),
                AppLovinInitListener(this, 0)
            )
        } else {
            AppLovinSdk.getInstance(context).initialize(
                builder.build(),
                AppLovinInitListener(this, 1)
            )
        }
        // Runs on both branches, right after initialize is requested.
        BiddingKit.init(context)
        logger.log(null)
    }
}
