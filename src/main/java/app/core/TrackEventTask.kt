/*
 * Sends one analytics event to several sinks: the two statistical-manager events when
 * adjustEventName is present, then the general tracker always, then the Facebook event only when
 * params exist.
 */
package app.core

import android.os.Bundle
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent

class TrackEventTask(private val adjustEventName: String?, private val eventName: String, private val params: Bundle?, private val value: Double) : Runnable {
    override fun run() {
        // A null or empty adjustEventName skips both statistical-manager sends, including the one
        // named by eventName.
        if (!TextUtils.isEmpty(adjustEventName)) {
            AnalyticsEvents.logUac3("send adjust Event : $adjustEventName")
            AdLogger.logInfo("send Adjust event $adjustEventName")
            StatisticalManager.getInstance().sendAdJustEvent(adjustEventName)
            AdLogger.logInfo("send appsFlyer event $eventName")
            StatisticalManager.getInstance().sendAppsFlyerEvent(eventName)
        }
        AnalyticsTracker.logEventWithCode(eventName, params)
        val context = GlobalConfig.getInstance().globalContext
        // The Facebook send carries value and params, so without params it is skipped.
        if (params != null) {
            AnalyticsEvents.logUac3("sendEvent2Facebook#eventName:$eventName,bundle:$params")
            FacebookEvent.getInstance().sendEvent(context, false, eventName, value, params)
        }
    }
}
