/*
 * Routes app analytics events to EventReporter and, on first use, attaches two event controllers
 * to the Firebase sender, and to the ThinkingData sender when its class can be loaded.
 * trackAdEvent adds names to the shared controller's list before reporting, so that controller
 * knows each non-empty ad event name that has passed through here.
 */
package app.core

import android.os.Bundle

import com.renrafen.lib.statistical.event.control.extra.EventControllerAlways
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent

object AnalyticsTracker {
    /**
     * Registered with both senders, so names added by trackAdEvent apply to each of them.
     */
    @JvmField
    val eventController = DefaultEventController()

    init {
        val always = EventControllerAlways(CollectionHelpers.fromArray(arrayOf("avazu_api_ad_click")))
        FirebaseEvent.getInstance().addEventController(always)
        FirebaseEvent.getInstance().addEventController(eventController)
        // The ThinkingData SDK is optional at runtime.
        val thinkingDataAvailable = try {
            Class.forName("com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent")
            true
        } catch (e: Exception) {
            AdLogger.log("thinking data sdk not found.")
            false
        }
        if (thinkingDataAvailable) {
            ThinkDataEvent.getInstance().addEventController(always)
            ThinkDataEvent.getInstance().addEventController(eventController)
        }
    }

    @JvmStatic
    fun logEvent(bundle: Bundle?, eventName: String) {
        EventReporter.report(eventName, false, bundle)
    }

    @JvmStatic
    fun reportEvent(eventName: String, bundle: Bundle?) {
        EventReporter.reportWithMode(12, eventName, bundle)
    }

    /** An ad SDK event for every analytics platform; the ad SDK's own names are recorded. */
    @JvmStatic
    fun trackAdEvent(eventName: String, withPackagingInfo: Boolean, bundle: Bundle?) {
        // Empty names and names already listed are skipped, so each name appears in the list once.
        if (eventName.isNotEmpty() && !eventController.eventNames.contains(eventName)) {
            eventController.eventNames.add(eventName)
        }
        EventReporter.report(eventName, withPackagingInfo, bundle)
    }

    @JvmStatic
    fun logEventWithCode(eventName: String, bundle: Bundle?) {
        reportEvent(eventName, bundle)
    }
}
