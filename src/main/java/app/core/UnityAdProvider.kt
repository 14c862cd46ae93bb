/*
 * Unity ad provider that reports its ids, name and version, builds a bidding or network controller
 * for each request, and starts the Unity SDK. Initialization stores the application context once,
 * resets the shared token fetcher and resolves an app id from config. It then commits the
 * non-behavioral, privacy and GDPR consent metadata, and either initializes the SDK or reports
 * success at once if the SDK is already running. The callback forwards results to the base class,
 * which notifies the queued listeners.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import java.util.concurrent.locks.ReentrantLock

class UnityAdProvider : AdProviderBase() {

  override fun getTypeId(): Int
    = 50033

  override fun getFallbackTypeId(): Int
    = 50036

  override fun getProviderName(): String
    = "unity"

  override fun getVersionCode(): Int
    = VersionConfig.getVersion("LIB_AD_UNITY_VERSION_CODE")

  override fun createAd(adManager: AdManager, config: AdLoadRequest): BaseAdController {
    // Only these platform ids get a bid loader with an empty request list; every other id gets an
    // NetworkAdController built with 3.
    val isBidType = listOf(
      50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041
    ).contains(config.platformId)
    return if (isBidType) {
      BiddingAdController(adManager, config).apply { requestList = ArrayList() }
    } else {
      NetworkAdController(adManager, config, 3)
    }
  }

  override fun initialize(context: Context) {
    // Consent starts true and turns false when privacy is restricted or consent is missing.
    var consent = true
    synchronized(AppContextHolder::class.java) {
      synchronized(AppContextHolder::class.java) {
        if (!AppContextHolder.initialized) {
          if (context == null) {
            throw IllegalArgumentException("Missing Context")
          }
          AppContextHolder.appContext = context.applicationContext
          AppContextHolder.initialized = true
          AppContextHolder.label = ""
        }
      }
    }
    // Before init, the shared fetcher is marked as fetching and holds no token.
    UnitySdkLock.setFetching(true)
    UnitySdkLock.setToken(null)
    val callback = object : InitCallback() {
      override fun onInitComplete(typeId: Int) {
        onInitSuccess()
      }

      override fun onInitFailed(typeId: Int, error: InitError) {
        onInitFailure(error)
      }
    }
    synchronized(UnityInitLock.instance) {
      var appId: String? = null
      // No app id is passed in, so fall back to the configured ids of both unity types
      if (TextUtils.isEmpty(appId)) {
        appId = AdConfigManager.getInstance().getAppId(50033)
        if (TextUtils.isEmpty(appId)) {
          appId = AdConfigManager.getInstance().getAppId(50036)
          if (TextUtils.isEmpty(appId)) {
            // A missing app id is reported through the same callback, so the waiting listeners
            // still finish.
            callback.onInitFailed(50033, InitError.MISSING_APP_ID)
            return
          }
        }
      }
      val testAd = AmberAdSdk.getInstance().isTestAd
      UnityAds.setDebugMode(testAd)
      val data = MetaData(context)
      data.set("user.nonbehavioral", false)
      data.commit()
      if (PrivacySettings.restricted || !ConsentChecker.hasConsent(context)) {
        consent = false
      }
      data.set("privacy.consent", consent)
      data.commit()
      data.set("gdpr.consent", consent)
      data.commit()
      if (UnityAds.isInitialized()) {
        callback.onInitComplete(50033)
      } else {
        UnityAds.initialize(context, appId, testAd, UnityInitListener(callback))
      }
      return
    }
  }

  companion object {
    /**
     * Shared token fetcher, built with its own lock and condition and marked ready.
     */
    val UnitySdkLock = TokenFetcher("Unity-BidderTokenFetcher").apply {
      val newLock = ReentrantLock()
      lock = newLock
      condition = newLock.newCondition()
      ready = true
    }
  }
}
