/*
 * Ad provider for InMobi. It reports its name, version code and type ids, chooses a controller
 * class from the requested ad type id, and initializes the InMobi SDK. The app id comes from
 * AdConfigManager, and when consent status is 3 the stored IAB TCF string is sent as gdpr_consent.
 */
package app.core

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import com.inmobi.sdk.InMobiSdk
import com.lanbelor.ads.AmberAdSdk
import org.json.JSONException
import org.json.JSONObject

class InMobiAdapter : AdProviderBase() {

    override fun getProviderName(): String  {
        return "inmobi"
    }

    override fun getVersionCode(): Int {
        return VersionConfig.getInt("LIB_AD_INMOBI_VERSION_CODE")
    }

    override fun createAd(adManager: AdManager, adConfig: AdLoadRequest): AdLoader2 {
        // Only these ad type IDs get BiddingAdController; any other ID gets NetworkAdController.
        val lat = arrayOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)
        // For example, adTypeId 50030 gets BiddingAdController, while 50022 falls through to
        // NetworkAdController.
        return if (ListUtils2.asList(lat).contains(adConfig.adTypeId)){
            BiddingAdController(adManager, adConfig)
        }else {
            NetworkAdController(adManager, adConfig, 2)
        }
    }

    override fun getFallbackTypeId(): Int {
        return 50041
    }

    override fun initialize2(paramContext: Context) {

        // appId starts empty, so the lookup under 50022 always runs; 50041 is tried only when that
        // lookup is empty.
        var appId: String? = ""
        if (TextUtils.isEmpty(appId)) {
            appId = AdConfigManager.getInstance().getAppIdByPlatform(50022)
        }
        if (TextUtils.isEmpty(appId)) {
            appId = AdConfigManager.getInstance().getAppIdByPlatform(getFallbackTypeId())
        }
        if (TextUtils.isEmpty(appId)) {
            // With no app id, failure is reported and the SDK is not initialized.
            notifyInitFailure(InitFailure.NO_APP_ID)
            return
        }
        if (GdprConsentManager.instance == null) {
            GdprConsentManager.instance = GdprConsentManager(paramContext)
        }
        var extras: JSONObject? = null
        if (GdprConsentManager.instance!!.consentInformation.consentStatus == 3) {
            val consentExtras = JSONObject()
            extras = consentExtras
            try {
                // If IABTCF_TCString is absent, getString returns null, and org.json put with a
                // null value leaves the key unset.
                consentExtras.put("gdpr_consent", PreferenceManager.getDefaultSharedPreferences(paramContext).getString("IABTCF_TCString", null))
                AdLogger.logDebug("Inmobi Gdpr Consent String set")
            }
            catch (jsonException: JSONException)
            {
                // The exception is only printed; extras is still passed to init.
                jsonException.printStackTrace()
            }
        }
        if (AmberAdSdk.getInstance().isTestAd) InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
        // appId is non-empty here because of the empty check above.
        InMobiSdk.init(paramContext, appId!!, extras, PaidEventHandler(this, 25))
    }

    override fun getTypeId(): Int
    {
        return 50022
    }

}
