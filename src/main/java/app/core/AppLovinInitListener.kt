/*
 * Forwards AppLovin SDK initialization to the owner's notifyInitSuccess; sdkConfig is not read,
 * and each type value leads to the same call.
 */
package app.core

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import app.core.AppLovinAdAdapter as AppLovinAdAdapter2

class AppLovinInitListener(
    val owner: AppLovinAdAdapter2,
    val type: Int,
) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(sdkConfig: AppLovinSdkConfiguration?) {
        when (type) {
            0 -> owner.notifyInitSuccess()
            else -> owner.notifyInitSuccess()
        }
    }
}
