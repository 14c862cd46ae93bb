/*
 * Drops app events whose names are marked deprecated in remote app settings. loadDeprecatedEvents
 * parses a JSON string from the settings into two stores: names of fully deprecated events, and
 * per-event lists of deprecated parameters. filterEvents reads only the name set, so it removes
 * nothing until a load has added names and isEnabled is true. Both methods return early when
 * MigrationHelper.isCrashing reports true, and they pass caught throwables to handleThrowable.
 */
package app.core

import java.util.ArrayList
import java.util.HashSet

import com.facebook.internal.E
import com.facebook.internal.X

import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var isEnabled: Boolean = false

    @JvmField
    val deprecatedEvents: ArrayList<DeprecatedEventParams> = ArrayList<DeprecatedEventParams>()

    @JvmField
    val deprecatedEventNames: HashSet<String> = HashSet()

    @JvmStatic
    fun filterEvents(events: ArrayList<com.facebook.appevents.f>) {
        if (MigrationHelper.isCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (isEnabled) {
                // An explicit iterator is used so that iterator.remove can delete entries during
                // the traversal without a ConcurrentModificationException.
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (deprecatedEventNames.contains(event.f_3)) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Throwable) {
            MigrationHelper.handleThrowable(DeprecatedEventFilter::class.java, e)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (MigrationHelper.isCrashing(this)) {
            return
        }
        try {
            // When this call yields null, the method returns and both stores are left as they
            // were.
            val appSettings = E.f(com.facebook.r.c(), false)
                ?: return
            val eventsDeprecationString = appSettings.m
            // A null or empty string also leaves the stores untouched.
            if (eventsDeprecationString != null && eventsDeprecationString.length > 0) {
                val eventsDeprecationJson = JSONObject(eventsDeprecationString)
                // Only the parameter list is emptied before it is rebuilt.
                deprecatedEvents.clear()
                val iter = eventsDeprecationJson.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    // getJSONObject throws when a value is not a JSON object. The catch below
                    // stops the loop there and keeps the entries added so far.
                    val eventJson = eventsDeprecationJson.getJSONObject(key)
                    if (eventJson != null) {
                        // optBoolean treats a missing flag as false. For example, {"old_event":
                        // {"is_deprecated_event": true}} adds "old_event" to the name set, and
                        // {"e": {"deprecated_param": ["a"]}} adds an entry for "e".
                        val isDeprecatedEvent = eventJson.optBoolean("is_deprecated_event")
                        if (isDeprecatedEvent) {
                            deprecatedEventNames.add(key)
                        } else {
                            val deprecatedParams: JSONArray? = eventJson.optJSONArray("deprecated_param")
                            val params: ArrayList<String> = ArrayList()
                            val parameter = DeprecatedEventParams()
                            parameter.eventName = key
                            parameter.deprecateParams = params
                            // Without a deprecated_param array, the event keeps an empty parameter
                            // list.
                            if (deprecatedParams != null) {
                                parameter.deprecateParams = X.e(deprecatedParams)
                            }
                            deprecatedEvents.add(parameter)
                        }
                    }
                }
            }
        } catch (e: Exception) { // swallow this exception
        } catch (e: Throwable) {
            // JSON and other Exceptions are swallowed by the previous catch, so only Errors reach
            // this handler.
            MigrationHelper.handleThrowable(this, e)
        }
    }
}
