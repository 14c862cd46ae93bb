package app.core

import android.net.Uri
import com.renrafen.lib.statistical.facebook.FacebookEvent

/**
 * Facebook's deferred deep-link callback of the start (StatisticsInitializer): CallbackDispatcher3's
 * mode 4, whose other modes are the ad SDKs' own code and stay out of the build with it.
 */
class DeepLinkCallback(val requestType: Int) : FacebookEvent.IDeepLinkCallback {
    override fun onDeepLinkLoaded(uri: Uri) {
        AppContainer2.getAnalytics().trackEvent("get_deep_link", "uri" to uri.toString().take(100))
    }
}
