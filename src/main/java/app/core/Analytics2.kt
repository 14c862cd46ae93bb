package app.core

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.privacy.PrivacyManager

class Analytics2(
    val appContext: Context,
    val statisticalManager: StatisticalManager
) {

    var enabled = true

    fun isAnalyticsRefused(e: String?, value: String?): Boolean {
        PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(appContext)
        return false
    }

    /**
     * Nothing is sent when disabled. Debug builds only log the event and return before anything is
     * sent.
     */
    fun trackEvent(name: String, vararg values: kotlin.Pair<String, String>) {
        if (!enabled) return
        if (BuildConfig.IS_DEBUG) {
            val logger = LoggerHolder.logger
            logger.tag("Analytics")
            logger.debug("$name : %s", values.joinToString { it.first + " -> " + it.second })
            return
        }
        // LinkedHashMap keeps the parameters in call order. A repeated key keeps its last value.
        val params: MutableMap<String, String> = LinkedHashMap()
        values.forEach { item ->
            isAnalyticsRefused(name, item.first)
            params[item.first] = item.second
        }
        statisticalManager.sendAllEvent(appContext, false, name, params)
    }

    /** Kept with the ad switch of the start-up, so analytics and ad settings agree. */
    var adEnabled = true

    fun logEvent(name: String, vararg values: kotlin.Pair<String, String>) = trackEvent(name, *values)

    @JvmName("logEventArray")
    fun logEvent(name: String, values: Array<out kotlin.Pair<String, String>>) = trackEvent(name, *values)

    fun track(name: String, values: Array<out kotlin.Pair<String, String>>) = trackEvent(name, *values)

    fun logFirebaseEvent(name: String) = trackEvent(name)

    /** The user property, set through an analytics instance (the companion's setUserProperty). */
    @JvmName("setUserPropertyOf")
    fun setUserProperty(name: String, propertyValue: String) = Companion.setUserProperty(name, propertyValue)

    companion object {
        /** The privacy notice's way on once its ad is done: the first-login screen. */
        @JvmStatic
        fun openFirstLogin(activity: android.app.Activity) = Navigator.openFirstLogin(activity)

        /** The location guide's way on once its ad is done (Navigator.navigateToMain). */
        @JvmStatic
        fun launch(activity: android.app.Activity) = Navigator.navigateToMain(activity)


        /**
         * The property is always forwarded to Firebase. Debug builds log it as well rather than
         * instead.
         */
        @JvmStatic
        fun setUserProperty(name: String, propertyValue: String) {
            if (BuildConfig.IS_DEBUG) {
                val logger = LoggerHolder.logger
                logger.tag("Analytics")
                logger.debug("setUserProperty: $name $propertyValue")
            }
            FirebaseEvent.getInstance().updateUserProperty(name, propertyValue)
        }
    }
}

/** The user properties' reporter: Analytics2.setUserProperty. */
typealias UserPropertyReporter = Analytics2
