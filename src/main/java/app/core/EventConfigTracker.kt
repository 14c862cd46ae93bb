/*
 * Reads the suggested-events settings fetched by the Facebook SDK into two ordered string sets,
 * then switches layout tracking on or off for the current activity. fetchEventConfig queries the
 * app settings, fills the sets through parseEventConfig, initializes NewsDatabaseCompanion with
 * the rule file and then applies onActivityResumed. Tracking starts only while enabled is set,
 * that companion is initialized and at least one set has entries. Every entry point first checks
 * ReflectionGuard and hands unexpected Throwables to its crash handler.
 */
package app.core

import android.app.Activity
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object EventConfigTracker {

    @JvmField
    val enabled = AtomicBoolean(false)

    /**
     * Entries are only added and never cleared, so repeated parses accumulate events and
     * duplicates collapse into one.
     */
    @JvmField
    val productionEvents = LinkedHashSet<String>()

    @JvmField
    val predictionEvents = LinkedHashSet<String>()

    @JvmStatic
    fun enable() {
        synchronized(EventConfigTracker::class.java) {
            if (ReflectionGuard.isIgnored(EventConfigTracker::class.java)) return
            try {
                // The work runs on the Facebook SDK executor, so this returns before the events
                // are enabled.
                FacebookSdk.getExecutor().execute(SdkTasks.enableEvents)
            } catch (e: Throwable) {
                ReflectionGuard.handleCrash(EventConfigTracker::class.java, e)
            }
        }
    }

    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        if (ReflectionGuard.isIgnored(EventConfigTracker::class.java)) return
        try {
            try {
                if (enabled.get()) {
                    var initialized = false
                    // If reading the companion's flag throws, initialized stays false and tracking
                    // is stopped.
                    if (!ReflectionGuard.isIgnored(NewsDatabaseCompanion::class.java)) {
                        try {
                            initialized = NewsDatabaseCompanion.initialized
                        } catch (e: Throwable) {
                            ReflectionGuard.handleCrash(NewsDatabaseCompanion::class.java, e)
                        }
                    }
                    if (initialized && (productionEvents.isNotEmpty() || predictionEvents.isNotEmpty())) {
                        LayoutTracking.startTracking(activity)
                        return
                    }
                }
                LayoutTracking.stopTracking(activity)
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            ReflectionGuard.handleCrash(EventConfigTracker::class.java, e)
        }
    }

    fun fetchEventConfig() {
        if (ReflectionGuard.isIgnored(this)) {
            return
        }
        try {
            // A missing settings object, a missing suggested-events value, empty sets, a missing
            // rule file or no live activity each end the fetch without changing tracking.
            val settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
            parseEventConfig(settings.suggestedEventsSetting ?: return)
            if (productionEvents.isEmpty() && predictionEvents.isEmpty()) {
                return
            }
            val ruleFile = ModelTypes.ruleFile() ?: return
            NewsDatabaseCompanion.initialize(ruleFile)

            val activity = ActivityTracker.currentActivityRef?.get() as Activity? ?: return

            onActivityResumed(activity)
        } catch (e: Exception) {
        } catch (e: Throwable) {
            ReflectionGuard.handleCrash(this, e)
        }
    }

    fun parseEventConfig(jsonString: String) {
        if (ReflectionGuard.isIgnored(this)) {
            return
        }
        try {
            // Malformed JSON throws before anything is added; an error partway through keeps the
            // strings already added.
            val json = JSONObject(jsonString)

            if (json.has("production_events")) {
                val jsonArray = json.getJSONArray("production_events")
                var i = 0
                val j = jsonArray.length()
                while (i < j) {
                    productionEvents.add(jsonArray.getString(i))
                    ++i
                }
            }
            if (json.has("eligible_for_prediction_events")) {
                val jsonArray = json.getJSONArray("eligible_for_prediction_events")
                var i = 0
                val j = jsonArray.length()
                while (i < j) {
                    predictionEvents.add(jsonArray.getString(i))
                    ++i
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            ReflectionGuard.handleCrash(this, e)
        }
    }
}
