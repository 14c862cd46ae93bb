package app.core

import android.content.Context
import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.statistical.StatisticalManager

/**
 * Sends the SDK's events: with a context and a parameter map to the ad log server
 * (`{domain1}/adslog.php`, the event under `_eventName`), with a bundle to the analytics platforms.
 */
object EventReporter {
    @JvmField
    val instance = this

    /** Sends one event with its parameters to the ad log server; the answer is not read. */
    @JvmStatic
    fun report(context: Context, eventName: String, params: Map<String, String?>) {
        val url = GlobalConfig.getInstance().domainConfig.getDomainUrl(1) + "/adslog.php"
        val query = HashMap<String, String>()
        for ((key, value) in params) {
            if (value != null) query[key] = value
        }
        query["_eventName"] = eventName
        NetManager.getInstance().fastRequestStringAsync(context, url, Method.GET, null, Params.create(query), null)
    }

    /** The same report, as a module's event to the ad log server. */
    fun distbModuleEvent(context: Context, eventName: String, params: Map<String, String?>) {
        report(context, eventName, params)
    }

    @JvmStatic
    fun report(eventName: String, withPackagingInfo: Boolean, bundle: Bundle?) {
        StatisticalManager.getInstance()
            .sendEvent(GlobalConfig.getInstance().globalContext, 0, withPackagingInfo, eventName, bundle)
    }

    /** [platforms] names the analytics platforms of the event (12: every one the app has). */
    @JvmStatic
    fun reportWithMode(platforms: Int, eventName: String, bundle: Bundle?) {
        StatisticalManager.getInstance()
            .sendEvent(GlobalConfig.getInstance().globalContext, platforms, false, eventName, bundle)
    }
}

/** The ad log server's reporter under its other name (AdUtils.reportAdValue). */
typealias AnalyticsReporter = EventReporter

/** Lists of the analytics event rules. */
object CollectionHelpers {
    @JvmStatic
    fun <T> fromArray(items: Array<T>): List<T> = items.toList()
}
